package com.sina.book.api;

import java.io.IOException;

/**
 * 连接失败异常
 */

public class WifiFailException extends IOException {
}
