/*
 * Shows one book group's shelf as a 3-column grid in a titleless dialog, with a header that shows
 * or edits the group name and toggles selection. The header's edit start and end and the
 * recycler's own listener change the shared editing flag and the recycler's intercept mode
 * together, and they hide the soft keyboard when edit mode ends. Only the recycler listener stores
 * a new name, through ShelfActions.renameGroup. Selection changes and select-all are reported
 * through CopyCallback.onDone, an item change closes the dialog, and onDismiss unregisters the
 * header from its bus.
 */
package com.sina.book.ui.fragment.popopdialogfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.sina.book.R;
import com.sina.book.adapter.PopCompareShelfAdapter;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.engine.entity.bookshelf.CompareShelf;
import com.sina.book.ui.view.PopupEditRecyclerView;
import com.sina.book.ui.view.ShowBookShelfPopHeadView;
import com.sina.book.ui.view.bookshelfview.BookShelfBaseView;
import com.sina.book.utils.ShelfActions;
import com.sina.book.utils.display.ActivityUtils;

@SuppressLint("ValidFragment")
public class CopyPopopDialogFragment extends DialogFragment {
    /**
     * Set only in onAttach, because the constructor takes no context; every use in onCreateView
     * relies on the dialog being attached first.
     */
    private Context context;
    private CompareShelf<BookGroup> shelf;
    private boolean selectMode;
    /**
     * Starts as the caller's edit state, is true between onEditStart and the end of an edit, and
     * is read only when the view is built.
     */
    private boolean editing;
    private ShowBookShelfPopHeadView headView;
    private CopyCallback callback;

    public CopyPopopDialogFragment(CompareShelf<BookGroup> shelf, boolean selectMode, boolean editing,
                                   CopyCallback callback) {
        this.shelf = shelf;
        this.selectMode = selectMode;
        this.editing = editing;
        this.callback = callback;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment_noUp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.popup_show_recycler, container);
        headView = (ShowBookShelfPopHeadView) view.findViewById(R.id.pop_show_head);
        headView.setBookGroup(shelf);
        PopupEditRecyclerView recyclerView = (PopupEditRecyclerView) view.findViewById(R.id.popup_edit_recycler);
        RelativeLayout layoutBack = (RelativeLayout) view.findViewById(R.id.popup_edit_back);
        layoutBack.setOnClickListener(v -> {
            if (getDialog().isShowing()) {
                getDialog().dismiss();
            }
        });
        recyclerView.setListener(() -> {
            // A null or empty typed title is ignored, and edit mode stays on so the user can keep
            // typing.
            if (headView.getEditTitle() == null || headView.getEditTitle().isEmpty()) return;
            // If renameGroup reports failure the lambda stops here, leaving the header, intercept
            // mode and keyboard as they are; only a successful rename updates the title and leaves
            // edit mode.
            if (ShelfActions.renameGroup(shelf, headView.getEditTitle())) {
                headView.setTitle(headView.getEditTitle());
            } else return;


            recyclerView.setIntercept(false);
            editing = false;
            // The cast treats context as the attached activity; the keyboard is hidden only while
            // that activity is alive, and getSystemService may return null.
            if (ActivityUtils.isActivityAlive((Activity) context)) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.hideSoftInputFromWindow(headView.getEdPopHead().getWindowToken(), 0);
            }
        });
        // An item change closes the dialog, while a selection change is passed straight to the
        // caller.
        PopCompareShelfAdapter adapter = new PopCompareShelfAdapter(context, new BookShelfBaseView.ShelfChangeListener() {
            @Override
            public void onItemChanged() {
                if (getDialog().isShowing()) {
                    getDialog().dismiss();
                }
            }

            @Override
            public void onSelectionChanged() {
                callback.onDone();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        adapter.setCompareShelf(shelf);
        adapter.setSelectable(selectMode);
        headView.setLintenter(new ShowBookShelfPopHeadView.PopHeadListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAllToggled(boolean isSelected) {
                // Select-all goes through the adapter and is reported to the caller the same way
                // as a single selection change.
                adapter.selectAll(isSelected);
                callback.onDone();
            }

            @Override
            public void onEditStart() {
                recyclerView.setIntercept(true);
                editing = true;
            }

            @Override
            public void onEditDone(boolean save) {
                // Only the header text changes here: a cancel restores the group's stored name,
                // and this path saves no rename.
                if (save) {
                    headView.setTitle(headView.getEditTitle());
                } else {
                    headView.setTitle(shelf.getT().getName());
                }
                recyclerView.setIntercept(false);
                editing = false;
                if (ActivityUtils.isActivityAlive((Activity) context)) {
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null)
                        inputMethodManager.hideSoftInputFromWindow(headView.getEdPopHead().getWindowToken(), 0);
                }

            }
        });
        // Sets the starting header state: the stored name as title, the selection refreshed in
        // select mode, and the title editor reopened with the current name when the dialog starts
        // in edit mode.
        headView.setTitle(shelf.getT().getName());
        if (selectMode) headView.refreshSelection();
        if (editing) headView.setEditTitle(shelf.getT().getName());
        return view;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the header's bus registration; headView is assigned in onCreateView, so this
        // relies on the view having been built.
        headView.unregisterBus();
    }

    public interface CopyCallback {
        void onDone();
    }
}
