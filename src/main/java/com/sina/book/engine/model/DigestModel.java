/*
 * Builds and enqueues the book-excerpt requests (create, edit, delete, detail and paged list) on
 * the shared Retrofit API, each authenticated with the session access token and answered through
 * the caller's CommonCallback. Only creation carries an MD5 signature. The detail and list calls
 * can attach an optional failure listener to the callback before enqueueing. A static helper reads
 * the book availability flag from a list entry.
 */
package com.sina.book.engine.model;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.RequestFailureListener;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.DigestPushBean;
import com.sina.book.engine.entity.net.digest.DigestInfoBean;
import com.sina.book.engine.entity.net.digest.DigestListBean;
import com.sina.book.useraction.newactionlog.ActionLogUtil;
import com.sina.book.utils.AesCrypto;
import com.sina.book.utils.SignUtils;
import com.sina.book.utils.user.UserSession;

//请求数据具体的动作交给Model处理:

public class DigestModel {

    //添加摘抄
    public void creatDigest(String bookId, String digestContent, String digestTitle, String digestExtra, CommonCallback<DigestPushBean> commonCallback){
        // The signed string is content, title, extra, Weibo uid, access token, action key and
        // signing key, joined in exactly this order; bookId is sent but is not signed. A null part
        // is joined as the text "null", so a null digestExtra adds those four letters to the
        // string.
        String md5_str = digestContent+digestTitle+digestExtra+ UserSession.getWeiboUid()+UserSession.getWeiboAccessToken()+ActionLogUtil.getActionKey()+AesCrypto.signKey;
        String md5Sign = SignUtils.md5(md5_str);
        RetrofitManager.getInstance().createApi().pushBookExcerpt(digestContent,digestTitle,bookId,digestExtra,md5Sign,UserSession.getWeiboAccessToken()).enqueue(commonCallback);
    }

    //修改摘抄
    public void editDigest(String digestId, String digestContent, String digestTitle, CommonCallback<DigestPushBean> commonCallback){
        RetrofitManager.getInstance().createApi().editBookExcerpt(digestContent,digestTitle,digestId,UserSession.getWeiboAccessToken()).enqueue(commonCallback);
    }

    //删除摘抄
    public void delDigest(String digestId, CommonCallback<Common> commonCallback){
        RetrofitManager.getInstance().createApi().deleteBookExcerpt(digestId,UserSession.getWeiboAccessToken()).enqueue(commonCallback);
    }

    //获取摘抄详情
    public void getDigestInfo(String digestId, CommonCallback<DigestInfoBean> commonCallback, RequestFailureListener failureListener){
        // The listener is set only when it is non-null, so passing null keeps whatever failure
        // handling the callback already has.
        if(failureListener!=null) commonCallback.setCallBackFailListener(failureListener);
        RetrofitManager.getInstance().createApi().getBookExcerptInfo(digestId,UserSession.getWeiboAccessToken()).enqueue(commonCallback);
    }

    //获取摘抄详情-不带错误处理
    public void getDigestInfo(String digestId, CommonCallback<DigestInfoBean> commonCallback){
        RetrofitManager.getInstance().createApi().getBookExcerptInfo(digestId,UserSession.getWeiboAccessToken()).enqueue(commonCallback);
    }

    //分页请求摘抄列表-不带错误处理
    public void getDigestList(String bookId, int page, String order, Integer sameLike, CommonCallback<DigestListBean> commonCallback){
        // Delegates with a null listener, so the shared path leaves the callback's failure
        // handling untouched.
        getDigestList(bookId, page, order, sameLike, commonCallback, null);
    }

    //分页请求摘抄列表
    public void getDigestList(String bookId, int page, String order, Integer sameLike, CommonCallback<DigestListBean> commonCallback, RequestFailureListener failureListener){
        if(failureListener!=null) commonCallback.setCallBackFailListener(failureListener);
        // The API takes order (last_eid) before page, unlike this method's parameter order.
        RetrofitManager.getInstance().createApi().getBookExcerptList(bookId,order,page,sameLike, UserSession.getWeiboAccessToken()).enqueue(commonCallback);
    }

    //判断摘抄过的书籍是否下架
    public static boolean isDownBook(DigestListBean.DataBean dataBean){
        // Any value other than "1", including null, counts as unavailable and returns true.
        return !"1".equals(dataBean.getBook_checked()); //字段意义：1-表示可用，其它表示不可用
    }
}
