/*
 * Response extending Common for a batch chapter purchase. Its data section says whether payment is
 * possible and gives the price, the discount and the pay type. Its buy_tips section sorts chapter
 * ids into free, already bought and buyable lists.
 */
package com.sina.book.engine.entity.net;

import java.util.List;

public class ChapterBatchPrebuy extends Common {

    private DataBean data;
    private BuyTipsBean buy_tips;

    public DataBean getData() {
        return data;
    }

    public BuyTipsBean getBuy_tips() {
        return buy_tips;
    }

    public static class DataBean {

        /**
         * Flags and amounts are Strings, so callers must parse them, and parsing an empty or
         * non-numeric value fails.
         */
        private String can_pay;
        private String buy_price;
        private String discount_money;
        private String paytype;

        public String getCan_pay() {
            return can_pay;
        }

        public String getBuy_price() {
            return buy_price;
        }

        public String getDiscount_money() {
            return discount_money;
        }

        public String getPaytype() {
            return paytype;
        }
    }

    public static class BuyTipsBean {

        /**
         * Also a String; nothing here converts it.
         */
        private String use_vb;
        /**
         * Three separate id lists. This class does not check that a chapter appears in only one of
         * them, and any of the lists may be null.
         */
        private List<String> free_cids;
        private List<String> has_buy_cids;
        private List<String> can_buy_cids;

        public String getUse_vb() {
            return use_vb;
        }

        public List<String> getFree_cids() {
            return free_cids;
        }

        public List<String> getHas_buy_cids() {
            return has_buy_cids;
        }

        public List<String> getCan_buy_cids() {
            return can_buy_cids;
        }
    }
}
