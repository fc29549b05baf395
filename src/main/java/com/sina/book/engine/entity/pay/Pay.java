/*
 * Holds the payment parameters returned for an order under data.pay_data. It is a flat set of
 * values for different payment channels, read through getters. sdkChannel is the only int, and
 * every other field is a String.
 */
package com.sina.book.engine.entity.pay;

import com.google.gson.annotations.SerializedName;
import com.sina.book.engine.entity.net.Common;

public class Pay extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * pay_data stays null unless it is filled, so getPay_data() needs a null check before any
         * field is read.
         */
        private PayDataBean pay_data;

        public PayDataBean getPay_data() {
            return pay_data;
        }

        public static class PayDataBean {

            /**
             * params is a single String and is not split into the fields that follow.
             */
            private String params;
            private String appId;
            private String partnerId;
            private String prepayId;
            private String nonceStr;
            /**
             * The timestamp stays a String and is passed on as text without conversion.
             */
            private String timeStamp;
            /**
             * Gson maps the JSON key "package" onto packageX because "package" is a Java keyword
             * and cannot be used as a field name. Changing the annotation breaks the mapping.
             */
            @SerializedName("package")
            private String packageX;
            private String sign;
            private String productName;
            private String productDesc;
            private String applicationID;
            private String requestId;
            /**
             * The amount is a String, so callers convert it themselves if they need a number.
             */
            private String amount;
            private String merchantId;
            private String serviceCatalog;
            private String merchantName;
            /**
             * The only int in this bean, and it defaults to 0 when its key is absent.
             */
            private int sdkChannel;
            private String url;
            private String currency;
            private String country;
            private String urlver;
            private String extReserved;

            public String getParams() {
                return params;
            }

            public String getAppId() {
                return appId;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public String getPrepayId() {
                return prepayId;
            }

            public String getNonceStr() {
                return nonceStr;
            }

            public String getTimeStamp() {
                return timeStamp;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getSign() {
                return sign;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductDesc() {
                return productDesc;
            }

            public String getApplicationID() {
                return applicationID;
            }

            public String getRequestId() {
                return requestId;
            }

            public String getAmount() {
                return amount;
            }

            public String getMerchantId() {
                return merchantId;
            }

            public String getServiceCatalog() {
                return serviceCatalog;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public int getSdkChannel() {
                return sdkChannel;
            }

            public String getUrl() {
                return url;
            }

            public String getCurrency() {
                return currency;
            }

            public String getCountry() {
                return country;
            }

            public String getUrlver() {
                return urlver;
            }

            public String getExtReserved() {
                return extReserved;
            }
        }
    }
}
