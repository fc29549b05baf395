/*
 * Adds to Common a data object whose only value is server_time, kept as an unparsed String.
 */
package com.sina.book.engine.entity.WeeklyReadTime;

import com.sina.book.engine.entity.net.Common;

public class ServerTime extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String server_time;

        public String getServer_time() {
            return server_time;
        }
    }
}
