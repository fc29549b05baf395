/*
 * Declares no members of its own, so it exposes only what Common declares.
 */
package com.sina.book.engine.entity.net;

public class SendChapterId extends Common {
}
