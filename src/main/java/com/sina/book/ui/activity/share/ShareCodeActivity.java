/*
 * Shows the logged-in user's invite code and lets them copy it. On one distribution channel it
 * also lets the user enter an inviter's code. initData fetches the code through the share model. A
 * success fills in the code, stores it in preferences, shows either the inviter line or the entry
 * button, and highlights the code inside the server's statement. An error response or a network
 * failure shows the retry block, whose button calls initData again. A logged-out user sees only
 * the login button, and onLoginChanged reloads so the screen follows the login state.
 */
package com.sina.book.ui.activity.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.base.BaseApp;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.ShareCodeBean;
import com.sina.book.ui.activity.digest.ChoseDigestActivity;
import com.sina.book.ui.activity.user.login.NewLoginActivity;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.ApplicationUtils;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.dialog.InviteCodeDialog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 邀请码 Inviting code
 */

public class ShareCodeActivity extends BaseActivity {

    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView mTitlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_tv_right)
    TextView mTitlebarTvRight;
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.tv_get_freecard)
    TextView mTvGetFreecard;
    @BindView(R.id.tv_share_code)
    TextView mTvShareCode;
    @BindView(R.id.bt_share_copy)
    TextView mBtShareCopy;
    @BindView(R.id.tv_had_card)
    TextView mTvHadCard;
    @BindView(R.id.bt_share_login)
    TextView mBtShareLogin;
    @BindView(R.id.layout_head)
    LinearLayout mLayoutHead;
    @BindView(R.id.tv_share_rule)
    TextView mTvShareRule;
    @BindView(R.id.image_bookstore)
    ImageView mImageBookstore;
    @BindView(R.id.text_bookstore)
    TextView mTextBookstore;
    @BindView(R.id.button_bookstore)
    Button mButtonBookstore;
    @BindView(R.id.layout_bookstore)
    RelativeLayout mLayoutBookstore;
    @BindView(R.id.bt_add_code)
    TextView mBtAddCode;
    @BindView(R.id.layout_invite_history)
    LinearLayout mLayoutInviteHistory;

    /**
     * Set on each successful load and used to find and color the code inside the statement text.
     */
    private String inviteCode; //邀请码
    /**
     * Starts as true, so the entry dialog stays closed until a load reports an empty inviter name.
     */
    private boolean hasInviter = true; //有无邀请人
    private String pendingCode;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShareCodeActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_code;
    }

    @Override
    public void initViews() {
        mTitlebarTvCenter.setText(getResources().getString(R.string.share));
        mTitlebarIvRight.setVisibility(View.GONE);
        mTitlebarTvRight.setVisibility(View.GONE);
        mLayoutBookstore.setOnClickListener(v-> {

        });
        // The history screen opens only when checkLogin(true) returns true.
        mLayoutInviteHistory.setOnClickListener(v -> {
            if(BaseApp.checkLogin(true)) {
                ShareCodeHistoryActivity.start(context);
            }
        });

        // On other channels the invite entry and inviter line are hidden from the start. The
        // success handler repeats this check, so no load ever shows them.
        if(!isInviteCodeEnabled()){
            mBtAddCode.setVisibility(View.GONE);
            mTvHadCard.setVisibility(View.GONE);
        }
    }

    /**
     * Runs at start, on retry, from the invite dialog's callback and after a login change. Each
     * run sets the visible blocks again from the latest state.
     */
    @Override
    public void initData() {
        super.initData();
        if (BaseApp.checkLogin(false)) {
            // The loading indicator shown here is dismissed in mustRun below.
            showLoading();
            ModelFactory.getShareModel().getShareCode(new CommonCallback<ShareCodeBean>(){

                @Override
                public void success(Call<ShareCodeBean> call, Response<ShareCodeBean> response) {
                    mLayoutBookstore.setVisibility(View.GONE);
                    mTvShareCode.setVisibility(View.VISIBLE);
                    mBtShareCopy.setVisibility(View.VISIBLE);
                    mBtShareLogin.setVisibility(View.GONE);
                    // The code is also stored under the preference key share_code before it is
                    // displayed.
                    inviteCode = response.body().getData().getInviteCode();
                    PreferenceHelper.getInstance().putString("share_code",inviteCode);
                    mTvShareCode.setText(inviteCode);

                    // A non-empty inviter name means this account already has an inviter, so the
                    // entry button is hidden and the inviter line is shown. A null or empty name
                    // sets hasInviter to false and shows the entry button.
                    if(ShareCodeActivity.isInviteCodeEnabled()){
                        if(response.body().getData().getInviterUserName()!=null&&!response.body().getData().getInviterUserName().isEmpty()) {
                            String name = response.body().getData().getInviterUserName();
                            hasInviter = true;
                            mBtAddCode.setVisibility(View.GONE);
                            mTvHadCard.setVisibility(View.VISIBLE);
                            mTvHadCard.setText("您的好友" + name +"获得一张全站免费卡");
                        }else{
                            hasInviter = false;
                            mBtAddCode.setVisibility(View.VISIBLE);
                            mBtAddCode.setText("输入邀请码");
                            mTvHadCard.setVisibility(View.GONE);
                        }
                    }else{
                        mBtAddCode.setVisibility(View.GONE);
                        mTvHadCard.setVisibility(View.GONE);
                    }

                    // The statement is set only when a code exists, and only the first occurrence
                    // of the code is colored. For the statement "Code AB12, share AB12" and the
                    // code "AB12", pos is 5 and the span covers 5 to 9.
                    if(inviteCode!=null&&!inviteCode.isEmpty()) {
                        String ss = response.body().getData().getStatement();

                        SpannableStringBuilder style = new SpannableStringBuilder(ss);

                        if (ss.contains(inviteCode)) {
                            int pos = ss.indexOf(inviteCode,0);
                            style.setSpan(
                                    new ForegroundColorSpan(getResources().getColor(R.color.color_main)),
                                    pos,inviteCode.length() + pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        mTvShareRule.setText(style);
                    }
                }

                @Override
                public void other(Call<ShareCodeBean> call, Response<ShareCodeBean> response) {
                    super.other(call, response);
                    mLayoutBookstore.setVisibility(View.VISIBLE);
                }

                @Override
                public void mustRun(Call<ShareCodeBean> call) {
                    super.mustRun(call);
                    dismissLoading();
                }
            },(call, t) -> {
                mLayoutBookstore.setVisibility(View.VISIBLE);
            });
        } else {
            // When logged out, the code, copy and retry views are hidden, leaving only the login
            // button.
            mLayoutBookstore.setVisibility(View.GONE);
            mTvShareCode.setVisibility(View.GONE);
            mBtShareCopy.setVisibility(View.GONE);
            mBtShareLogin.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.titlebar_iv_left, R.id.tv_get_freecard, R.id.bt_share_copy, R.id.bt_share_login, R.id.button_bookstore, R.id.bt_add_code})
    public void onViewClicked(View view) {
        switch(view.getId()){
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.tv_get_freecard:
                if(BaseApp.checkLogin(true)) {
                    ChoseDigestActivity.start(context);
                }
                break;
            case R.id.bt_share_copy:
                // Copies whatever text the view currently shows, so the clipboard receives the
                // displayed code rather than the inviteCode field.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("copy code", mTvShareCode.getText()));
                ToastUtil.show("复制成功");
                break;
            case R.id.bt_share_login:
                NewLoginActivity.start(context);
                break;
            case R.id.button_bookstore:
                initData();
                break;
            case R.id.bt_add_code:
                // The dialog opens only for a logged-in user without an inviter. Its callback
                // reruns initData, so the inviter state is fetched again afterwards.
                if(BaseApp.checkLogin(true) && !hasInviter) {
                    InviteCodeDialog dialog = new InviteCodeDialog();
                    dialog.setShareCode(pendingCode);
                    dialog.setCallback(() -> {
                        initData();//刷新
                    });
                    // Assumes context is this BaseActivity, whose fragment manager hosts the
                    // dialog.
                    dialog.show((((BaseActivity)context).getFragmentManager()), "");
                }
                break;
        }
    }


    /**
     * True for a single distribution channel. This gates both the inviter line and the entry
     * button, at startup and after each load.
     */
    public static boolean isInviteCodeEnabled() {
        return "900002".equals(ApplicationUtils.getChannel());
    }

    /**
     * Reloads on any login change, so logging in or out switches between the code view and the
     * login button.
     */
    @Override
    public void onLoginChanged() {
        super.onLoginChanged();
        initData();
    }
}
