/*
 * Adds no fields to Common, so only what Common declares is read.
 */
package com.sina.book.engine.entity.net.fanswithgift;

import com.sina.book.engine.entity.net.Common;

public class BookFansUser extends Common {
}
