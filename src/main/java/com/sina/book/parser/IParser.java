/*
 * Single-method parsing contract that BaseParser implements.
 */
package com.sina.book.parser;

/**
 * 把接口返回的字符串解析成结果对象；无法解析时返回 null
 */
public interface IParser {
    Object parseString(String jsonString);
}
