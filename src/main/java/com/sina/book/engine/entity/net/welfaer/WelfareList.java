/*
 * Holds one page of welfare records together with page info that carries totalPage. Each record
 * has a cover, title, give type, amount, start time, current time and voucher end time.
 */
package com.sina.book.engine.entity.net.welfaer;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class WelfareList extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * page_info stays null unless it is filled, and totalPage defaults to 0.
         */
        private PageInfoBean page_info;
        private List<ListBean> list;

        public PageInfoBean getPage_info() {
            return page_info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class PageInfoBean {

            /**
             * When totalPage is left at 0, no page number is ever below it.
             */
            private int totalPage;

            public int getTotalPage() {
                return totalPage;
            }
        }

        public static class ListBean {

            private String cover;
            private String title;
            private String give_type;
            private String amount;
            /**
             * Uses the same time fields as Welfare.DataBean, plus form_time, and all of them are
             * kept as Strings.
             */
            private String form_time;
            private String now_time;
            private String vocher_end_time;

            public String getCover() {
                return cover;
            }

            public String getTitle() {
                return title;
            }

            public String getGive_type() {
                return give_type;
            }

            public String getAmount() {
                return amount;
            }

            public String getForm_time() {
                return form_time;
            }

            public String getNow_time() {
                return now_time;
            }

            public String getVocher_end_time() {
                return vocher_end_time;
            }
        }
    }
}
