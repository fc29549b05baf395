/*
 * Holds rank page configuration as a list of groups. Each group has modules with a name, an
 * integer render type, and params made up of a type string and an H5 URL.
 */
package com.sina.book.engine.entity.rank;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class RankConfig extends Common {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<ModuleRankBean> module_rank;

        public List<ModuleRankBean> getModule_rank() {
            return module_rank;
        }

        public static class ModuleRankBean {

            private String rank_name;
            /**
             * An int that defaults to 0 when it is not set.
             */
            private int render_type;
            private ParamsBean params;

            public String getRank_name() {
                return rank_name;
            }

            public int getRender_type() {
                return render_type;
            }

            public ParamsBean getParams() {
                return params;
            }

            public static class ParamsBean {

                private String type;
                /**
                 * h5_url sits next to type, so a module can carry a web page address along with
                 * its type.
                 */
                private String h5_url;

                public String getType() {
                    return type;
                }

                public String getH5_url() {
                    return h5_url;
                }
            }
        }
    }
}
