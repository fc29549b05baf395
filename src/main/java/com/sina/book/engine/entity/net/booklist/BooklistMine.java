package com.sina.book.engine.entity.net.booklist;

import com.sina.book.engine.entity.net.Common;

public class BooklistMine extends Common {
}
