/*
 * Tests profile maintenance: binding and changing the phone, switching the QQ binding, and
 * changing the avatar, nickname and gender. Each change is checked on screen and again by
 * reopening the page or logging in anew. Chained screens are handled with `next(...)`, which takes
 * the started activity, and `deliver(parent, child)`, which passes a finished child back to its
 * parent. This lets phone binding and avatar picking continue past their child pages. `Gallery` is
 * a content provider registered under authority "media" that answers every query with one image
 * path for the avatar picker to list.
 */
package com.sina.book.user;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.sina.book.R;
import com.sina.book.engine.model.UserAccountModel;
import com.sina.book.ui.activity.user.profile.ClipActivity;
import com.sina.book.ui.activity.user.profile.ProfileBindActivity;
import com.sina.book.ui.activity.user.profile.UserinfoChangeActivity;
import com.sina.book.ui.view.CommonLabel;
import com.sina.book.utils.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 资料：绑定手机、换绑手机、绑定/解绑第三方账号、选图剪裁上传头像、改昵称与性别。
 */
public class ProfileTest extends UserCase {

    private static ProfileBindActivity bindPage() {
        ProfileBindActivity page = open(ProfileBindActivity.class);
        // The page shows 正在获取绑定状态 while the bind state loads, and waiting for it to go keeps
        // callers from reading switches too early. The wait itself is not asserted.
        until(() -> !shows(page, "正在获取绑定状态"));
        return page;
    }

    @Test
    public void bindPhone() throws Exception {
        guest();
        // A QQ login leaves the account without a phone, so the bind label leads to the
        // phone-binding form.
        loginByQq();
        ProfileBindActivity profile = bindPage();
        profile.findViewById(R.id.label_account_bind).performClick();
        Activity phoneBind = next(profile);
        ((EditText) phoneBind.findViewById(R.id.edt_phone_num)).setText("13800138021");
        phoneBind.findViewById(R.id.text_next_step).performClick();
        until(() -> shadowOf(phoneBind).peekNextStartedActivity() != null);
        Activity verify = next(phoneBind);
        typeCode(verify, server.code("13800138021"));
        assertTrue(until(verify::isFinishing));
        // Once the verify page finishes, its result is passed to the bind form, which must then
        // finish too.
        deliver(phoneBind, verify);
        assertTrue(until(phoneBind::isFinishing));
        // The bound number is masked as the first three digits, five stars and the last three:
        // 138*****021.
        assertTrue(until(() -> shows(profile, "138*****021")));
        assertTrue(UserAccountModel.isBindType("tel"));
    }

    @Test
    public void changeBoundPhone() throws Exception {
        guest();
        String uid = phoneLogin("13800138022");
        ProfileBindActivity profile = bindPage();
        assertTrue(shows(profile, "138*****022"));
        profile.findViewById(R.id.label_account_bind).performClick();
        // With a phone already bound, the same label opens the change form, which asks for the old
        // and new numbers.
        Activity change = next(profile);
        ((EditText) change.findViewById(R.id.edt_phone_num_old)).setText("13800138022");
        ((EditText) change.findViewById(R.id.edt_phone_num_new)).setText("13800138023");
        change.findViewById(R.id.text_next_step).performClick();
        until(() -> shadowOf(change).peekNextStartedActivity() != null);
        Activity verify = next(change);
        // The code is the one sent to the new number.
        typeCode(verify, server.code("13800138023"));
        assertTrue(until(verify::isFinishing));
        assertEquals("手机号更换成功", toast());
        deliver(change, verify);
        assertTrue(change.isFinishing());
        // Passing the change form back to the profile updates the masked number to the new one.
        deliver(profile, change);
        assertTrue(shows(profile, "138*****023"));
        // 换号后退出登录，回到游客
        assertEquals("imei_", loginType());
        // 新号登录同一账号，旧号不再是它
        assertEquals(uid, phoneLogin("13800138023"));
        // The new number now logs into the same uid, while the old number gets a different
        // account.
        assertNotEquals(uid, phoneLogin("13800138022"));
    }

    @Test
    public void bindAndUnbindQq() {
        guest();
        phoneLogin("13800138024");
        ProfileBindActivity profile = bindPage();
        CommonLabel qq = profile.findViewById(R.id.label_accountbind_qq);
        assertFalse(qq.getSwitchbtEnd().isChecked());
        qq.getSwitchbtEnd().performClick();
        run(500);
        // The dialog closing marks the end of the bind request, after which the switch must be on.
        assertTrue(until(() -> dialog() == null));
        assertTrue(qq.getSwitchbtEnd().isChecked());
        // 重新打开也是已绑定（服务端记下了）
        assertTrue(bindPage().<CommonLabel>findViewById(R.id.label_accountbind_qq).getSwitchbtEnd().isChecked());
        // The switch on the first page is clicked again to unbind, and a reopened page must agree.
        qq.getSwitchbtEnd().performClick();
        run(500);
        assertTrue(until(() -> dialog() == null));
        assertFalse(qq.getSwitchbtEnd().isChecked());
        assertFalse(bindPage().<CommonLabel>findViewById(R.id.label_accountbind_qq).getSwitchbtEnd().isChecked());
    }

    /** 本机相册：MediaStore 里的一张图 */
    public static class Gallery extends ContentProvider {
        /**
         * Static so the test can set it before Robolectric creates the provider.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection and order are ignored: the cursor always has one `DATA` column
            // and one row.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void avatarNicknameAndGender() throws Exception {
        guest();
        phoneLogin("13800138025");
        File dir = new File(app().getExternalFilesDir(null), "Camera");
        dir.mkdirs();
        File photo = new File(dir, "me.png");
        // Writes a real 400×300 PNG under the app's external files dir so the clip page has an
        // image to decode.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        Gallery.path = photo.getPath();
        // "media" is the authority of `MediaStore` URIs, so the picker's image query reaches
        // `Gallery`.
        Robolectric.setupContentProvider(Gallery.class, "media");

        UserinfoChangeActivity edit = open(UserinfoChangeActivity.class);
        edit.findViewById(R.id.layout_avatar).performClick();
        Activity pick = next(edit);
        // Waits for the picker to list the single gallery image.
        until(() -> ((RecyclerView) pick.findViewById(R.id.recycler_avatar)).getAdapter().getItemCount() == 1);
        tapItem(pick.findViewById(R.id.recycler_avatar), 0);
        Activity clip = next(pick);
        assertTrue(clip instanceof ClipActivity);
        // The right title-bar icon confirms the crop and finishes the clip page.
        clip.findViewById(R.id.titlebar_iv_right).performClick();
        assertTrue(until(clip::isFinishing));
        // Passing the clip result to the picker makes it finish as well.
        deliver(pick, clip);
        assertTrue(pick.isFinishing());

        ((EditText) edit.findViewById(R.id.edt_nickname)).setText("读书的猫");
        ((RadioButton) edit.findViewById(R.id.rb_female)).setChecked(true);
        // Saving sends the avatar, nickname and gender, and the edit page finishes when that is
        // done.
        edit.findViewById(R.id.titlebar_tv_right).performClick();
        assertTrue(until(edit::isFinishing));
        String avatar = PreferenceHelper.getInstance().getString("PREFERENCES_UICON", "");
        // The stored avatar URL lies under the server double's /avatar/ path, so the upload
        // reached the server.
        assertTrue(avatar, avatar.startsWith(server.url() + "/avatar/"));

        UserinfoChangeActivity again = open(UserinfoChangeActivity.class);
        assertEquals("读书的猫", ((EditText) again.findViewById(R.id.edt_nickname)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_female)).isChecked());
        // 服务端也记下了：再次登录时带回来
        phoneLogin("13800138025");
        assertEquals("读书的猫", PreferenceHelper.getInstance().getString("PREFERENCES_UNAME", ""));
        // Female is stored as 1.
        assertEquals(1, PreferenceHelper.getInstance().getInt("PREFERENCES_UESR_SEX", -1));
        assertEquals(avatar, PreferenceHelper.getInstance().getString("PREFERENCES_UICON", ""));
    }
}
