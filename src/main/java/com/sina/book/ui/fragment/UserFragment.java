/*
 * Builds the user page: a header with avatar and name, sign-in and task buttons with red dots, a
 * balance row, and a list of labels that each open another screen. initView and onAccountChanged
 * both use BaseApp.checkLogin(false) to choose between setupUserView and setupGuestView. onStart
 * then refreshes the dots and the VIP-card banner, and refreshAccountInfo rereads the balances.
 * Almost every value shown is read from PreferenceHelper keys, so this fragment only redraws what
 * other code stores there. Methods marked @Subscribe run on the main thread and each repaints one
 * part of the page. A one-time guide popup appears the first time the page becomes visible and is
 * dismissed when the page is hidden or stopped.
 */
package com.sina.book.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sina.book.R;
import com.sina.book.base.BaseApp;
import com.sina.book.base.BaseFragment;
import com.sina.book.db.table.userinfo.DBUserinfoService;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.eventbusbean.EBActivityTheme;
import com.sina.book.engine.entity.eventbusbean.EBCommentEvent;
import com.sina.book.engine.entity.eventbusbean.EBSignInfoEvent;
import com.sina.book.engine.entity.eventbusbean.EBUpdateUserInfoEvent;
import com.sina.book.engine.entity.eventbusbean.EBWelfareEvent;
import com.sina.book.engine.model.DBModel.UserinfoManagerModel;
import com.sina.book.engine.model.UserAccountModel;
import com.sina.book.ui.activity.bookstore.SignActivity;
import com.sina.book.ui.activity.bookstore.TaskActivity;
import com.sina.book.ui.activity.mall.IntegralMallActivity;
import com.sina.book.ui.activity.monthpack.MonthPackActivity;
import com.sina.book.ui.activity.share.ShareCodeActivity;
import com.sina.book.ui.activity.user.HistoryActivity;
import com.sina.book.ui.activity.user.LevelActivity;
import com.sina.book.ui.activity.user.SettingActivity;
import com.sina.book.ui.activity.user.UserFansActivity;
import com.sina.book.ui.activity.user.AccountActivity;
import com.sina.book.ui.activity.user.account.PayActivity;
import com.sina.book.ui.activity.user.comment.BookFriendsActivity;
import com.sina.book.ui.activity.user.comment.UserCommentManagerActivity;
import com.sina.book.ui.activity.user.login.NewLoginActivity;
import com.sina.book.ui.activity.user.profile.UserinfoChangeActivity;
import com.sina.book.ui.activity.user.welfare.WelfareActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.sina.book.ui.view.CommonLabel;
import com.sina.book.ui.view.UserGuidePopup;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.SignAndTaskUtil;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.bar.StatusBarUtils;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.utils.display.screen.ThemeManager;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.dialog.LogoutDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One click listener serves every view here; onClick tells the views apart by their resource id.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.iv_user_set)
    ImageView mIvUserSet;
    @BindView(R.id.iv_favicon_user)
    CircleImageView ivFaviconUser;
    @BindView(R.id.tv_name_user)
    TextView tvNameUser;
    @BindView(R.id.label_account)
    CommonLabel labelAccount;
    /**
     * Bound to the whole header layout, not a single button; its clicks reach onClick as
     * R.id.layout_user_info.
     */
    @BindView(R.id.layout_user_info)
    RelativeLayout btLoginUser;
    /**
     * The sign and task dots switch between VISIBLE and INVISIBLE, never GONE, so they keep their
     * space in the layout.
     */
    @BindView(R.id.iv_sign_red)
    ImageView ivSignRed;
    @BindView(R.id.layout_sign)
    RelativeLayout layoutButtonSign;
    @BindView(R.id.tv_sign_day)
    TextView mTvSignDay;
    @BindView(R.id.iv_task_red)
    ImageView ivTaskRed;
    @BindView(R.id.layout_task)
    RelativeLayout layoutButtonTask;
    @BindView(R.id.tv_user_level)
    TextView tvUserLevel;
    @BindView(R.id.tv_user_vip)
    TextView tvUserVip;
    @BindView(R.id.layout_user_level)
    RelativeLayout layoutUserLevel;
    @BindView(R.id.layout_user_vip)
    RelativeLayout layoutUserVip;
    @BindView(R.id.layout_account_ub)
    LinearLayout mLayoutAccountUb;
    /**
     * These three texts show the preference values ACCOUNT_UB, ACCOUNT_DJ and ACCOUNT_IN, with "0"
     * when a key is absent.
     */
    @BindView(R.id.tv_ub)
    TextView mTvUb;
    @BindView(R.id.tv_vouchers)
    TextView mTvVouchers;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;


    @BindView(R.id.label_share)
    CommonLabel labelShare;
    @BindView(R.id.label_history)
    CommonLabel labelHistory;
    @BindView(R.id.layout_parent)
    RelativeLayout mLayoutParent;
    @BindView(R.id.layout_toolbar)
    RelativeLayout mLayoutToolbar;
    @BindView(R.id.iv_user_night)
    ImageView mIvUserNight;
    @BindView(R.id.tv_tourists_hint)
    TextView mTvTouristsHint;
    @BindView(R.id.iv_gologin_right)
    ImageView mIvGologinRight;
    @BindView(R.id.label_friend)
    CommonLabel mLabelFriend;
    @BindView(R.id.label_user_comment)
    CommonLabel mLabelUserComment;
    @BindView(R.id.label_integral)
    CommonLabel mLabelIntegral;
    @BindView(R.id.label_month)
    CommonLabel mLabelMonth;
    @BindView(R.id.tv_vip_welfar)
    TextView tvVipWelfar;
    @BindView(R.id.label_welfare)
    CommonLabel mLabelWelfare;
    @BindView(R.id.label_fans)
    CommonLabel mLabelFans;
    private boolean isViewCreated = false;
    /**
     * The guide popup currently on screen, or null; it is kept so that setUserVisibleHint(false)
     * and onStop can dismiss it.
     */
    private UserGuidePopup userInfoPopup;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_new;
    }

    @Override
    public void initView(View view) {
        // These listeners are set before the account-specific setup, and both setup methods add
        // more listeners to the same labels.
        mIvUserSet.setOnClickListener(this);
        ivFaviconUser.setOnClickListener(this);
        mTvTouristsHint.setOnClickListener(this);
        btLoginUser.setOnClickListener(this);
        mIvUserNight.setOnClickListener(this);
        mLabelUserComment.setOnClickListener(this);
        mLabelIntegral.setOnClickListener(this);
        mLabelMonth.setOnClickListener(this);
        mLabelFriend.setOnClickListener(this);

        // The same test and branch run again in onAccountChanged, so the page is rebuilt the same
        // way after a login or logout.
        if (BaseApp.checkLogin(false)) {
            setupUserView();
        } else {
            setupGuestView();
        }
        refreshNightIcon();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getUserVisibleHint is read after super stores the new value, so it matches
        // isVisibleToUser.
        if (getUserVisibleHint()) {
            // 首次进入时显示引导
            if (PreferenceHelper.getInstance().getBoolean("last_first_userinfo", true)) {
                if (BaseApp.checkLogin(false)) {
                    // The popup is built on the application context, and the login state only
                    // chooses which variant is shown.
                    userInfoPopup = new UserGuidePopup(BaseApp.appContext);
                    userInfoPopup.showLoggedIn();
                } else {
                    userInfoPopup = new UserGuidePopup(BaseApp.appContext);
                    userInfoPopup.showGuest();
                }
                PreferenceHelper.getInstance().putBoolean("last_first_userinfo", false);
            }
        } else {
            // Hiding the page dismisses the popup and drops the reference, so a later onStop finds
            // null and does nothing.
            if (userInfoPopup != null) {
                userInfoPopup.dismiss();
                userInfoPopup = null;
            }
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * Guest state: the name, level, VIP and VIP-card views are hidden, and the account and points
     * labels turn grey (999999) with no right arrow.
     */
    private void setupGuestView() {
        mTvTouristsHint.setVisibility(View.GONE);
        mLayoutAccountUb.setVisibility(View.VISIBLE);
        //登录/注册
        btLoginUser.setOnClickListener(this);
        ImageLoader.loadUserIcon(mContext, ivFaviconUser);
        tvNameUser.setVisibility(View.GONE);
        layoutButtonSign.setOnClickListener(this);
        layoutButtonTask.setOnClickListener(this);
        mLabelWelfare.setOnClickListener(this);
        labelAccount.setLabelColor(R.color.color_999999).setRightVisible(false).setOnClickListener(this);
        labelHistory.setLabelColor(R.color.color_333333).setRightIcon(R.drawable.icon_arrow_right).setOnClickListener(this);
        mLabelFriend.setLabelColor(R.color.color_333333).setRightIcon(R.drawable.icon_arrow_right).setOnClickListener(this);
        mLabelUserComment.setLabelColor(R.color.color_333333).setRightIcon(R.drawable.icon_arrow_right).setOnClickListener(this);
        labelShare.setLabelColor(R.color.color_333333).setRightIcon(R.drawable.icon_arrow_right).setOnClickListener(this);
        mLabelIntegral.setLabelColor(R.color.color_999999).setRightVisible(false).setOnClickListener(this);
        mLabelMonth.setLabelColor(R.color.color_333333).setRightIcon(R.drawable.icon_arrow_right).setOnClickListener(this);
        layoutUserLevel.setVisibility(View.GONE);
        layoutUserVip.setVisibility(View.GONE);
        tvVipWelfar.setVisibility(View.GONE);
    }

    /**
     * Login type "1" is drawn as a visitor header, with the "去登录" text, a right arrow and the
     * tourist hint, and no level, VIP or balance row. Any other type shows the stored user name,
     * level and VIP views.
     */
    private void setupUserView() {
        if ("1".equals(BaseApp.getLoginType())) {
            tvNameUser.setText("去登录");
            mIvGologinRight.setVisibility(View.VISIBLE);
            layoutUserLevel.setVisibility(View.GONE);
            layoutUserVip.setVisibility(View.GONE);
            mTvTouristsHint.setVisibility(View.VISIBLE);
            mLayoutAccountUb.setVisibility(View.GONE);
        } else {
            layoutUserLevel.setVisibility(View.VISIBLE);
            layoutUserVip.setVisibility(View.VISIBLE);
            mIvGologinRight.setVisibility(View.INVISIBLE);
            tvNameUser.setText(PreferenceHelper.getInstance().getString("PREFERENCES_UNAME", ""));//用户名
            mTvTouristsHint.setVisibility(View.GONE);
            mLayoutAccountUb.setVisibility(View.VISIBLE);
        }


        ImageLoader.loadUserIcon(mContext, ivFaviconUser);
        tvNameUser.setVisibility(View.VISIBLE);

        layoutButtonSign.setOnClickListener(this);
        layoutButtonTask.setOnClickListener(this);
        mLabelWelfare.setOnClickListener(this);

        // Level falls back to "1" and VIP to "0" when the preferences hold no value.
        tvUserLevel.setText(PreferenceHelper.getInstance().getString("user_level", "1"));
        tvUserVip.setText(PreferenceHelper.getInstance().getString("user_vip", "0"));

        tvUserLevel.setOnClickListener(this);
        tvUserVip.setOnClickListener(this);
        // The account label has two paths: its action listener opens PayActivity, and a click on
        // the label itself reaches onClick, which opens AccountActivity.
        labelAccount.setLabelColor(R.color.color_333333).setRightVisible(true).setActionListener(view -> PayActivity.start(mContext)).setOnClickListener(this);
        mTvUb.setText(PreferenceHelper.getInstance().getString("ACCOUNT_UB", "0"));
        mTvVouchers.setText(PreferenceHelper.getInstance().getString("ACCOUNT_DJ", "0"));
        mTvIntegral.setText(PreferenceHelper.getInstance().getString("ACCOUNT_IN", "0"));
        mLabelIntegral.setLabelColor(R.color.color_333333).setRightVisible(true).setOnClickListener(this);
        mLabelMonth.setLabelColor(R.color.color_333333).setRightIcon(R.drawable.icon_arrow_right).setOnClickListener(this);

        labelShare.setLabelColor(R.color.color_333333).setRightIcon(R.drawable.icon_arrow_right).setOnClickListener(this);
        labelHistory.setLabelColor(R.color.color_333333).setRightIcon(R.drawable.icon_arrow_right).setOnClickListener(this);
        mLabelFriend.setLabelColor(R.color.color_333333).setRightIcon(R.drawable.icon_arrow_right).setOnClickListener(this);

        // The comment label shows the forward icon while UserinfoManagerModel.showRed() is true;
        // commentStatus and refreshRedDot repaint it with the same test.
        mLabelUserComment.setLabelColor(R.color.color_333333).setRightIcon(UserinfoManagerModel.showRed() ? R.drawable.icon_forward : R.drawable.icon_arrow_right).setOnClickListener(this);
        mLabelFans.setLabelColor(R.color.color_333333).setRightIcon(R.drawable.icon_arrow_right).setOnClickListener(this);
        layoutUserLevel.setOnClickListener(this);
        layoutUserVip.setOnClickListener(this);
    }

    //刷新签到和任务的红点
    private void refreshRedDot() {

        // The account-data request is made before the stored preferences are read below.
        ModelFactory.getUserAccountModel().getUserAccountData();

        //    set vip is available
        if (!PreferenceHelper.getInstance().getString("USER_VIP_CARD_NAME", "").isEmpty()
                && PreferenceHelper.getInstance().getLong("USER_VIP_CARD_END_TIME", 0L) != 0
                && PreferenceHelper.getInstance().getLong("USER_VIP_CARD_END_TIME", 0L) > System.currentTimeMillis() / 1000) {
            tvVipWelfar.setVisibility(View.VISIBLE);
            tvVipWelfar.setText(PreferenceHelper.getInstance().getString("USER_VIP_CARD_NAME", "") + "生效中");
        } else {
            tvVipWelfar.setVisibility(View.GONE);
        }


        // Only a logged-in account gets dots from SignAndTaskUtil; otherwise both dots are hidden
        // whatever that utility reports.
        if (BaseApp.checkLogin(false)) {
            ivSignRed.setVisibility(SignAndTaskUtil.hasSign() ? View.VISIBLE : View.INVISIBLE);
            ivTaskRed.setVisibility(SignAndTaskUtil.hasTask() ? View.VISIBLE : View.INVISIBLE);
            // The welfare label gets the forward icon when the "user_welfare" value is greater
            // than "USER_WELFARE_activity". Both default to 0, so missing keys give the plain
            // arrow.
            mLabelWelfare.setLabelColor(R.color.color_333333).setRightIcon(PreferenceHelper.getInstance().getLong("user_welfare", 0L) > PreferenceHelper.getInstance().getLong("USER_WELFARE_activity", 0L) ? R.drawable.icon_forward : R.drawable.icon_arrow_right);
            mLabelUserComment.setRightIcon(UserinfoManagerModel.showRed() ? R.drawable.icon_forward : R.drawable.icon_arrow_right);
        } else {
            ivSignRed.setVisibility(View.INVISIBLE);
            ivTaskRed.setVisibility(View.INVISIBLE);
            mLabelWelfare.setRightIcon(R.drawable.icon_arrow_right);
        }
        // The sign-day text is set on both branches.
        mTvSignDay.setText(SignAndTaskUtil.getSignDayText());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtils.fitViewToStatusBar(getActivity(), mLayoutToolbar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        isViewCreated = true;
        return view;
    }

    /**
     * Running refreshRedDot on every start repaints the dots and the banner after the user returns
     * from the sign, task or welfare screens.
     */
    @Override
    public void onStart() {
        super.onStart();
        refreshRedDot();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The popup is dismissed here as well, so it does not stay on screen after the fragment
        // stops.
        if (userInfoPopup != null) {
            userInfoPopup.dismiss();
            userInfoPopup = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The avatar and the header share one action: login type "2" opens the profile editor,
            // and any other type opens the login screen.
            case R.id.iv_favicon_user://头像
            case R.id.layout_user_info://登录注册
                if ("2".equals(BaseApp.getLoginType())) {
                    UserinfoChangeActivity.start(mContext);
                } else {
                    NewLoginActivity.start(mContext);
                }
                break;
            case R.id.iv_user_night://夜间模式图标
                ThemeManager.toggleNightMode();
                break;
            case R.id.iv_user_set://设置
                SettingActivity.start(mContext);
                break;
            case R.id.label_account://我的账户
                // Cases guarded by checkLogin(true) do nothing more when it returns false.
                if (BaseApp.checkLogin(true)) {
                    AccountActivity.launch(mContext);
                }
                break;
            case R.id.label_fans://我的粉丝
                if (BaseApp.checkLogin(true)) {
                    UserFansActivity.start(mContext);
                }
                break;
            case R.id.label_friend://我的书友
                if (BaseApp.checkLogin(true)) {
                    BookFriendsActivity.start(mContext);
                }
                break;
            case R.id.label_history://最近浏览
                HistoryActivity.launch(mContext);
                break;
            case R.id.label_integral://积分商城
                // The mall visit is logged even when the login check fails and the mall is not
                // opened.
                if (BaseApp.checkLogin(true)) {
                    IntegralMallActivity.start(mContext);
                }
                ActionLogger.getInstance().log("myMall", "我的-商城");
                break;
            case R.id.label_month://包月会员
                MonthPackActivity.start(mContext);
                break;
            case R.id.label_share://我的分享码
                ShareCodeActivity.start(mContext);
                ActionLogger.getInstance().log("myShare", "我的-分享");
                break;
            case R.id.label_user_comment://我的评论
                if (BaseApp.checkLogin(true)) {
                    // The comment manager opens when the login type is not "1" or when a "tel"
                    // binding exists. Otherwise a dialog asks the user to bind a phone: the left
                    // button cancels it and the right button opens
                    // NewLoginActivity.startAlternate.
                    if (!(BaseApp.getLoginType().equals("1")) || UserAccountModel.isBindType("tel")) {

                        UserCommentManagerActivity.start(mContext);
                        // After the manager screen is started, the stored comment count for the
                        // current uid is updated under "type_all".
                        DBUserinfoService.updateCommentCountValue(UserSession.getWeiboUid(), "type_all");

                    } else {
                        new LogoutDialog(mContext).setContent("依据法规，发表评论必须绑定手机号码。 ").
                                setLeftTextAndColor("取消", Color.parseColor("#999999"))
                                .setLeftListener(Dialog::cancel).
                                setRightTextAndColor("绑定手机", Color.parseColor("#4182FF")).setRightListener(dialog
                                -> NewLoginActivity.startAlternate(mContext)).show();
                    }

                }
                break;
            case R.id.label_welfare://我的福利袋
                if (BaseApp.checkLogin(true)) {
                    WelfareActivity.start(mContext);
                    ActionLogger.getInstance().log("myWelf", "我的-福利袋");
                }
                break;
            case R.id.layout_sign://签到
                if (BaseApp.checkLogin(true)) {
                    // The dot is hidden at once for feedback. onStart or the next EBSignInfoEvent
                    // redraws it from SignAndTaskUtil.
                    if (ivSignRed.getVisibility() == View.VISIBLE) {
                        ivSignRed.setVisibility(View.INVISIBLE);
                    }
                    ActionLogger.getInstance().log("mySign", "我的-签到");
                    SignActivity.start(mContext);
                }
                break;
            case R.id.layout_task://任务
                if (BaseApp.checkLogin(true)) {
                    // The task dot is hidden at once, just like the sign dot, and is redrawn on
                    // the next onStart or sign event.
                    if (ivTaskRed.getVisibility() == View.VISIBLE) {
                        ivTaskRed.setVisibility(View.INVISIBLE);
                    }
                    TaskActivity.start(mContext);
                }
                break;
            case R.id.layout_user_level://等级
                // The argument picks the page: 0 for the level page and 1 for the VIP page.
                LevelActivity.launch(mContext, 0);//等级
                break;
            case R.id.layout_user_vip://vip等级
                LevelActivity.launch(mContext, 1);//vip
                break;
            case R.id.tv_tourists_hint://游客时  去登陆
                NewLoginActivity.start(mContext);

                break;
        }
    }

    @Override
    public void onAccountChanged() {
        super.onAccountChanged();
        // The layout is picked with the same login test as initView, so the page matches the new
        // account.
        if (BaseApp.checkLogin(false)) {
            setupUserView();
        } else {
            setupGuestView();
        }
    }

    @Override
    public void refreshAccountInfo() {
        super.refreshAccountInfo();
        // Only the stored values are reread here; the request that refreshes them is made in
        // refreshRedDot.
        mTvUb.setText(PreferenceHelper.getInstance().getString("ACCOUNT_UB", "0"));
        mTvVouchers.setText(PreferenceHelper.getInstance().getString("ACCOUNT_DJ", "0"));
        mTvIntegral.setText(PreferenceHelper.getInstance().getString("ACCOUNT_IN", "0"));

        if (labelAccount != null) {
            tvUserLevel.setText(PreferenceHelper.getInstance().getString("user_level", "1"));
            tvUserVip.setText(PreferenceHelper.getInstance().getString("user_vip", "0"));
        }

        //    set vip is available
        if (PreferenceHelper.getInstance().getString("USER_VIP_CARD_NAME", "").isEmpty()
                || PreferenceHelper.getInstance().getLong("USER_VIP_CARD_END_TIME", 0L) == 0
                || PreferenceHelper.getInstance().getLong("USER_VIP_CARD_END_TIME", 0L) <= System.currentTimeMillis() / 1000) {
            tvVipWelfar.setVisibility(View.GONE);
        } else {
            tvVipWelfar.setVisibility(View.VISIBLE);
            tvVipWelfar.setText(PreferenceHelper.getInstance().getString("USER_VIP_CARD_NAME", "") + "生效中");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareEvent(EBWelfareEvent event) {

        // Uses the same welfare comparison as refreshRedDot, so the event and onStart agree on the
        // icon.
        if (BaseApp.checkLogin(false)) {
            mLabelWelfare.setLabelColor(R.color.color_333333).setRightIcon(PreferenceHelper.getInstance().getLong("user_welfare", 0L) > PreferenceHelper.getInstance().getLong("USER_WELFARE_activity", 0L) ? R.drawable.icon_forward : R.drawable.icon_arrow_right);
        } else {
            mLabelWelfare.setRightIcon(R.drawable.icon_arrow_right);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusSignInfo(EBSignInfoEvent event) {
        refreshSignInfo();
    }

    /**
     * Unlike refreshRedDot this does not check the login state, so both dots follow
     * SignAndTaskUtil alone.
     */
    private void refreshSignInfo() {


        ivSignRed.setVisibility(SignAndTaskUtil.hasSign() ? View.VISIBLE : View.INVISIBLE);
        ivTaskRed.setVisibility(SignAndTaskUtil.hasTask() ? View.VISIBLE : View.INVISIBLE);

        mTvSignDay.setText(SignAndTaskUtil.getSignDayText());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentStatus(EBCommentEvent event) {

        mLabelUserComment.setRightIcon(UserinfoManagerModel.showRed() ? R.drawable.icon_forward : R.drawable.icon_arrow_right);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateListener(EBUpdateUserInfoEvent event) {
        event.getAvatar();
        String nickname = event.getNickname();
        // The avatar is reloaded through ImageLoader rather than taken from the event. An empty or
        // null nickname keeps the current name text.
        ImageLoader.loadUserIcon(mContext, ivFaviconUser);
        if (!TextUtils.isEmpty(nickname)) {
            tvNameUser.setText(nickname);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EBActivityTheme event) {

        refreshNightIcon();
    }

    /**
     * Called from initView and from each theme event, so the icon always matches
     * ThemeManager.isNightMode(): the white icon in night mode, the normal icon otherwise.
     */
    private void refreshNightIcon() {
        if (ThemeManager.isNightMode()) {
            mIvUserNight.setImageDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.icon_user_night_white));
        } else {
            mIvUserNight.setImageDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.icon_user_night));
        }
    }

    public static UserFragment newInstance() {
        // The fragment gets an empty arguments Bundle, so nothing is passed in through arguments.
        Bundle args = new Bundle();
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
