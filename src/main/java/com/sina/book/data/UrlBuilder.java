/*
 * Passes a url through ConstantData.addLoginInfoToUrl and returns that result.
 */
package com.sina.book.data;

/**
 * 充值等需要用户身份的接口地址
 */
public class UrlBuilder {

    public static String buildUrl(String url) {
        return ConstantData.addLoginInfoToUrl(url);
    }
}
