package com.sina.book.control;

/**
 * HttpTask 交给 HttpCallback 的结果；result 与 data 是同一个解析结果
 */
public class HttpResponse {
    public int statusCode;
    public Object result;
    public Object data;
    public GenericTask task;
}
