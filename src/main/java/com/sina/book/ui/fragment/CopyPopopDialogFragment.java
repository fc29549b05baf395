/*
 * Shows one bookshelf group as a dialog, with its books in a three-column grid under a header that
 * displays the group title, lets the user rename the group and can select every item. The
 * constructor stores the shelf, the two mode flags and a completion listener, onAttach keeps the
 * host activity as the context, and onCreateView builds the views and wires the header, grid and
 * adapter callbacks together. The editing flag is shared by the header callbacks and the grid's
 * listener: each callback that starts or ends a title edit also switches the grid's touch
 * interception. onDismiss relies on onCreateView having already set headView.
 */
package com.sina.book.ui.fragment;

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
import com.sina.book.engine.entity.bookshelf.CompareShelf;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.ui.view.PopupEditRecyclerView;
import com.sina.book.ui.view.ShowBookShelfPopHeadView;
import com.sina.book.ui.view.bookshelfview.BookShelfBaseView;
import com.sina.book.utils.display.ActivityUtils;
import com.sina.book.utils.ShelfActions;

/**
 * Lint's check for a fragment without the usual argument-free construction is suppressed, because
 * the shelf, flags and listener arrive through the constructor rather than an arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class CopyPopopDialogFragment extends DialogFragment {


    /**
     * Set in onAttach and later cast back to Activity for the liveness check and the input method
     * service.
     */
    private Context context;

    /**
     * When true, the adapter makes items selectable and the header refreshes its selection state
     * on creation.
     */
    private boolean editMode;
    /**
     * Starts from the constructor value; set true by onEditStart and false after a successful
     * rename or onEditDone.
     */
    private boolean editing;

    private CompareShelf<BookGroup> shelf;
    private ShowBookShelfPopHeadView headView;
    /**
     * Called when the adapter's selection changes and after select-all is toggled, so the caller
     * can react to the new selection.
     */
    private CompleteListener listener;

    public interface CompleteListener {
        void onComplete();
    }

    public CopyPopopDialogFragment(CompareShelf<BookGroup> shelf, boolean editMode, boolean editing, CompleteListener listener) {
        this.shelf = shelf;
        this.editMode = editMode;
        this.editing = editing;
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme resource changes the dialog's
        // look.
        setStyle(0, R.style.dialog_fragment_noUp);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /* 设置无标题 */
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.popup_show_recycler, container);
        headView = (ShowBookShelfPopHeadView) view.findViewById(R.id.pop_show_head);
        headView.setBookGroup(shelf);
        PopupEditRecyclerView recyclerView = (PopupEditRecyclerView) view.findViewById(R.id.popup_edit_recycler);
        RelativeLayout outSide = (RelativeLayout) view.findViewById(R.id.popup_edit_back);
        // A tap on the outer background closes the dialog, and only while it is still showing.
        outSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDialog().isShowing()) {
                    getDialog().dismiss();
                }
            }
        });

        // Commits the typed title only when it is non-null and non-empty and
        // ShelfActions.renameGroup reports success; on an empty title or a failed rename, editing,
        // interception and the keyboard all stay as they were.
        recyclerView.setListener(() -> {
            if (headView.getEditTitle() != null && !headView.getEditTitle().isEmpty()) {
                if (ShelfActions.renameGroup(shelf, headView.getEditTitle())) {
                    headView.setTitle(headView.getEditTitle());
                    recyclerView.setIntercept(false);
                    editing = false;
                    // The activity is checked for liveness before the input method service is used
                    // to hide the keyboard from the edit field's window.
                    if (ActivityUtils.isActivityAlive((Activity) context)) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(headView.getEdPopHead().getWindowToken(), 0);
                        }
                    }
                }
            }
        });


        // A change to an item closes the dialog, while a change in selection only notifies the
        // listener.
        PopCompareShelfAdapter adapter = new PopCompareShelfAdapter(context, new BookShelfBaseView.ShelfChangeListener() {
            @Override
            public void onItemChanged() {
                if (getDialog().isShowing()) {
                    getDialog().dismiss();
                }
            }

            @Override
            public void onSelectionChanged() {
                listener.onComplete();
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setAdapter(adapter);
        // The adapter gets the shelf before selectability is set from editMode.
        adapter.setCompareShelf(shelf);
        adapter.setSelectable(editMode);
        headView.setLintenter(new ShowBookShelfPopHeadView.PopHeadListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onAllToggled(boolean isIncrease) {
                // Selects or clears every item according to isIncrease, then tells the listener
                // the selection changed.
                adapter.selectAll(isIncrease);
                listener.onComplete();
            }

            @Override
            public void onEditStart() {
                // While the title is being edited the grid intercepts touches and editing stays
                // true.
                recyclerView.setIntercept(true);
                editing = true;
            }

            @Override
            public void onEditDone(boolean storage) {
                // With storage true the header keeps the typed title; otherwise it falls back to
                // the group's stored name from shelf.getT().
                if (storage) {
                    headView.setTitle(headView.getEditTitle());
                } else {
                    headView.setTitle(shelf.getT().getName());
                }
                recyclerView.setIntercept(false);
                editing = false;
                if (ActivityUtils.isActivityAlive((Activity) context)) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(headView.getEdPopHead().getWindowToken(), 0);
                    }
                }
            }
        });
        // The title always starts from the stored group name, and a dialog opened with editing
        // true also prefills the edit field with that name.
        headView.setTitle(shelf.getT().getName());
        if (editMode) {
            headView.refreshSelection();
        }
        if (editing) {
            headView.setEditTitle(shelf.getT().getName());
        }
        return view;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Unregisters the header from its event bus once the dialog closes.
        headView.unregisterBus();
    }

}
