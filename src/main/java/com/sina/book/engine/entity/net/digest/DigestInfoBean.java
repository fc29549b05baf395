package com.sina.book.engine.entity.net.digest;

import com.sina.book.engine.entity.net.Common;

public class DigestInfoBean extends Common {
}
