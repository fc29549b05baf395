package com.sina.book.engine.entity.net;

public class ActivitesList extends Common {
}
