/*
 * Builds a shareable poster: a remote image scaled to screen width, with a QR code for codeUrl
 * drawn onto it. The work is asynchronous, so callers use transBigImage with a callback instead of
 * transImage, which returns null. If codeUrl is null or the QR code cannot be made, the callback
 * gets the downloaded image unchanged.
 */
package com.sina.book.engine.entity.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sina.book.base.BaseApp;
import com.sina.book.utils.display.DensityUtil;
import com.sina.book.utils.display.QrCodeUtil;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.book.widget.executor.BackgroundExecutor;

public class BigImgShareContent extends ShareContent<byte[], Bitmap> {
    /**
     * The size is given in dp and converted to pixels when drawn. The two margins are used
     * directly as canvas pixel offsets for the QR code's top-left corner.
     */
    private int QRCodeSize = 0;
    private int QRCodeLiftMargin = 0;
    private int QRCodeTopMargin = 0;
    private String imageUrl;
    private String codeUrl;

    public BigImgShareContent(String imageUrl, String codeUrl, int QRCodeSize, int QRCodeLiftMargin, int QRCodeTopMargin) {
        super();
        this.imageUrl = imageUrl;
        this.codeUrl = codeUrl;
        this.QRCodeSize = QRCodeSize;
        this.QRCodeLiftMargin = QRCodeLiftMargin;
        this.QRCodeTopMargin = QRCodeTopMargin;
    }

    @Override
    protected int inJectType() {
        return ShareType.SHARE_TYPE_BIG_IMG;
    }

    @Override
    public Bitmap transImage() {
        return null;
    }

    /**
     * Glide loads the image at its original size, and composition then moves to a background
     * thread. The callback therefore runs on that executor thread, not on the main thread.
     */
    public void transBigImage(downLoadCallBack callBack) {
        Glide.with(BaseApp.appContext)
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BackgroundExecutor.getInstance().execute(() -> {
                            if (codeUrl != null) {
                                int w = resource.getWidth();
                                int h = resource.getHeight();
                                // The height keeps the aspect ratio at screen width. For example,
                                // a 540x960 image on a 1080-pixel-wide screen gives 1080*960/540 =
                                // 1920.
                                int targetHeight = BaseApp.getScreenWidth() * h / w;//等比例缩放图片
                                Bitmap qrcode = QrCodeUtil.createQrCode(codeUrl, DensityUtil.dp2px(QRCodeSize));//创建二维码
                                if (qrcode != null) {
                                    Bitmap bitmap = Bitmap.createBitmap(BaseApp.getScreenWidth(),
                                            targetHeight, Bitmap.Config.ARGB_8888);
                                    Canvas canvas = new Canvas(bitmap);
                                    float scaleW = ((float) BaseApp.getScreenWidth()) / w;
                                    float scaleH = ((float) targetHeight) / h;
                                    Matrix matrix1 = new Matrix();
                                    matrix1.postScale(scaleW, scaleH);
                                    // Scaling by scaleW and scaleH stretches the source to exactly
                                    // screen width by targetHeight, so it fills the new bitmap
                                    // from the origin.
                                    canvas.drawBitmap(Bitmap.createBitmap(resource, 0, 0, w, h, matrix1, true), 0, 0, new Paint());
                                    canvas.drawBitmap(qrcode, QRCodeLiftMargin, QRCodeTopMargin, new Paint());
                                     callBack.success(bitmap);
                                } else {
                                    callBack.success(resource);
                                }

                            } else {
                                callBack.success(resource);
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On a load failure only a toast is shown, and the callback is never
                        // invoked.
                        ToastUtil.show("网络连接失败，请检查网络状态");
                    }
                });

    }

    public interface downLoadCallBack {
        void success(Bitmap bitmap);
    }


}
