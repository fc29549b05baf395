/*
 * Bottom-sheet popup for writing a top-level comment or a reply, keeping a draft per target in
 * DBCommentService and sending through the comment action model. showComment sets targetId, the
 * reply ids and sourceType, and loads any saved draft into the editor. The editor's TextWatcher
 * mirrors the text into commentText, caps it at 300 characters and writes the draft back on every
 * change. The send button posts or replies with commentText and stays disabled until the shared
 * callback's mustRun. A subclass receives accepted comments through onCommentPosted, after which
 * the draft is deleted.
 */
package com.sina.book.widget.popup.comment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseApp;
import com.sina.book.db.table.comment.DBCommentService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.comment.CommentPost;
import com.sina.book.engine.entity.taskbean.TaskDailyComment;
import com.sina.book.engine.model.UserAccountModel;
import com.sina.book.ui.activity.user.login.NewLoginActivity;
import com.sina.book.ui.activity.user.profile.PhoneBindActivity;
import com.sina.book.ui.view.BackEditText;
import com.sina.book.useraction.taskstatistic.TaskHelp;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.dialog.LogoutDialog;
import com.sina.book.widget.popup.BasePopupWindow;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public abstract class CommentInputPopup extends BasePopupWindow {
    TextView titleView;
    TextView fontSizeView;
    ImageView cancelButton;
    Button sendButton;
    BackEditText contentEdit;

    /**
     * Set by showComment. These values key the saved draft and the request, so text changes before
     * showComment save the draft under empty or earlier ids.
     */
    String targetName = "";
    String targetId = "";
    String replyCommentId = "";
    String replyUserId = "";
    int sourceType = 1;
    /**
     * Holds the text that is sent; the watcher keeps it equal to the editor content, truncated to
     * 300 characters.
     */
    String commentText = "";

    public CommentInputPopup(Context context, ViewGroup rootView) {
        super(context, rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bottom_send_comment;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.bottom_popupwindow;
    }

    @Override
    protected void initData() {
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        fontSizeView = (TextView) contentView.findViewById(R.id.tv_fontsize);
        cancelButton = (ImageView) contentView.findViewById(R.id.iv_cancel);
        cancelButton.setOnClickListener(v -> initViews());
        contentEdit = (BackEditText) contentView.findViewById(R.id.ed_content);

        sendButton = (Button) contentView.findViewById(R.id.bt_send);

        // One callback serves both post and reply requests, so its draft deletion uses whatever
        // ids showComment last set.
        CommonCallback<CommentPost> postCallback = new CommonCallback<CommentPost>() {

            @Override
            public void success(Call<CommentPost> call,
                    Response<CommentPost> responseObject) {
                CommentPost mCommentPost = responseObject.body();
                if (mCommentPost != null) {
                    String filter_flag = mCommentPost.getData()
                            .getFilter_flag();
                    // A filter_flag of "2" counts as accepted. Any other value keeps the draft and
                    // replaces the editor text with the server's filtered content, which triggers
                    // the watcher and saves that content as the draft.
                    if ("2".equals(filter_flag)) {
                        onCommentPosted(responseObject.body());

                        //清除缓存评论
                        DBCommentService.deleteComment(targetId , replyCommentId , replyUserId);
                        ToastUtil.show("发布成功");
                        TaskHelp.addTaskEvent(new TaskDailyComment

                                ());

                    } else {
                        ToastUtil.show("和谐发言");
                        contentEdit.setText(mCommentPost.getData()
                                .getFilter_content());
                    }
                }

            }

            @Override
            public void other(Call<CommentPost> call,
                    Response<CommentPost> responseObject) {
                super.other(call, responseObject);
                if(responseObject.body() != null){
                    ToastUtil.show(responseObject.body().getStatus().getMsg());
                }
            }

            // Re-enables sending after every completed request, matching the setEnabled(false)
            // done before each call.
            @Override
            public void mustRun(Call<CommentPost> call) {
                super.mustRun(call);
                sendButton.setEnabled(true);
            }
        };

        // Sending requires a phone-bound account (isBindType("tel")). An empty replyCommentId
        // selects a new comment, which needs at least 10 characters: 9 characters shows a toast
        // and sends nothing. A reply has no minimum length.
        sendButton.setOnClickListener(v -> {
            if (UserAccountModel.isBindType("tel")) {
                if (TextUtils.isEmpty(replyCommentId)) {

                    if (TextUtils.isEmpty(commentText)
                            || commentText.length()<10) {
                        ToastUtil.show("评论字数需大于10个字");
                    } else {
                        sendButton.setEnabled(false);
                        ModelFactory.getCommentActionModel()
                                .post(targetId,
                                        commentText,
                                        sourceType,
                                        postCallback);
                    }

                } else {
                    sendButton.setEnabled(false);
                    ModelFactory.getCommentActionModel()
                            .reply(targetId,
                                    replyCommentId,
                                    replyUserId,
                                    commentText,
                                    sourceType,
                                    postCallback);
                }

            } else {
                new LogoutDialog(context)
                        .setContent("依据法规，发表评论必须绑定手机号码。 ")
                        .setLeftTextAndColor("取消", Color.parseColor("#999999"))
                        .setLeftListener(Dialog::cancel)
                        .setRightTextAndColor("绑定手机", Color.parseColor("#4182FF"))
                        .setRightListener(dialog -> {
                            // Each login type string opens a different action. Values other than
                            // "0", "1" and "2" do nothing when the right button is pressed.
                            switch (BaseApp.getLoginType()){
                                case "0":
                                    ToastUtil.show("网络异常，请检查");
                                    break;
                                case "1":
                                    NewLoginActivity.start(context);
                                    break;
                                case "2":
                                    PhoneBindActivity.start(context);
                                    break;
                            }
                        })
                        .show();
            }
        });
        // Starts disabled; the watcher enables it once the editor has any text.
        sendButton.setEnabled(false);

        // Rejects a whole inserted chunk if any character in it falls in the listed surrogate-pair
        // ranges or in U+2600 to U+27FF. Returning the empty string drops the insertion; returning
        // null keeps it unchanged. So "ok" entered together with one such symbol inserts nothing.
        InputFilter emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                    Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.show("暂不支持输入表情符号");
                    return "";
                }
                return null;
            }

        };
        InputFilter[] filters = {emojiFilter};
        contentEdit.setFilters(filters);
        contentEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears commentText and disables sending. Text longer than 300
                // characters, such as a paste reaching 320, is cut back to 300 with the cursor
                // clamped to at most 300. That setText re-enters this method with 300 characters.
                // In every case the draft is saved afterward, so a cleared editor stores an empty
                // draft.
                if (contentEdit != null) {
                    if (TextUtils.isEmpty(s)) {
                        commentText = "";
                        sendButton.setEnabled(false);
                        contentEdit.setHint("请输入内容\n-精简明确的说出你的看法\n-最多300字哦");
                        fontSizeView.setText("0/300");
                    } else {
                        try {
                            //每输入一个字符执行
                            int number = s.length();
                            if (number <= 300) {
                                fontSizeView.setText(number + "/300");
                                commentText = s.toString();
                            } else {
                                int tempSelection = contentEdit.getSelectionStart();//先记录下光标移动的位置
                                contentEdit.setText(s.subSequence(0, 300));
                                fontSizeView.setText("300/300");
                                int freezeMarginTop = tempSelection; // 光标微调
                                if (tempSelection < 300) {
                                    freezeMarginTop = tempSelection;
                                } else {
                                    freezeMarginTop = 300;
                                }
                                contentEdit.setSelection(freezeMarginTop);
                                commentText = s.subSequence(0, 300).toString();
                                ToastUtil.show("您输入的字数已超过限制！");
                            }
                            sendButton.setEnabled(true);

                        }catch (Exception e){

                        }
                    }

                    DBCommentService.updateComment(targetId , replyCommentId , replyUserId ,commentText );

                }
            }
        });

        // When the editor reports a back press, onDismiss runs.
        contentEdit.setBackListener(v -> onDismiss());
    }

    /**
     * Called only when the server accepts the comment, before the draft is deleted and the success
     * toast is shown.
     */
    protected abstract void onCommentPosted(CommentPost mCommentPost);

    /**
     * Entry point for a top-level comment: the empty reply ids make the send button take the post
     * path.
     */
    public void showComment(String id, String targetName, int sourceType){
        showComment(id, targetName, "","",sourceType);
    }

    public void showComment(String targetId, String targetName , String replyCommentId , String replyUserId , int sourceType) {
        this.targetId = targetId;
        this.sourceType = sourceType;
        this.replyCommentId = replyCommentId;
        this.targetName = targetName;
        this.replyUserId = replyUserId;

        // Only a non-empty draft replaces the editor content. With no draft, the editor is
        // cleared.
        String savedComment = DBCommentService.queryComment(targetId , replyCommentId , replyUserId);
        if(savedComment != null && !savedComment.equals("")){
            commentText = savedComment;
            // setText fires the watcher, which re-derives commentText and writes the same draft
            // back.
            contentEdit.setText(commentText);
            contentEdit.setSelection(commentText.length());
        } else {
            commentText = "";
            contentEdit.setText("");
        }


        // titleView is assigned in initData; while it is still null the title is left unset.
        if(titleView==null){
            return;
        }
        titleView.setText(targetName);
    }

    @Override
    protected void onShown() {
        super.onShown();
        // 如果评论窗口被弹出键盘同时被显示
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) contentEdit
                        .getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(contentEdit, 0);
                timer.cancel();
            }
        };
        timer.schedule(task, 400);
    }
}
