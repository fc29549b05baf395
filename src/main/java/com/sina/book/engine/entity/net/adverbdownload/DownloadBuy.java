/*
 * Purchase result whose DataBean holds one boolean. Because of that, isBuy_sucss reads false both
 * for a failed purchase and when the field was never set.
 */
package com.sina.book.engine.entity.net.adverbdownload;

import com.sina.book.engine.entity.net.Common;

public class DownloadBuy extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean buy_sucss;

        public boolean isBuy_sucss() {
            return buy_sucss;
        }
    }
}
