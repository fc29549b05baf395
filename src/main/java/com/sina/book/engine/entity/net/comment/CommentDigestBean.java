/*
 * CommentBean subclass whose getType returns custom_type unchanged.
 */
package com.sina.book.engine.entity.net.comment;

public class CommentDigestBean extends CommentBean {

    public int getType() {
        return getCustom_type();
    }
}
