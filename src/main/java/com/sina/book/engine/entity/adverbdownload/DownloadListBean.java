/*
 * One chapter row in a download group: id, name, VIP flag, checked value and serial number, all
 * read-only.
 */
package com.sina.book.engine.entity.adverbdownload;

public class DownloadListBean extends AdverbDownloadBean {

    private String chapter_id;
    private String chapter_name;
    private String is_vip;
    private int checked;
    private int serial_num;

    /**
     * Returns 1, against 0 from GroupChaptersBean, so the two row kinds give different inject
     * values.
     */
    @Override
    protected int inject() {
        return 1;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public int getChecked() {
        return checked;
    }

    public int getSerial_num() {
        return serial_num;
    }
}
