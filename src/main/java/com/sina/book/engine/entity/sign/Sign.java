/*
 * Subclass of Common with no members of its own.
 */
package com.sina.book.engine.entity.sign;

import com.sina.book.engine.entity.net.Common;

public class Sign extends Common {
}
