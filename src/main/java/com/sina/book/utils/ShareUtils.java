/*
 * Shares a piece of content to WeChat (chat or timeline), QQ (chat or QZone) or Weibo, chosen by a
 * direction constant. share first turns the content into a bitmap on a background executor, then
 * hops to the activity's UI thread and dispatches to the matching SDK call. For QQ, a listener is
 * kept in a static field so that onActivityResult, which the share activity must forward, can
 * report a cancel. That listener and each WeChat path finish or leave the activity as their own
 * code shows; only the QQ path ends the activity itself.
 */
package com.sina.book.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.sina.book.engine.entity.share.ShareContent;
import com.sina.book.engine.entity.share.ShareDir;
import com.sina.book.engine.entity.share.ShareType;
import com.sina.book.utils.display.BitmapSaver;
import com.sina.book.utils.user.ShareSdkManager;
import com.sina.book.widget.executor.BackgroundExecutor;
import com.sina.book.widget.toast.ToastUtil;
import com.sina.weibo.sdk.api.share.WeiboMultiMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

/**
 * 分享到微信好友/朋友圈、QQ/QQ 空间、微博（方向见 ShareDir）。图片在后台生成，SDK 调用回到主线程。
 * 微博的结果回到分享页的 onResponse，QQ 的结果回到这里的监听。
 */
public class ShareUtils {

    /**
     * Listener of the QQ share in progress; set by shareToQQ and cleared by onActivityResult, so
     * only the latest QQ share can receive a forwarded cancel.
     */
    private static IUiListener qqListener;

    /**
     * Returns at once; the SDK call happens later on the UI thread after the image is built, so
     * the activity must still be alive then.
     */
    public static void share(int direction, Activity activity, ShareContent content) {
        // transImage may be slow (decoding or drawing), so it runs off the UI thread; its result
        // may be null, which the share paths below check.
        BackgroundExecutor.getInstance().execute(() -> {
            Bitmap image = (Bitmap) content.transImage();
            // The SDK calls and toasts need the UI thread, hence the switch runs inside
            // runOnUiThread.
            activity.runOnUiThread(() -> {
                switch (direction) {
                    case ShareDir.SHARE_DIR_WX:
                    case ShareDir.SHARE_DIR_FIREND:
                        // Without the WeChat app installed nothing is sent; the toast is the only
                        // feedback and the activity is left open.
                        if (!ShareSdkManager.getInstance().getWxApi().isWXAppInstalled()) {
                            ToastUtil.show(activity, "您的手机还没有安装“微信”哦~");
                            break;
                        }
                        shareToWeChat(direction == ShareDir.SHARE_DIR_FIREND, content, image);
                        break;
                    case ShareDir.SHARE_DIR_QQ:
                    case ShareDir.SHARE_DIR_QZ:
                        shareToQQ(direction == ShareDir.SHARE_DIR_QZ, activity, content, image);
                        break;
                    case ShareDir.SHARE_DIR_WB:
                        WeiboMultiMessage message = new WeiboMultiMessage();
                        message.title = content.getTitle();
                        // Weibo text is the title, a space, the subtitle (empty when null) and,
                        // only when there is a URL, a space and the URL; for example title "A", no
                        // subtitle, url "u" gives "A  u".
                        message.text = content.getTitle() + " " + nullToEmpty(content.getSubtitle())
                                + (content.getUrl() == null ? "" : " " + content.getUrl());
                        message.actionUrl = content.getUrl();
                        message.image = image;
                        ShareSdkManager.getInstance().getWeiboShareApi().sendRequest(activity, message);
                        break;
                    default:
                        break;
                }
            });
        });
    }

    /**
     * The three image types, any of which is shared as a picture when a bitmap was produced.
     */
    private static boolean isImage(ShareContent content) {
        return content.getType() == ShareType.SHARE_TYPE_IMG || content.getType() == ShareType.SHARE_TYPE_BIG_IMG
                || content.getType() == ShareType.SHARE_TYPE_IMAGE_PATH;
    }

    private static void shareToWeChat(boolean timeline, ShareContent content, Bitmap image) {
        WXMediaMessage message;
        // An image type only becomes an image message when a bitmap exists; otherwise it falls
        // through to the text check and then to a web page with the content URL.
        if (isImage(content) && image != null) {
            message = new WXMediaMessage(new WXImageObject(image));
        } else if (content.getType() == ShareType.SHARE_TYPE_TEXT) {
            message = new WXMediaMessage(new WXTextObject(nullToEmpty(content.getSubtitle())));
        } else {
            message = new WXMediaMessage(new WXWebpageObject(content.getUrl()));
        }
        message.title = content.getTitle();
        message.description = content.getSubtitle();
        // The thumbnail is attached for every message kind whenever a bitmap exists, including
        // text and web page shares.
        if (image != null) {
            message.thumbData = thumb(image);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id, so two shares
        // within the same millisecond share an id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // timeline true sends to the WeChat timeline scene, false to a chat session.
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        ShareSdkManager.getInstance().getWxApi().sendReq(req);
    }

    private static void shareToQQ(boolean qzone, Activity activity, ShareContent content, Bitmap image) {
        Bundle params = new Bundle();
        params.putString("title", content.getTitle());
        params.putString("summary", content.getSubtitle());
        params.putString("targetUrl", content.getUrl());
        // With a bitmap the image is written to a local file and its path is sent with req_type 5;
        // the file name carries the current time so repeated shares do not overwrite each other.
        if (isImage(content) && image != null) {
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", BitmapSaver.saveBitmap("qqshare" + System.currentTimeMillis(), image));
        } else {
            params.putInt("req_type", 1);
            // Otherwise req_type 1 is sent and an image URL is added only when the content's image
            // is already a String; a Bitmap or other object is dropped.
            if (content.getImage() instanceof String) {
                params.putString("imageUrl", (String) content.getImage());
            }
        }
        // Every outcome finishes the activity; success and error also show a toast, a cancel
        // closes silently.
        qqListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                ToastUtil.show("分享成功");
                activity.finish();
            }

            @Override
            public void onError(UiError error) {
                ToastUtil.show("分享失败");
                activity.finish();
            }

            @Override
            public void onCancel() {
                activity.finish();
            }
        };
        // qzone true goes to QZone, false to a QQ chat; both receive the same params and listener.
        if (qzone) {
            ShareSdkManager.getInstance().getTencent().shareToQzone(activity, params, qqListener);
        } else {
            ShareSdkManager.getInstance().getTencent().shareToQQ(activity, params, qqListener);
        }
    }

    /**
     * QQ returns here when the share page is left without a result.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-OK result turns into a cancel; with RESULT_OK nothing is called here.
        if (qqListener != null && resultCode != Activity.RESULT_OK) {
            qqListener.onCancel();
        }
        // Cleared on every call, so a later result cannot reach an old share's listener.
        qqListener = null;
    }

    private static byte[] thumb(Bitmap image) {
        // Scales to 120 px wide keeping the aspect ratio; for a 600x900 image the height is
        // 120*900/600 = 180. Math.max guards against dividing by a zero width.
        Bitmap small = Bitmap.createScaledBitmap(image, 120, 120 * image.getHeight() / Math.max(image.getWidth(), 1), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        small.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    /**
     * Used where the SDK message would otherwise carry the text "null" from string concatenation
     * or a null text object.
     */
    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
