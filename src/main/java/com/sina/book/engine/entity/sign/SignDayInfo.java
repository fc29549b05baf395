/*
 * Read-only holder: Common plus a DataBean with two ints, day_count and is_sign. Both are 0 when
 * unset.
 */
package com.sina.book.engine.entity.sign;

import com.sina.book.engine.entity.net.Common;

public class SignDayInfo extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int day_count;
        private int is_sign;

        public int getDay_count() {
            return day_count;
        }

        public int getIs_sign() {
            return is_sign;
        }
    }
}
