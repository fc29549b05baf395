package com.sina.book.engine.entity.net.user;

import com.sina.book.engine.entity.net.Common;

public class FansLevel extends Common {
}
