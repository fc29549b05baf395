/*
 * Read-only holder: Common plus a DataBean with day_count, is_sign and a QuestionBean.
 * QuestionBean is nested in SignInfo itself, not in DataBean.
 */
package com.sina.book.engine.entity.sign;

import com.sina.book.engine.entity.net.Common;

import java.util.ArrayList;
import java.util.List;

public class SignInfo extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int day_count;
        private int is_sign;
        private QuestionBean question;

        public int getDay_count() {
            return day_count;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public QuestionBean getQuestion() {
            return question;
        }
    }

    /**
     * 签到题目：qtype 1 单选，其他为多选；answers 为已答的从 1 开始的序号
     */
    public static class QuestionBean {

        private String qid;
        /**
         * Held as a string, so a single-choice check must compare it with "1", not with the int 1.
         */
        private String qtype;
        private String title;
        /**
         * Declared as ArrayList, so callers get the concrete type without a cast; answers stays a
         * plain List.
         */
        private ArrayList<String> options;
        /**
         * Example: an answer of "2" refers to options.get(1), because answers count from 1 while
         * the list counts from 0.
         */
        private List<String> answers;

        public String getQid() {
            return qid;
        }

        public String getQtype() {
            return qtype;
        }

        public String getTitle() {
            return title;
        }

        public ArrayList<String> getOptions() {
            return options;
        }

        public List<String> getAnswers() {
            return answers;
        }
    }
}
