/*
 * Reward summary for a book: ticket and gift counts as ints, which read 0 when unset, plus a
 * give_list of FansWithGiftListBean. The counts are separate fields, not derived from the size of
 * the list.
 */
package com.sina.book.engine.entity.net.book;

import com.sina.book.engine.entity.net.Common;
import com.sina.book.engine.entity.net.fanswithgift.FansWithGiftListBean;

import java.util.List;

public class BookDetailReward extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int ticket_num;
        private int gift_num;
        private List<FansWithGiftListBean> give_list;

        public int getTicket_num() {
            return ticket_num;
        }

        public int getGift_num() {
            return gift_num;
        }

        public List<FansWithGiftListBean> getGive_list() {
            return give_list;
        }
    }
}
