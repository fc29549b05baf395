package com.sina.book.engine.entity.net.bookcity;

import com.sina.book.engine.entity.net.Common;

public class BookCityBean extends Common {
}
