/*
 * Uploads an image file as a multipart part named avatar_file, and sends the file name both as a
 * separate field and as the part's file name.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.engine.entity.net.UploadBean;
import com.sina.book.utils.user.UserSession;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadAvatarModel {

    //上传头像图片
    public void uploadAvatar(File file, CommonCallback<UploadBean> callback) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar_file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        RetrofitManager.getInstance().createApi()
                .uploadAvatar(UserSession.getWeiboAccessToken(), file.getName(), part)
                .enqueue(callback);
    }
}
