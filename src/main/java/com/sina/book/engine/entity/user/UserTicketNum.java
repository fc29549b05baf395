/*
 * Read-only holder: Common plus a DataBean with a single int ticket_num, which is 0 when unset.
 */
package com.sina.book.engine.entity.user;

import com.sina.book.engine.entity.net.Common;

public class UserTicketNum extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int ticket_num;

        public int getTicket_num() {
            return ticket_num;
        }
    }
}
