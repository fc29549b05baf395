/*
 * A response type with no members beyond those of Common.
 */
package com.sina.book.engine.entity.net;

public class VoucherDay extends Common {
}
