/*
 * Option config: each DataBean is a key with a list of OptionsBean, and each option pairs a name
 * with a value string. Nothing here sorts or removes duplicates, so options keep the order in
 * which the list was filled.
 */
package com.sina.book.engine.entity.net.classify;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class ClassifyConfig extends Common {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String key;
        private List<OptionsBean> options;

        public String getKey() {
            return key;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public static class OptionsBean {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
