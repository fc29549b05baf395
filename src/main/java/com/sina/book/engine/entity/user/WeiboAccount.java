/*
 * Subclass of Common with no members of its own.
 */
package com.sina.book.engine.entity.user;

import com.sina.book.engine.entity.net.Common;

public class WeiboAccount extends Common {
}
