/*
 * Extends CommentBean with a row type, a floor id and a quoted earlier reply. Its compare and rank
 * methods order the rows of a post's reply screen.
 */
package com.sina.book.engine.entity.net.comment;

public class PostCommentBean extends CommentBean {

    /**
     * Defaults to 3, which rank maps to 2. That places such rows after the original post and the
     * user's own reply.
     */
    private int type = 3;
    private String floor_id;
    private PrevReplyBean prev_reply;
    private String my_type;

    /**
     * 排序：原帖(4)、我的回复(1)、“全部评论”头(3)、其他回复(2)；同类按时间先后
     */
    public static int compare(PostCommentBean bean1, PostCommentBean bean2) {
        // Example: a type-1 row (rank 1) against a type-2 row (rank 3) gives 1 - 3 = -2, so the
        // user's reply sorts first. Ranks stay within 0..3, so the subtraction cannot overflow.
        int rank1 = rank(bean1.type);
        int rank2 = rank(bean2.type);
        if (rank1 != rank2) {
            return rank1 - rank2;
        }
        // Long.compare avoids the int overflow that subtracting two long timestamps would risk.
        return Long.compare(bean1.getCreate_at(), bean2.getCreate_at());
    }

    /**
     * Any type other than 4, 1 or 3 gets the last rank, 3. This includes 2 and any unknown value.
     */
    private static int rank(int type) {
        switch (type) {
            case 4:
                return 0;
            case 1:
                return 1;
            case 3:
                return 2;
            default:
                return 3;
        }
    }

    public int getType() {
        return type;
    }

    public String getFloor_id() {
        return floor_id;
    }

    public PrevReplyBean getPrev_reply() {
        return prev_reply;
    }

    public String getMy_type() {
        return my_type;
    }
}
