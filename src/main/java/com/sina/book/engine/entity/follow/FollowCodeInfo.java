/*
 * Response extending Common whose data section holds a comp code and a statement split into
 * header, contents and footer strings.
 */
package com.sina.book.engine.entity.follow;

import com.sina.book.engine.entity.net.Common;

public class FollowCodeInfo extends Common {

    /**
     * Stays null until filled, so callers reading compCode or the statement must check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String compCode;
        private StatementBean statement;

        public String getCompCode() {
            return compCode;
        }

        public StatementBean getStatement() {
            return statement;
        }

        /**
         * Holds three separate strings named header, contents and footer; nothing here joins them
         * or requires any of them to be present.
         */
        public static class StatementBean {

            private String header;
            private String contents;
            private String footer;

            public String getHeader() {
                return header;
            }

            public String getContents() {
                return contents;
            }

            public String getFooter() {
                return footer;
            }
        }
    }
}
