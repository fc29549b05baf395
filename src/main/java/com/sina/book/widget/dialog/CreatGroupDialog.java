/*
 * Dialog fragment that asks for a name and creates a shelf group from the books in the shared
 * ShelfFragment.selectedBooks list. Both the confirm button and the keyboard's Done action pass
 * the current text and that list to ShelfActions.createGroup. The dialog closes only when that
 * call returns true, so a rejected name leaves it open for editing. Input is checked as it is
 * entered, by a character filter and by a length watcher. Every dismissal hides the soft keyboard
 * while the host activity is alive, and it also clears the shared selection.
 */
package com.sina.book.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.book.R;
import com.sina.book.ui.fragment.ShelfFragment;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.utils.ShelfActions;
import com.sina.book.utils.display.ActivityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("ValidFragment")
public class CreatGroupDialog extends DialogFragment {

    private EditText inputEdit;
    private TextView cancelView;
    private TextView confirmView;
    private Context context;
    /**
     * Public and static, so one value applies to every instance; onTextChanged truncates to this
     * many characters and shows the count in its toast.
     */
    public static int maxLength = 10;//群名最大长度

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for onDismiss, which needs an Activity both for the liveness check and to reach the
        // input method service.
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A style of 0 is DialogFragment.STYLE_NORMAL, so the window's look comes from the theme
        // given here.
        setStyle(0, R.style.dialogToNewUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_new_group, container);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        inputEdit = view.findViewById(R.id.ed_dialog_creatgroup);
        cancelView = view.findViewById(R.id.tv_dialog_creatgroup_no);
        confirmView = view.findViewById(R.id.tv_dialog_creatgroup_yes);

        inputEdit.requestFocus();

        InputFilter inputFilter = new InputFilter() {
            // The pattern is matched only against the inserted text (source), not against the
            // whole field.
            private Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                // Any match rejects the whole insertion: returning an empty string drops all of
                // the typed or pasted text, not just the matching characters. Returning null below
                // keeps the insertion unchanged.
                if (emojiMatcher.find()) {
                    ToastUtil.show("暂不支持输入表情符号");
                    return "";
                }
                return null;
            }
        };

        // setFilters replaces the field's filter array, so this is the only input filter; the
        // length limit is kept by the text watcher instead.
        inputEdit.setFilters(new InputFilter[]{inputFilter});
        setupListeners();

        // Selects any preset text so that the first keystroke replaces it.
        inputEdit.selectAll();
        cancelView.setOnClickListener(v -> dismiss());
        // The name is the current text. dismiss() runs only when createGroup returns true.
        confirmView.setOnClickListener(v -> {
            boolean result = ShelfActions.createGroup(String.valueOf(inputEdit.getText()), ShelfFragment.selectedBooks);
            if (result) {
                dismiss();
            }

        });

        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (ActivityUtils.isActivityAlive((Activity) context)) {
            getView().requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, which leaves open a keyboard that
            // the user forced open.
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 2);
        }
        // Runs on every dismissal, including cancel and a successful create, so the shared list is
        // empty afterwards.
        ShelfFragment.selectedBooks.clear();
    }

    private void setupListeners() {
        //当输入是回车后的事件
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the Done action is consumed by returning true; other actions return false,
                // so the editor's default handling still runs for them.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    boolean result = ShelfActions.createGroup(String.valueOf(inputEdit.getText()), ShelfFragment.selectedBooks);
                    if (result)
                        dismiss();
                    flag = true;
                }
                return flag;
            }
        });
        //edittext文字改变监听器
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, pasting 12 characters keeps the first 10 and moves the cursor to
                // the end. The setText call fires this method again with 10 characters, which
                // passes the check, so it does not loop.
                if (s.length() > maxLength) {
                    //光标置最后
                    inputEdit.setText(s.subSequence(0, maxLength));
                    inputEdit.setSelection(maxLength);
                    ToastUtil.show("您的输入已超过" + maxLength + "个字", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
