/*
 * Read-only VIP holder: Common plus a DataBean with a level and two data strings, a list of
 * LevelDataBean rows, a list of VipDescBean title and content pairs, and a VipCardBean. Every
 * scalar field is a string and there are no setters, so the bean is only read after it has been
 * filled.
 */
package com.sina.book.engine.entity.user;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class UserVip extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String level;
        private String excpeitonData;
        private String nextExcpetionData;
        private List<LevelDataBean> levelData;
        private List<VipDescBean> vipDesc;
        private VipCardBean vipCard;

        public String getLevel() {
            return level;
        }

        public String getExcpeitonData() {
            return excpeitonData;
        }

        public String getNextExcpetionData() {
            return nextExcpetionData;
        }

        public List<LevelDataBean> getLevelData() {
            return levelData;
        }

        public List<VipDescBean> getVipDesc() {
            return vipDesc;
        }

        public VipCardBean getVipCard() {
            return vipCard;
        }

        /**
         * Per-level rows with level, money and discount, all strings. As text, "10" sorts before
         * "9", so parse the values before comparing.
         */
        public static class LevelDataBean {

            private String level;
            private String money;
            private String discount;

            public String getLevel() {
                return level;
            }

            public String getMoney() {
                return money;
            }

            public String getDiscount() {
                return discount;
            }
        }

        /**
         * Title and content pairs, kept in list order.
         */
        public static class VipDescBean {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }

        /**
         * startTime, endTime and time are strings here, while UserAccount's VipCardBean keeps
         * end_time as a long.
         */
        public static class VipCardBean {

            private String name;
            private String startTime;
            private String endTime;
            private String time;

            public String getName() {
                return name;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
