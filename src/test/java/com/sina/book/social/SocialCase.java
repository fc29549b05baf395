package com.sina.book.social;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sina.book.AppTest;
import com.sina.book.api.CommonCallback;
import com.sina.book.engine.ModelFactory;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.LoginResult;
import com.sina.book.engine.entity.net.comment.CommentPost;
import com.sina.book.engine.model.LoginResultModel;
import com.sina.book.engine.model.UserAccountModel;
import com.sina.book.utils.PreferenceHelper;
import com.sina.book.utils.user.DeviceIdManager;
import com.sina.book.utils.user.LoginManager;
import com.sina.book.utils.user.UserSession;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * 书友圈、分享、摘抄测试公用：一台新手机先像启动时那样静默注册为游客，再像验证页那样以手机号登录
 * （验证码即书城服务替身打在控制台上的那个）；打开 app 刚请求的页面；找列表里的行，翻下一页；
 * 经 app 自己的评论接口为别的书友准备评论。
 */
public abstract class SocialCase extends AppTest {

    static String loginType() {
        return PreferenceHelper.getInstance().getString("LOGIN_TYPE", "");
    }

    /** 新设备号的游客；静态的闸门比每个测试新建的 Application 活得久，先放开 */
    static void guest() throws Exception {
        PreferenceHelper.getInstance().putString("device_id", UUID.randomUUID().toString().replace("-", ""));
        DeviceIdManager.getInstance(app()).init();
        Field f = LoginResultModel.class.getDeclaredField("isSilentRegis");
        f.setAccessible(true);
        f.set(null, false);
        ModelFactory.getLoginResultModel().SilentRegis();
        until(() -> "imei_".equals(loginType()));
        run(300);
    }

    /** 游客再以手机号登录，等到账户信息（含绑定的手机）存好；返回 uid */
    static String phoneLogin(String phone) throws Exception {
        guest();
        boolean[] sent = new boolean[1];
        ModelFactory.getVerificationCodeModel().getVerificationCode(phone, "login", new CommonCallback<Common>() {
            @Override
            public void success(Call<Common> call, Response<Common> response) {
                sent[0] = true;
            }
        }, null);
        until(() -> sent[0]);
        boolean[] done = new boolean[1];
        ModelFactory.getLoginResultModel().getLoginResult("tel_" + server.code(phone), "", phone, "", "", new CommonCallback<LoginResult>() {
            @Override
            public void success(Call<LoginResult> call, Response<LoginResult> response) {
                LoginResult.UserinfoBean info = response.body().getUserinfo();
                LoginManager.onLoginSuccess(info.getUid(), response.body().getToken(), "tel_", info.getScreen_name(),
                        info.getProfile_image_url(), info.getGender(), LoginManager.LoginType.PHONE);
                done[0] = true;
            }
        });
        until(() -> done[0] && UserAccountModel.isBindType("tel"));
        run(300);
        return UserSession.getWeiboUid();
    }

    /** 当前账号经 app 的评论接口发一条评论（parentId 不空则为回复），返回它的 id */
    static String post(String bid, int type, String parentId, String content) {
        String[] id = new String[1];
        CommonCallback<CommentPost> callback = new CommonCallback<CommentPost>() {
            @Override
            public void success(Call<CommentPost> call, Response<CommentPost> response) {
                CommentPost.DataBean data = response.body().getData();
                id[0] = (parentId == null ? data.getPost_info() : data.getReply_info()).getId();
            }
        };
        if (parentId == null) {
            ModelFactory.getCommentActionModel().post(bid, content, type, callback);
        } else {
            ModelFactory.getCommentActionModel().reply(bid, parentId, "", content, type, callback);
        }
        until(() -> id[0] != null);
        return id[0];
    }

    /** 最近一个提示的文字（自定义样式的提示取它视图上的文字） */
    static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        android.widget.Toast latest = ShadowToast.getLatestToast();
        if (text == null && latest != null && latest.getView() != null) {
            text = String.join("", texts(latest.getView()));
        }
        return String.valueOf(text);
    }

    /** 正显示着的最近一个对话框的视图，没有为 null */
    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    /** 页面上是否显示着含 text 的文字 */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        for (String t : texts(view)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从头滚过列表，返回显示着含 text 的文字的那一行；没有为 null。
     * （XRecyclerView 的 getAdapter 给的是里面那个，LayoutManager 的条数不含头尾，所以滚到取不到行为止）
     */
    static View row(RecyclerView list, String text) {
        for (int p = 0; ; p++) {
            list.scrollToPosition(p);
            run(20);
            RecyclerView.ViewHolder holder = list.findViewHolderForLayoutPosition(p);
            if (holder == null) {
                return null;
            }
            if (shows(holder.itemView, text)) {
                return holder.itemView;
            }
        }
    }

    /** 滚到底，像滚动停下时那样让列表加载下一页 */
    static void loadMore(RecyclerView list) {
        row(list, "\u0000");
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        run(300);
    }

    /** 像系统那样打开 app 最近请求的页面 */
    static <T extends Activity> T open() throws Exception {
        return SocialCase.<T>openController().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> openController() throws Exception {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        run(300);
        return controller;
    }
}
