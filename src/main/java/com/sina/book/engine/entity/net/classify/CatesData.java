/*
 * Declares no members of its own, so it exposes only what Common declares.
 */
package com.sina.book.engine.entity.net.classify;

import com.sina.book.engine.entity.net.Common;

public class CatesData extends Common {
}
