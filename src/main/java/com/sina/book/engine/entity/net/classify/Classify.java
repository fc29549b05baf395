/*
 * Category response whose data is a list of lists of ClassifyBean, so categories come in groups.
 * Each bean holds an id, a name, a cover and a list of tags.
 */
package com.sina.book.engine.entity.net.classify;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class Classify extends Common {

    /**
     * Nested lists: data.get(0).get(1) is the second category of the first group. Either level may
     * be null when unset.
     */
    private List<List<ClassifyBean>> data;

    public List<List<ClassifyBean>> getData() {
        return data;
    }

    public static class ClassifyBean {

        private String cate_id;
        private String cate_name;
        private String cover;
        private List<String> tags;

        public String getCate_id() {
            return cate_id;
        }

        public String getCate_name() {
            return cate_name;
        }

        public String getCover() {
            return cover;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
