/*
 * Keeps one locally stored comment text for each combination of bid, postid and replyid in the
 * CommentHistory table, using the greenDAO session from GreenDaoHelp. Each method first looks up
 * the row matching all three keys, then reads it, rewrites or creates it, or removes it, so at
 * most one row per key triple is expected.
 */
package com.sina.book.db.table.comment;

import com.sina.book.db.config.GreenDaoHelp;
import com.sina.book.db.dao.CommentHistoryDao;

public class DBCommentService {

    /**
     * 根据bid,postid,replyid 在本地获取评论内容，没有则返回空字符串
     */
    public static String queryComment(String bid, String postId, String replyId) {
        // unique() expects zero or one match: greenDAO throws a DaoException if more than one row
        // shares the same triple, rather than picking one.
        CommentHistory commentHistory = GreenDaoHelp.getDaoSession()
                .getCommentHistoryDao()
                .queryBuilder()
                .where(CommentHistoryDao.Properties.Bid.eq(bid),
                        CommentHistoryDao.Properties.Replyid.eq(replyId), CommentHistoryDao.Properties.Postid.eq(postId))
                .build().forCurrentThread().unique();
        if (commentHistory != null) {
            return commentHistory.getContent();
        }else {
            // An empty string is returned both when no row exists and when the stored content is
            // itself empty, so callers cannot tell those two cases apart.
            return "";
        }
    }

    /**
     * 根据bid,postid,replyid 更新或者插入数据
     * 
     * @param content 评论内容
     */
    public static void updateComment(String bid, String postid, String replyid, String content) {
        CommentHistory commentHistory = GreenDaoHelp.getDaoSession()
                .getCommentHistoryDao()
                .queryBuilder()
                .where(CommentHistoryDao.Properties.Bid.eq(bid), CommentHistoryDao.Properties.Postid.eq(postid),
                        CommentHistoryDao.Properties.Replyid.eq(replyid)).build().forCurrentThread().unique();
        if (commentHistory != null) {
            commentHistory.setContent(content);
            // The loaded entity keeps its primary key, so update() rewrites that same row instead
            // of adding another.
            GreenDaoHelp.getDaoSession().getCommentHistoryDao().update(commentHistory);
        } else {
            CommentHistory newCommentHistory = new CommentHistory();
            newCommentHistory.setContent(content);
            newCommentHistory.setBid(bid);
            newCommentHistory.setPostid(postid);
            newCommentHistory.setReplyid(replyid);
            // The new entity has no key yet, so saveInTx inserts it in its own transaction.
            GreenDaoHelp.getDaoSession().getCommentHistoryDao().saveInTx(newCommentHistory);
        }

    }

    /**
     * 根据bid,postid,replyid,删除对应数据
     */
    public static void deleteComment(String bid, String postid, String replyid) {
        CommentHistory commentHistory = GreenDaoHelp.getDaoSession()
                .getCommentHistoryDao()
                .queryBuilder()
                .where(CommentHistoryDao.Properties.Bid.eq(bid), CommentHistoryDao.Properties.Postid.eq(postid),
                        CommentHistoryDao.Properties.Replyid.eq(replyid)).build().forCurrentThread().unique();
        // Deleting a comment that was never stored does nothing.
        if (commentHistory != null) {
            GreenDaoHelp.getDaoSession().getCommentHistoryDao().delete(commentHistory);
        }
    }

}
