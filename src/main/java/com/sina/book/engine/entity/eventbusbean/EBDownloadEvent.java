package com.sina.book.engine.entity.eventbusbean;

public class EBDownloadEvent {

    private int code;
    private String bid;
    private Object extre;

    /**
     * @param code  0 开始，1 章节列表，2 单章完成，3 进度，4 完成，5 单章失败，负数为出错
     * @param extre 随 code 不同：提示、章节id集合、章节id、进度等
     */
    public EBDownloadEvent(int code, String bid, Object extre) {
        this.code = code;
        this.bid = bid;
        this.extre = extre;
    }

    public int getCode() {
        return code;
    }

    public String getBid() {
        return bid;
    }

    public Object getExtre() {
        return extre;
    }
}
