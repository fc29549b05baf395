package com.sina.book.engine.entity.search;

import com.sina.book.engine.entity.net.Common;

public class TagListBean extends Common {
}
