/*
 * Abstract base for the items on a download page. It holds a free-for-all flag, a description, and
 * a type tag chosen by each subclass, and it orders group entries against single-chapter entries.
 */
package com.sina.book.engine.entity.adverbdownload;

/**
 * 为下载页接受的父类
 */
public abstract class AdverbDownloadBean {
    private boolean all_free;
    private String desc;
    /**
     * inject() runs during the base constructor, before any subclass field initializers. An
     * override must therefore return a constant and not read subclass instance fields.
     */
    private int tag = inject();

    public boolean isAll_free() {
        return all_free;
    }

    public void setAll_free(boolean all_free) {
        this.all_free = all_free;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }


    protected abstract int inject();

    /**
     * 这里比较的时候，如果是一个GroupChaptersBean类型，那么认为它的serial_num 为它的内部list的0号位的serial_num
     * 如果不是的话，认定它的serial_num为它本身的serial_num+0.1
     * 以此简单实现区分
     */
    public static int compare(Object o1, Object o2) {
        // Each argument must be either a GroupChaptersBean, whose download_list must be non-empty,
        // or a DownloadListBean; anything else fails the cast.
        double last1;
        double last2;
        if (o1 instanceof ApiDownloadChapters.DataBean.GroupChaptersBean) {
            last1 = ((ApiDownloadChapters.DataBean.GroupChaptersBean) o1).getDownload_list().get(0).getSerial_num();
        } else {
            // Example: a group whose first chapter has serial 5 scores 5.0, and a single chapter
            // with serial 5 scores 5.1. The group header therefore sorts just before its own
            // chapter.
            last1 = (((DownloadListBean) o1).getSerial_num() + 0.1);
        }

        if (o2 instanceof ApiDownloadChapters.DataBean.GroupChaptersBean) {
            last2 = ((ApiDownloadChapters.DataBean.GroupChaptersBean) o2).getDownload_list().get(0).getSerial_num();
        } else {
            last2 = (((DownloadListBean) o2).getSerial_num() + 0.1);
        }
        return (last1 > last2) ? 1 : ((last1 < last2) ? -1 : 0);
    }

}
