package com.sina.book.engine.entity.net;

public class MonthPackBean extends Common {
}
