/*
 * One comment record plus an ordering rule for mixed lists of rows. compare first orders rows by
 * the rank that section gives, then puts is_top rows first, then puts newer create_at first. Its
 * two-argument static form fits Comparator<CommentBean> as CommentBean::compare. Setters for
 * is_top, zan, is_zan and custom_type let these values change in place.
 */
package com.sina.book.engine.entity.net.comment;

public class CommentBean {

    private String id;
    private String relation_id;
    private int relation_type;
    private UserInfoBean user_info;
    private long create_at;
    private int is_top;
    private int is_hot;
    private String content;
    private int num;
    private int zan;
    private int is_zan;
    /**
     * Starts at 1 for ordinary rows; section treats 2 as a group-header row.
     */
    private int custom_type = 1;

    /**
     * 排序：热门分组头、热门评论、新鲜分组头、新鲜评论；同组内置顶在前，再按时间倒序
     */
    public static int compare(CommentBean bean1, CommentBean bean2) {
        // Example: a hot comment gets section 1, and a header with custom_type 2 and is_top 0 gets
        // section 2, so 1 - 2 = -1 and the hot comment sorts first.
        int section1 = section(bean1);
        int section2 = section(bean2);
        if (section1 != section2) {
            return section1 - section2;
        }
        if (bean1.is_top != bean2.is_top) {
            // Only the value 1 counts as pinned, so with 1 against 0 the pinned row returns -1 and
            // comes first.
            return bean1.is_top == 1 ? -1 : 1;
        }
        // Arguments are swapped so that the larger create_at comes first: 200 against 100 gives
        // -1.
        return Long.compare(bean2.create_at, bean1.create_at);
    }

    /**
     * Header rows reuse is_top to choose their rank: 1 gives rank 0, any other value gives 2.
     * Ordinary rows get 1 when is_hot is 1, else 3.
     */
    private static int section(CommentBean bean) {
        if (bean.custom_type == 2) {
            return bean.is_top == 1 ? 0 : 2;
        }
        return bean.is_hot == 1 ? 1 : 3;
    }

    public String getId() {
        return id;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public int getRelation_type() {
        return relation_type;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public long getCreate_at() {
        return create_at;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public String getContent() {
        return content;
    }

    public int getNum() {
        return num;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getIs_zan() {
        return is_zan;
    }

    public void setIs_zan(int is_zan) {
        this.is_zan = is_zan;
    }

    public int getCustom_type() {
        return custom_type;
    }

    public void setCustom_type(int custom_type) {
        this.custom_type = custom_type;
    }
}
