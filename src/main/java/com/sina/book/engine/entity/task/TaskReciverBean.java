/*
 * Read-only holder: Common plus a DataBean with vouchers_price, task_integral and task_name, all
 * strings, so amounts must be parsed before any arithmetic.
 */
package com.sina.book.engine.entity.task;

import com.sina.book.engine.entity.net.Common;

public class TaskReciverBean extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String vouchers_price;
        private String task_integral;
        private String task_name;

        public String getVouchers_price() {
            return vouchers_price;
        }

        public String getTask_integral() {
            return task_integral;
        }

        public String getTask_name() {
            return task_name;
        }
    }
}
