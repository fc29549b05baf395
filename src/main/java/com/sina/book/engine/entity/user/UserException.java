/*
 * Read-only level holder: Common plus a DataBean with the current and next level, three data
 * strings, a list of LevelDataBean rows and a list of ActDataBean rows. Every scalar field is a
 * string and there are no setters, so numbers need parsing before use.
 */
package com.sina.book.engine.entity.user;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class UserException extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String level;
        private String nextLevel;
        private String excpeitonData;
        private String nextExcpetionData;
        private String nextVoucherData;
        /**
         * Both lists keep the order they were set in and are null if never set.
         */
        private List<LevelDataBean> levelData;
        private List<ActDataBean> actData;

        public String getLevel() {
            return level;
        }

        public String getNextLevel() {
            return nextLevel;
        }

        public String getExcpeitonData() {
            return excpeitonData;
        }

        public String getNextExcpetionData() {
            return nextExcpetionData;
        }

        public String getNextVoucherData() {
            return nextVoucherData;
        }

        public List<LevelDataBean> getLevelData() {
            return levelData;
        }

        public List<ActDataBean> getActData() {
            return actData;
        }

        /**
         * One row per level with its exceptionData and voucherData. UserLevel's DataBean carries
         * level and voucherData in the same string form.
         */
        public static class LevelDataBean {

            private String level;
            private String exceptionData;
            private String voucherData;

            public String getLevel() {
                return level;
            }

            public String getExceptionData() {
                return exceptionData;
            }

            public String getVoucherData() {
                return voucherData;
            }
        }

        /**
         * One row per entry: a title, times, textExtra and two data strings, exceptionData and
         * maxExceptionData. As text, "10" sorts before "9", so numeric comparisons need parsing.
         */
        public static class ActDataBean {

            private String title;
            private String times;
            private String textExtra;
            private String exceptionData;
            private String maxExceptionData;

            public String getTitle() {
                return title;
            }

            public String getTimes() {
                return times;
            }

            public String getTextExtra() {
                return textExtra;
            }

            public String getExceptionData() {
                return exceptionData;
            }

            public String getMaxExceptionData() {
                return maxExceptionData;
            }
        }
    }
}
