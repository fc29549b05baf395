/*
 * Edits the signed-in user's avatar, nickname and gender, prefilled from stored preferences, and
 * saves them in one request. Tapping the avatar opens the image picker. The clip flow delivers the
 * new avatar URL in an EBClipPicEvent, which replaces avatarUrl and the preview. Save sends
 * avatarUrl, the trimmed nickname and a gender letter. On success it writes the same values back
 * to preferences, posts EBUpdateUserInfoEvent and closes.
 */
package com.sina.book.ui.activity.user.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.api.CommonCallback;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.eventbusbean.EBClipPicEvent;
import com.sina.book.engine.entity.eventbusbean.EBUpdateUserInfoEvent;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.display.ImageLoader;
import com.sina.book.widget.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 修改资料：头像、昵称、性别
 */
public class UserinfoChangeActivity extends BaseActivity {
    @BindView(R.id.titlebar_iv_left)
    ImageView mTitlebarIvLeft;
    @BindView(R.id.titlebar_tv_center)
    TextView mTitlebarTvCenter;
    @BindView(R.id.titlebar_tv_right)
    TextView mTitlebarTvRight;
    @BindView(R.id.layout_avatar)
    View mLayoutAvatar;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.edt_nickname)
    EditText mEdtNickname;
    @BindView(R.id.rb_male)
    RadioButton mRbMale;
    @BindView(R.id.rb_female)
    RadioButton mRbFemale;

    /**
     * 剪裁上传后的头像地址，未换头像时为当前头像
     */
    private String avatarUrl;

    public static void start(Context context) {
        Intent intent = new Intent(context, UserinfoChangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_userinfo_change;
    }

    @Override
    public void initViews() {
        mTitlebarTvCenter.setText("修改资料");
        mTitlebarTvRight.setText("保存");
        // avatarUrl starts as the stored icon, so saving without picking a new image resends the
        // current one, or an empty string if none is stored.
        avatarUrl = PreferenceHelper.getInstance().getString("PREFERENCES_UICON", "");
        ImageLoader.loadUserIcon(context, mIvAvatar);
        mEdtNickname.setText(PreferenceHelper.getInstance().getString("PREFERENCES_UNAME", ""));
        // 性别：0 男，1 女
        int sex = PreferenceHelper.getInstance().getInt("PREFERENCES_UESR_SEX", -1);
        // A stored -1, or any value other than 0 and 1, leaves both buttons unchecked, which save
        // then sends as N.
        mRbMale.setChecked(sex == 0);
        mRbFemale.setChecked(sex == 1);
    }

    /**
     * MAIN thread mode lets this handler update the preview directly; the event's URL becomes what
     * save sends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClipPic(EBClipPicEvent event) {
        avatarUrl = event.getUrl();
        ImageLoader.loadAvatar(context, avatarUrl, mIvAvatar);
    }

    @OnClick({R.id.titlebar_iv_left, R.id.titlebar_tv_right, R.id.layout_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.layout_avatar:
                AvatarPickActivity.start(this);
                break;
            case R.id.titlebar_tv_right:
                save();
                break;
        }
    }

    private void save() {
        // The trimmed text is what gets both sent and stored, so surrounding spaces never reach
        // preferences.
        String nickname = mEdtNickname.getText().toString().trim();
        // Male gives M, female gives F and neither gives N. For example, a stored sex of 1 checks
        // female and is sent as F.
        String gender = mRbMale.isChecked() ? "M" : mRbFemale.isChecked() ? "F" : "N";
        // The dialog stays up until mustRun below dismisses it.
        showLoadingDialog("正在保存");
        ModelFactory.getUpdateUserInfoModel().updateUserInfo(avatarUrl, nickname, gender, new CommonCallback<Common>() {
            @Override
            public void success(Call<Common> call, Response<Common> response) {
                PreferenceHelper.getInstance().putString("PREFERENCES_UNAME", nickname);
                PreferenceHelper.getInstance().putString("PREFERENCES_UICON", avatarUrl);
                // Maps the letter back to the stored int: M to 0, F to 1 and N to -1, so reopening
                // the screen shows the same choice.
                PreferenceHelper.getInstance().putInt("PREFERENCES_UESR_SEX", "M".equals(gender) ? 0 : "F".equals(gender) ? 1 : -1);
                // The event carries only the avatar URL and nickname; gender reaches other screens
                // only through preferences.
                EventBus.getDefault().post(new EBUpdateUserInfoEvent(avatarUrl, nickname));
                ToastUtil.show("修改成功");
                finish();
            }

            @Override
            public void mustRun(Call<Common> call) {
                super.mustRun(call);
                // The loading dialog opened in save is closed here, not in success.
                dismissLoading();
            }
        });
    }
}
