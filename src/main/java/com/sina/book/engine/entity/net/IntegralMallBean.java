/*
 * Response extending Common for the points mall: its data section holds a list of banner images
 * and a list of goods, each with an id, title, cover and points cost.
 */
package com.sina.book.engine.entity.net;

import java.util.List;

public class IntegralMallBean extends Common {

    /**
     * Null until filled, and both inner lists may also be null, so check each level.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<BannerBean> banner;
        private List<ListBean> list;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class BannerBean {

            /**
             * A banner entry holds only an image value, with no link or id.
             */
            private String img;

            public String getImg() {
                return img;
            }
        }

        /**
         * 商品：integral 为兑换所需积分
         */
        public static class ListBean {

            private String mall_id;
            private String title;
            private String cover;
            /**
             * A String, so it must be parsed before any numeric comparison with a user's points.
             */
            private String integral;

            public String getMall_id() {
                return mall_id;
            }

            public String getTitle() {
                return title;
            }

            public String getCover() {
                return cover;
            }

            public String getIntegral() {
                return integral;
            }
        }
    }
}
