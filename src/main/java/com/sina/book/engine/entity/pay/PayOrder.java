/*
 * A response type with no members beyond those of Common.
 */
package com.sina.book.engine.entity.pay;

import com.sina.book.engine.entity.net.Common;

public class PayOrder extends Common {
}
