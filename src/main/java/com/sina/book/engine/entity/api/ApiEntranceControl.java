/*
 * Lists data entries, each pairing a module name with an int status.
 */
package com.sina.book.engine.entity.api;

import com.google.gson.annotations.SerializedName;
import com.sina.book.engine.entity.net.Common;
import java.util.List;

public class ApiEntranceControl extends Common {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String module;
        /**
         * Gson fills statusX from the JSON key "status". Renaming the field keeps the mapping,
         * while changing the annotation breaks it.
         */
        @SerializedName("status")
        private int statusX;

        public String getModule() {
            return module;
        }

        public int getStatusX() {
            return statusX;
        }
    }
}
