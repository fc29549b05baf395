/*
 * Read-only holder: Common plus a DataBean whose tracklist holds TracklistBean entries, each one a
 * task_id and condition_id pair of strings.
 */
package com.sina.book.engine.entity.task;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class Tasktrack extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<TracklistBean> tracklist;

        public List<TracklistBean> getTracklist() {
            return tracklist;
        }

        public static class TracklistBean {

            /**
             * Held as a string here, while TaskList.DataBean holds task_id as an int, so matching
             * the two needs a conversion.
             */
            private String task_id;
            private String condition_id;

            public String getTask_id() {
                return task_id;
            }

            public String getCondition_id() {
                return condition_id;
            }
        }
    }
}
