/*
 * Sends comment write actions and the book detail comment summary request through the shared
 * Retrofit API. The actions are post, reply, like or unlike, delete and report. Every write action
 * carries the current Weibo access token from UserSession and the shared APP_NAME, and bidType is
 * forwarded unchanged. Post, reply and the summary report to the caller's callback. Like, delete
 * and report use SilentCallback, so a successful result is dropped.
 */
package com.sina.book.engine.model.comment;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.callback.RequestFailureListener;
import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.comment.CommentBean;
import com.sina.book.engine.entity.net.comment.CommentBoolInfoList;
import com.sina.book.engine.entity.net.comment.CommentPost;
import com.sina.book.engine.entity.net.comment.PostCommentBean;
import com.sina.book.engine.entity.net.comment.UserCommentBean;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

import static com.sina.book.engine.model.comment.NetCommentModel.APP_NAME;

/**
 * 评论的发布、回复、点赞、举报、删除。bid/bidType 为评论所属的书籍或摘抄（relation_id/relation_type）
 */
public class CommentActionModel {

    //发布评论
    public void post(String bookId, String content, int bidType, CommonCallback<CommentPost> callback) {
        RetrofitManager.getInstance().createApi()
                .pushCommentPost(UserSession.getWeiboAccessToken(), APP_NAME, bookId, content, bidType)
                .enqueue(callback);
    }

    //回复评论
    public void reply(String bookId, String postId, String replyId, String content, int bidType, CommonCallback<CommentPost> callback) {
        RetrofitManager.getInstance().createApi()
                .pushCommentReply(UserSession.getWeiboAccessToken(), APP_NAME, bookId, postId, replyId, content, bidType)
                .enqueue(callback);
    }

    //书籍详情页的评论
    public void actionInfoList(String bookId, int bidType, Integer limit, CommonCallback<CommentBoolInfoList> callback, RequestFailureListener failureListener) {
        // The failure listener is attached before enqueueing so that a failure reported by this
        // callback reaches it.
        callback.setCallBackFailListener(failureListener);
        RetrofitManager.getInstance().createApi()
                .getCommentPostBookInfo(APP_NAME, bookId, bidType, limit)
                .enqueue(callback);
    }

    /**
     * 点赞或取消，isZan 为点击后的状态：1 已赞，2 未赞
     */
    public void actionZan(String bookId, String relationId, String relationType, String isZan, int bidType) {
        // Nothing is returned to the caller; the outcome goes to SilentCallback.
        RetrofitManager.getInstance().createApi()
                .zanComment(UserSession.getWeiboAccessToken(), APP_NAME, bookId, relationId, relationType, isZan, bidType)
                .enqueue(new SilentCallback());
    }

    public void actionZan(CommentBean item) {
        // Maps the bean onto the full overload. relation_id becomes the book id and the comment id
        // becomes the relation id. relation_type is sent both as a string and as the int bidType.
        // is_zan is sent as the item currently holds it, so the item must already be set to its
        // post-click state before this call.
        actionZan(item.getRelation_id(), item.getId(), item.getRelation_type() + "", item.getIs_zan() + "", item.getRelation_type());
    }

    //删除我的评论或回复
    public void actionDelete(UserCommentBean bean) {
        // The bean's relation id, id, my_type and relation_type are forwarded as they are, and the
        // outcome is not reported.
        RetrofitManager.getInstance().createApi()
                .commentAction(UserSession.getWeiboAccessToken(), APP_NAME, bean.getRelation_id(), bean.getId(), bean.getMy_type(), bean.getRelation_type())
                .enqueue(new SilentCallback());
    }

    //举报
    public void actionReport(PostCommentBean comment, String reasonType) {
        // The comment's type is sent as a string, and reasonType is forwarded unchanged.
        RetrofitManager.getInstance().createApi()
                .reportComment(UserSession.getWeiboAccessToken(), APP_NAME, comment.getRelation_id(), comment.getId(), comment.getType() + "", reasonType, comment.getRelation_type())
                .enqueue(new SilentCallback());
    }

    // 界面已先行更新，结果不再提示
    private static class SilentCallback extends CommonCallback<Common> {
        /**
         * Only success is overridden, as a no-op; every other outcome uses CommonCallback's
         * default handling.
         */
        @Override
        public void success(Call<Common> call, Response<Common> response) {
        }
    }
}
