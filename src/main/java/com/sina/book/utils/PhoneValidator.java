/*
 * Checks a phone number against a regex; null and any non-matching string give false.
 */
package com.sina.book.utils;

import java.util.regex.Pattern;

/**
 * 手机号：1 开头的 11 位数字。
 */
public class PhoneValidator {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
