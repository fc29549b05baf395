package com.sina.book.engine.entity.net;

public class IntegralPayInfoBean extends Common {
}
