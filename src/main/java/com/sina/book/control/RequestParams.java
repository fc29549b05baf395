package com.sina.book.control;

/**
 * HttpTask 的请求参数（url、httpmethod 以及调用方自带的键）
 */
public class RequestParams extends TaskParams {
}
