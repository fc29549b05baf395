/*
 * Uploads an image file as a multipart request through the app's Retrofit API and reports the
 * outcome to a three-method callback. Success passes the URL from the response data, a non-success
 * response passes the server's message, a network failure passes the exception message, and
 * onFinish is wired to the mustRun hook.
 */
package com.sina.book.utils;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.UploadBean;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 上传头像图片（upload_avatar.php，multipart）；成功时回调图片地址。
 */
public class UploadUtils {

    /**
     * onFinish comes after the success or failure call on the null-file path and from mustRun on
     * the network path.
     */
    public interface UploadCallback {
        void onSuccess(String urlpath);

        void onFailure(String error);

        void onFinish();
    }

    public static void upload(String accessToken, String fileKey, File file, UploadCallback callback) {
        // A null file fails synchronously with an empty message, and onFinish still follows, so
        // callers get the same pair of calls as on a failed upload.
        if (file == null) {
            callback.onFailure("");
            callback.onFinish();
            return;
        }
        // The form field is avatar_file and the uploaded file name is fileKey plus .jpg; the bytes
        // are sent as image/jpeg whatever the file holds.
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar_file", fileKey + ".jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        RetrofitManager.getInstance().createApi().uploadAvatar(accessToken, fileKey, part)
                .enqueue(new CommonCallback<UploadBean>() {
                    @Override
                    public void success(Call<UploadBean> call, Response<UploadBean> response) {
                        // Reads the URL out of the response body's data.
                        callback.onSuccess(response.body().getData().getUrl());
                    }

                    @Override
                    public void other(Call<UploadBean> call, Response<UploadBean> response) {
                        // A response CommonCallback routes to other carries the error text in its
                        // status.
                        callback.onFailure(response.body().getStatus().getMsg());
                    }

                    @Override
                    public void onFailure(Call<UploadBean> call, Throwable t) {
                        super.onFailure(call, t);
                        callback.onFailure(t.getMessage());
                    }

                    @Override
                    public void mustRun(Call<UploadBean> call) {
                        // Tied to CommonCallback's mustRun, which is where onFinish is delivered
                        // on the network path.
                        callback.onFinish();
                    }
                });
    }
}
