/*
 * Lets the user crop an image given by file path and upload the result. start and startForResult
 * put the path and a crop type into the intent. initData reads both, passes the type to the crop
 * view and the mask, and decodes the bitmap; it marks the image invalid when the path is empty or
 * decoding fails. The confirm icon then runs init2, which compresses the cropped bitmap to a temp
 * JPEG and uploads it. On success it posts an EBClipPicEvent with the returned URL and the crop
 * type, then finishes with RESULT_OK.
 */
package com.sina.book.ui.activity.user.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.book.R;
import com.sina.book.base.BaseActivity;
import com.sina.book.engine.entity.eventbusbean.EBClipPicEvent;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.ui.view.clip.ClipImageView;
import com.sina.book.ui.view.clip.MaskView;
import com.sina.book.useraction.newactionlog.ActionLogger;
import com.sina.book.utils.BitmapUtils;
import com.sina.book.utils.SignUtils;
import com.sina.book.utils.UploadUtils;
import com.sina.book.util.StorageUtil;
import com.sina.book.utils.display.LogUtil;
import com.sina.book.utils.net.NetworkUtils;
import com.sina.book.utils.user.UserSession;
import com.sina.book.widget.dialog.LoadingDialog;

import java.io.File;

/**
 * 图片剪裁并上传界面
 */
public class ClipActivity extends BaseActivity {



    /**
     * Created lazily by getLoadingDialog and reused across uploads.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Set in initData to the user session's access token and passed as the first argument of
     * UploadUtils.upload.
     */
    private String tempDir = "";

    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.titlebar_iv_left)
    ImageView titlebarIvLeft;
    @BindView(R.id.titlebar_iv_right)
    ImageView titlebarIvRight;
    @BindView(R.id.titlebar_tv_center)
    TextView titlebarTvCenter;
    @BindView(R.id.clip_img)
    ClipImageView clipImg;
    @BindView(R.id.maskview)
    MaskView maskView;
    private String imagePath = "";
    /**
     * Set to false when no path was given or the bitmap could not be decoded; the confirm icon
     * then does nothing.
     */
    private boolean imageValid = true;
    /**
     * Defaults to 1, and start always sends 1. initData reads the intent's value, which is 0 when
     * extras exist but have no type key.
     */
    private int cropType = 1;

    public static void start(Activity activity, String PATH) {
        Intent intent = new Intent(activity, ClipActivity.class);
        intent.putExtra("PATH", PATH);
        intent.putExtra("type", 1);
        activity.startActivity(intent);
    }

    public static void startForResult(Activity activity, String PATH, int type, int requestCode) {
        Intent intent = new Intent(activity, ClipActivity.class);
        intent.putExtra("PATH", PATH);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clip;
    }

    @Override
    public void initViews() {
        layoutTitle.setBackgroundColor(Color.parseColor("#000000"));
        titlebarTvCenter.setText("");
        titlebarIvLeft.setImageResource(R.drawable.icon_fault);
        titlebarIvRight.setImageResource(R.drawable.icon_check_w);
    }

    @Override
    public void initData() {
        super.initData();
        tempDir = UserSession.getWeiboAccessToken();
        // If the intent has no extras, getExtras() returns null and this throws; the exception is
        // swallowed, which leaves imagePath empty so the branch below marks the image invalid.
        try {
            imagePath = getIntent().getExtras().getString("PATH");
            cropType = getIntent().getExtras().getInt("type");
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(imagePath)) {
            imageValid = false;
            clipImg.setVisibility(View.GONE);
        } else {
            clipImg.setType(cropType);
            maskView.setType(cropType);

            Bitmap bitmap = BitmapUtils.decodeBitmap(this, imagePath);
            if (bitmap == null) {
                imageValid = false;
                clipImg.setVisibility(View.GONE);
                ToastUtil.show("", Toast.LENGTH_SHORT);
            } else {
                clipImg.setImageBitmap(bitmap);
            }
        }
    }

    private void init2() throws Exception {
        if (!NetworkUtils.isConnected(null)) {
            ToastUtil.show("");
        } else {
            // The temp file name is fixed, so each upload overwrites the previous file; both
            // upload callbacks delete it.
            String tempPath = StorageUtil.getDirByType(StorageUtil.DIR_TYPE_TEMP) + File.separator + "tempCompressImg" + ".jpg";
            File file = null;
            try {
                Bitmap bitmap = clipImg.getClippedBitmap();
                // The last argument is 100 for crop type 1 and 500 for any other type. A failure
                // here is only logged and leaves file null.
                BitmapUtils.compressToFile(bitmap, tempPath, cropType == 1 ? 100 : 500);
                file = new File(tempPath);
            } catch (Exception e) {
                LogUtil.e(e.toString());
            }

            loadingDialog = getLoadingDialog();
            loadingDialog.show("");
            // The upload key is the MD5 of the compressed file, or the current time in
            // milliseconds when compression failed.
            String fileKey = file != null ? SignUtils.md5File(file) : String.valueOf(System.currentTimeMillis());

            // On success the temp file is deleted, an EBClipPicEvent carries the URL and crop type
            // to subscribers, and the activity finishes with RESULT_OK. onFinish dismisses the
            // dialog and deletes the file again if it still exists.
            UploadUtils.upload(tempDir, fileKey, file, new UploadUtils.UploadCallback() {
                @Override
                public void onSuccess(String urlpath) {
                    try {
                        File file = new File(tempPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception ex) {
                    }
                    ToastUtil.show("", Toast.LENGTH_SHORT);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EBClipPicEvent(urlpath, cropType));
                    setResult(Activity.RESULT_OK);
                    finish();
                }

                @Override
                public void onFailure(String error) {
                    ToastUtil.show("", Toast.LENGTH_SHORT);
                }

                @Override
                public void onFinish() {
                    if (loadingDialog != null) {
                        dismissLoadingDialog();
                    }
                    try {
                        File file = new File(tempPath);
                        if (file.exists())
                            file.delete();
                    } catch (Exception ex) {
                    }
                }
            });
        }
    }

    @OnClick({R.id.titlebar_iv_left, R.id.titlebar_iv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_iv_left:
                // 返回的时候 RESULT_CANCELED
                setResult(RESULT_CANCELED);
                ActionLogger.getInstance().logBack();
                finish();
                break;
            case R.id.titlebar_iv_right:
                // With an invalid image the confirm icon is a no-op; any exception thrown by init2
                // is logged rather than propagated.
                if (imageValid) {
                    try {
                        init2();
                    } catch (Exception e) {
                        LogUtil.e(LogUtil.getTag() + "" + e.getMessage());
                    }
                }
                break;
        }
    }

    /**
     * 加载框
     */
    private LoadingDialog getLoadingDialog() {
        // The dialog is built only once. Releasing the back key dismisses it, and returning false
        // leaves the key event unconsumed.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog.cancel();
                    }
                }
                return false;
            });
        }
        return loadingDialog;
    }

    /**
     * 关闭加载框
     */
    private void dismissLoadingDialog() {
        // Acts only when the dialog exists and is showing, so a repeated call does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
        }
    }

}
