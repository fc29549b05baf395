/*
 * Header bar for a bookshelf group popup that switches between three layouts: a tappable title, an
 * edit field for renaming the group, and a fixed title with a cancel button. A rename is confirmed
 * with the keyboard's done action, which calls ShelfActions.renameGroup for the current group; the
 * field rejects emoji and cuts text to CreatGroupDialog.maxLength. The bar also tracks which books
 * of the group are selected, keyed by book id, and labels the select-all button by comparing that
 * count with the group's book count. setBookGroup has to run before refreshSelection, since it
 * stores the group and its count and registers for EventBus selection events; unregisterBus ends
 * that registration. User actions are reported through PopHeadListener.
 */
package com.sina.book.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.book.R;
import com.sina.book.db.table.book.DbBook;
import com.sina.book.db.table.bookgroup.BookGroup;
import com.sina.book.engine.entity.bookshelf.CompareShelf;
import com.sina.book.engine.entity.eventbusbean.EBSelectChangeEvent;
import com.sina.book.utils.ShelfActions;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.dialog.CreatGroupDialog;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 头部栏
 */
public class ShowBookShelfPopHeadView extends FrameLayout {
    /**
     * Receives edit, cancel and select-all events; set through setLintenter.
     */
    PopHeadListener listener;
    TextView allButton, titleView, cancelButton;
    EditText editText;
    ImageView cloneButton;
    Context context;
    /**
     * The group being shown; null until setBookGroup. The rename, refreshSelection and event paths
     * all read it.
     */
    CompareShelf<BookGroup> bookGroupShelf;

    /**
     * Selected books of the group, keyed by book id so each book counts once. It is rebuilt and
     * toggled only inside synchronized(this).
     */
    @SuppressLint("UseSparseArrays")
    HashMap<Long, CompareShelf<DbBook>> selectedBooks = new HashMap<>();

    /**
     * True when every book of the group is selected; a select-all click flips it and reports the
     * new value.
     */
    boolean allSelected;
    /**
     * Number of books in the group, captured by setBookGroup and not recounted if the group's
     * books change afterwards.
     */
    int totalCount = 0;

    public ShowBookShelfPopHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public ShowBookShelfPopHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    public ShowBookShelfPopHeadView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View root = LayoutInflater.from(context).inflate(R.layout.head_pop_show, this);
        allButton = (TextView) root.findViewById(R.id.tv_pop_head_all);
        editText = (EditText) root.findViewById(R.id.ed_pop_head);
        titleView = (TextView) root.findViewById(R.id.tv_pop_head_title);
        cloneButton = (ImageView) root.findViewById(R.id.im_pop_head_clone);
        cancelButton = (TextView) root.findViewById(R.id.tv_pop_head_cancel);
        // Any click listener makes the root clickable, so taps on empty parts of the header are
        // consumed here instead of reaching views beneath.
        root.setOnClickListener(view -> {});
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title opens edit mode with the current title filled in.
                setEditTitle((String) titleView.getText());
            }
        });
        cloneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the field only; the header stays in edit mode.
                editText.setText("");
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCancel();
            }
        });
        //阻止表情输入
        InputFilter emoji = new InputFilter() {
            //过滤表情
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[☀-⟿]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            // The filter sees only the inserted text. Any match rejects the whole insertion by
            // returning an empty replacement, while null keeps the input as typed. The pattern
            // covers supplementary characters in two surrogate-pair ranges plus a block of BMP
            // symbols.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.show("暂不支持输入表情符号");
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the field's filter array, so this is its only filter; the length cap
        // is enforced by the text watcher instead.
        editText.setFilters(new InputFilter[]{emoji});
        initListeners();
    }

    public void setLintenter(PopHeadListener listener) {
        this.listener = listener;
    }

    public EditText getEdPopHead() {
        return editText;
    }

    /**
     * Read-only title mode: the title can be tapped to edit, and the edit field is hidden and
     * loses focus.
     */
    public void setTitle(String title) {
        cloneButton.setVisibility(INVISIBLE);
        cancelButton.setVisibility(INVISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setClickable(true);
        titleView.requestFocus();
        titleView.setText(title);
        editText.setVisibility(View.INVISIBLE);
        editText.setCursorVisible(false);
        // If the edit field had focus, clearing it fires the focus listener set in setEditTitle,
        // which reports onEditDone(false).
        editText.clearFocus();
    }

    /**
     * Edit mode: all text is selected so typing replaces the old title. onEditStart fires before
     * the focus listener is attached, and each call replaces the previous focus listener.
     */
    public void setEditTitle(String title) {
        editText.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.INVISIBLE);
        cloneButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.INVISIBLE);
        editText.setText(title);
        editText.requestFocus();
        editText.selectAll();
        editText.setCursorVisible(true);
        if (listener != null)
            listener.onEditStart();
        // Losing focus reports that editing ended without a rename; onEditDone(true) comes only
        // from the done action.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    listener.onEditDone(false);
                }
            }
        });
    }

    /**
     * Same as setTitle, except the title cannot be tapped to edit and the cancel button is shown.
     */
    public void setGroupTitle(String gp) {
        cloneButton.setVisibility(INVISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setClickable(false);
        titleView.requestFocus();
        titleView.setText(gp);
        editText.setVisibility(View.INVISIBLE);
        editText.setCursorVisible(false);
        editText.clearFocus();
    }

    private void initListeners() {
        editText.setHighlightColor(Color.parseColor("#33007AFF"));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean consume = false;
                // Only the done action is handled. Empty text does nothing, and a failed rename
                // sends no callback. The action is consumed in all three cases, so the field's
                // default done handling never runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (editText.getText() == null
                            || String.valueOf(editText.getText()).isEmpty()) {
                    } else if (ShelfActions.renameGroup(bookGroupShelf, String.valueOf(editText.getText()))) {
                        listener.onEditDone(true);
                    }
                    consume = true;
                }
                return consume;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The setText call re-enters this method, but the text is now exactly maxLength
                // long, so it stops after one pass. Pasting maxLength + 3 characters keeps the
                // first maxLength, moves the cursor to the end and shows a toast.
                if (s.length() > CreatGroupDialog.maxLength) {
                    editText.setText(s.subSequence(0, CreatGroupDialog.maxLength));
                    editText.setSelection(CreatGroupDialog.maxLength);
                    ToastUtil.show("您的输入已超过" + CreatGroupDialog.maxLength + "个字", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Rebuilds the selection from each book's isSelected flag, then sets the select-all label;
     * requires setBookGroup first.
     */
    public void refreshSelection() {
        allButton.setVisibility(View.VISIBLE);
        synchronized (this) {
            selectedBooks.clear();
            for (CompareShelf<DbBook> book : bookGroupShelf.getT().getCompareBooks()) {
                // The key check keeps the first entry when two books share an id.
                if (book.isSelected() && !selectedBooks.containsKey(book.getT().getId()))
                    selectedBooks.put(book.getT().getId(), book);
            }
        }
        // An empty group with nothing selected gives 0 == 0, so the button offers choose_nothing.
        allSelected = (totalCount == selectedBooks.size() ? true : false);
        allButton.setText(allSelected ? R.string.choose_nothing : R.string.choose_all);
        // The click flips the flag and reports it but leaves the label alone; the label changes
        // only through later refreshSelection calls or selection events.
        allButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                allSelected = !allSelected;
                if (listener != null) {
                    listener.onAllToggled(allSelected);
                }
            }
        });
    }

    public String getEditTitle() {
        return String.valueOf(editText.getText());
    }

    /**
     * onAllToggled receives the new allSelected value. onEditDone gets true after a successful
     * rename and false when the field loses focus.
     */
    public interface PopHeadListener {
        void onEditStart();

        void onAllToggled(boolean b);

        void onCancel();

        void onEditDone(boolean isDone);
    }

    /**
     * Delivered on the main thread. A book whose group id equals this group's id is toggled into
     * or out of selectedBooks. Events for other groups or with a null book only recompute the
     * label, and every event is ignored before setBookGroup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBSelectChangeEvent message) {
        synchronized (this) {
            CompareShelf<DbBook> bookCompareShelf = message.getBookCompareShelf();

            if (bookGroupShelf != null) {
                if (bookCompareShelf != null && bookGroupShelf.getT().getId().equals(bookCompareShelf.getT().getGroupId())) {
                    if (!selectedBooks.containsKey(bookCompareShelf.getT().getId()))
                        selectedBooks.put(bookCompareShelf.getT().getId(), bookCompareShelf);
                    else
                        selectedBooks.remove(bookCompareShelf.getT().getId());
                }
                // Example: in a group of 3 with two books selected, an event for the third makes
                // the size 3, so the button shows choose_nothing.
                if (selectedBooks.size() != totalCount) {
                    allSelected = false;
                    allButton.setText(R.string.choose_all);
                } else {
                    allSelected = true;
                    allButton.setText(R.string.choose_nothing);
                }
            }
        }
    }

    /**
     * Registers this view with EventBus, which rejects registering the same subscriber twice, so
     * each call should be paired with unregisterBus.
     */
    public void setBookGroup(CompareShelf<BookGroup> bookGroup) {
        this.bookGroupShelf = bookGroup;
        this.totalCount = bookGroup.getT().getCompareBooks().size();
        EventBus.getDefault().register(this);
    }

    /**
     * Stops selection events from reaching this view.
     */
    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }
}
