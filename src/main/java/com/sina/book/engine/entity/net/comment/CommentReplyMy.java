package com.sina.book.engine.entity.net.comment;

import com.sina.book.engine.entity.net.Common;

public class CommentReplyMy extends Common {
}
