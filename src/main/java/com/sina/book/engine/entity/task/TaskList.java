/*
 * Task list whose DataBean entries can be ordered with the static compare and copied with clone.
 * compare ranks entries by task_status through rank and breaks ties by task_id. setTask_status is
 * the only setter, so after changing a status a caller has to sort again to keep the order
 * correct.
 */
package com.sina.book.engine.entity.task;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class TaskList extends Common {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Implementing Cloneable lets Object.clone in clone return a copy instead of throwing.
     */
    public static class DataBean implements Cloneable {

        private int task_id;
        private String task_name;
        private int task_cate_id;
        private int task_type;
        private int task_status;
        private int complete_progress;
        private int complete_condition;
        private String vouchers_price;
        private String exception_data;
        private String integral;
        private int url_redirect_code;
        private String url_redirect;
        private TipsBean tips;

        /**
         * 排序：可领取(2)、去完成(3)、已完成(1)；同状态按任务id
         */
        public static int compare(DataBean bean1, DataBean bean2) {
            int rank1 = rank(bean1.task_status);
            int rank2 = rank(bean2.task_status);
            // Example: statuses 3 and 1 give ranks 1 and 2, so the result is -1 and the status-3
            // entry comes first.
            if (rank1 != rank2) {
                return rank1 - rank2;
            }
            // When ranks are equal, ids 5 and 9 give -4, so the lower id sorts first.
            return bean1.task_id - bean2.task_id;
        }

        /**
         * Status 2 maps to 0, status 3 to 1 and any other status to 2, so unknown statuses sort
         * last together with status 1.
         */
        private static int rank(int status) {
            switch (status) {
                case 2:
                    return 0;
                case 3:
                    return 1;
                default:
                    return 2;
            }
        }

        @Override
        public Object clone() {
            try {
                // Shallow copy: a status change on the copy leaves the original alone, but tips is
                // the same object in both.
                return super.clone();
            } catch (CloneNotSupportedException e) {
                // Cannot happen because the class implements Cloneable; the AssertionError marks
                // that case as impossible.
                throw new AssertionError(e);
            }
        }

        public int getTask_id() {
            return task_id;
        }

        public String getTask_name() {
            return task_name;
        }

        public int getTask_cate_id() {
            return task_cate_id;
        }

        public int getTask_type() {
            return task_type;
        }

        public int getTask_status() {
            return task_status;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }

        public int getComplete_progress() {
            return complete_progress;
        }

        public int getComplete_condition() {
            return complete_condition;
        }

        public String getVouchers_price() {
            return vouchers_price;
        }

        public String getException_data() {
            return exception_data;
        }

        public String getIntegral() {
            return integral;
        }

        public int getUrl_redirect_code() {
            return url_redirect_code;
        }

        public String getUrl_redirect() {
            return url_redirect;
        }

        public TipsBean getTips() {
            return tips;
        }

        public static class TipsBean {

            private String task_name;
            private String task_intro;

            public String getTask_name() {
                return task_name;
            }

            public String getTask_intro() {
                return task_intro;
            }
        }
    }
}
