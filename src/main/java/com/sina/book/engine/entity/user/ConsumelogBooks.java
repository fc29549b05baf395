/*
 * Read-only book consumption log: Common plus a ConsumelogBean that wraps a list of DataBean
 * entries with time, title, book_id and an int type.
 */
package com.sina.book.engine.entity.user;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class ConsumelogBooks extends Common {

    private ConsumelogBean consumelog;

    public ConsumelogBean getConsumelog() {
        return consumelog;
    }

    public static class ConsumelogBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String time;
            private String title;
            private String book_id;
            private int type;

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public String getBook_id() {
                return book_id;
            }

            /**
             * The accessors are gettype and settype, unlike ConsumelogPay's getType and setType.
             * type is the only field here that can be changed in place.
             */
            public int gettype() {
                return type;
            }

            public void settype(int type) {
                this.type = type;
            }
        }
    }
}
