/*
 * Sends the comment read requests. These cover book or excerpt comment lists, reply lists, the
 * book-friends circle data, the user's own comments, the replies and likes they received, and the
 * new-count badge. Every request carries the current Weibo access token and APP_NAME and is
 * enqueued asynchronously. Paging uses a cursor: the caller passes the last id, or for likes the
 * last time, of the previous page. Only getCommentCount handles its own response, writing the
 * counts to the local user info table.
 */
package com.sina.book.engine.model.comment;

import com.sina.book.api.CommonCallback;
import com.sina.book.api.RetrofitManager;
import com.sina.book.db.table.userinfo.DBUserinfoService;
import com.sina.book.engine.entity.net.comment.BookCommentList;
import com.sina.book.engine.entity.net.comment.CommentCommunityBean;
import com.sina.book.engine.entity.net.comment.CommentFriends;
import com.sina.book.engine.entity.net.comment.CommentFriendsHot;
import com.sina.book.engine.entity.net.comment.CommentNewCount;
import com.sina.book.engine.entity.net.comment.CommentReplyList;
import com.sina.book.engine.entity.net.comment.CommentReplyMy;
import com.sina.book.engine.entity.net.comment.CommentZanMy;
import com.sina.book.engine.entity.net.comment.UserCommentList;
import com.sina.book.utils.user.UserSession;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 评论列表、书友圈、评论消息数
 */
public class NetCommentModel {
    // 评论接口的 app_name 参数
    public static final String APP_NAME = "book";

    //书籍（摘抄）评论列表，postId 为上一页最后一条
    public void getBookCommentList(String bookId, String postId, int bidType, CommonCallback<BookCommentList> callback) {
        // The service call takes postId after bidType, unlike this method's parameter order.
        RetrofitManager.getInstance().createApi()
                .getBookCommentList(UserSession.getWeiboAccessToken(), APP_NAME, bookId, bidType, postId)
                .enqueue(callback);
    }

    //评论的回复列表
    public void getCommentReplyList(String bookId, String postId, String myReplyId, String lastReplyId, int bidType, CommonCallback<CommentReplyList> callback) {
        // myReplyId and lastReplyId are both forwarded unchanged.
        RetrofitManager.getInstance().createApi()
                .getCommentReplyList(UserSession.getWeiboAccessToken(), APP_NAME, bookId, postId, myReplyId, lastReplyId, bidType)
                .enqueue(callback);
    }

    //书友圈：书架书籍的评论数
    public void getCommentFriendsList(String bookIds, CommonCallback<CommentFriends> callback) {
        // bookIds is a single string carrying all the requested ids, forwarded as is.
        RetrofitManager.getInstance().createApi()
                .getCommentFriends(UserSession.getWeiboAccessToken(), APP_NAME, bookIds)
                .enqueue(callback);
    }

    //书友圈：热门圈子
    public void getCommentFriendsHotList(CommonCallback<CommentFriendsHot> callback) {
        // The gender value sent is 1 when UserSession reports a male user and 2 otherwise.
        RetrofitManager.getInstance().createApi()
                .getCommentQuanList(UserSession.getWeiboAccessToken(), APP_NAME, UserSession.isMale() ? 1 : 2)
                .enqueue(callback);
    }

    //评论圈的帖子，lastPostId 为上一页最后一条
    public void getCommunityCommentList(String quanId, String quanType, String lastPostId, String sort, CommonCallback<CommentCommunityBean> callback) {
        RetrofitManager.getInstance().createApi()
                .getCommentQuanInfo(UserSession.getWeiboAccessToken(), APP_NAME, quanId, quanType, lastPostId, sort)
                .enqueue(callback);
    }

    //我的评论（评论管理）
    public void getUserCommentList(String lastMyId, CommonCallback<UserCommentList> callback) {
        RetrofitManager.getInstance().createApi()
                .getUserCommentList(UserSession.getWeiboAccessToken(), APP_NAME, lastMyId)
                .enqueue(callback);
    }

    //回复我的
    public void getCommentReplyMy(String lastReplyId, CommonCallback<CommentReplyMy> callback) {
        RetrofitManager.getInstance().createApi()
                .getCommentReplyMy(UserSession.getWeiboAccessToken(), APP_NAME, lastReplyId)
                .enqueue(callback);
    }

    //赞我的
    public void getCommentZanMy(String lastTime, CommonCallback<CommentZanMy> callback) {
        // This list pages by time rather than by id, with lastTime as the cursor.
        RetrofitManager.getInstance().createApi()
                .getCommentZanMy(UserSession.getWeiboAccessToken(), APP_NAME, lastTime)
                .enqueue(callback);
    }

    /**
     * 获取新的赞和回复数，存入用户信息表（用于“我的评论”红点）
     */
    public void getCommentCount() {
        RetrofitManager.getInstance().createApi()
                .getCommentNewCount(UserSession.getWeiboAccessToken(), APP_NAME)
                .enqueue(new CommonCallback<CommentNewCount>() {
                    @Override
                    public void success(Call<CommentNewCount> call, Response<CommentNewCount> response) {
                        // Both counts are stored together under the current Weibo uid.
                        DBUserinfoService.updateNetZanWithReply(UserSession.getWeiboUid(),
                                response.body().getData().getZan_count(), response.body().getData().getReply_count());
                    }

                    // Unknown status codes are ignored here, so the stored counts stay as they
                    // were.
                    @Override
                    public void unKnowCode(Call<CommentNewCount> call, Response<CommentNewCount> response) {
                    }
                });
    }
}
