/*
 * Nests chapters in groups under data; each group carries its own download_list of chapter rows.
 */
package com.sina.book.engine.entity.adverbdownload;

import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class ApiDownloadChapters extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<GroupChaptersBean> group_chapters;

        public List<GroupChaptersBean> getGroup_chapters() {
            return group_chapters;
        }

        public static class GroupChaptersBean extends AdverbDownloadBean {

            private List<DownloadListBean> download_list;

            /**
             * Public and without a getter, so code reads it directly. It starts as false.
             */
            public boolean isOpen;

            public void setOpen(boolean open) {
                isOpen = open;
            }
            /**
             * Returns 0, while DownloadListBean returns 1 for chapter rows.
             */
            @Override
            protected int inject() {
                return 0;
            }

            public List<DownloadListBean> getDownload_list() {
                return download_list;
            }
        }
    }
}
