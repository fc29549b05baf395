package com.sina.book.engine.entity.net;

public class IntegralMallBean extends Common {
}
