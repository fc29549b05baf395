/*
 * Response class that carries only the status section inherited from Common.
 */
package com.sina.book.engine.entity.net;

public class IntegralMallSingleBean extends Common {
}
