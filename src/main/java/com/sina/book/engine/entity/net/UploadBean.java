package com.sina.book.engine.entity.net;

public class UploadBean extends Common {
}
