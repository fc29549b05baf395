/*
 * Server configuration for the privacy consent dialog, made of a data block with an optional
 * privacy entry holding a dialog title and consent text.
 */
package com.sina.book.engine.entity.api;

import com.sina.book.engine.entity.net.Common;

/**
 * 隐私政策服务器配置类
 */
public class ApiDeviceAgree extends Common {

    /**
     * Created up front so getData() is non-null unless setData(null) is called. privacy_agree
     * inside it still starts null, so callers must check it.
     */
    private DataBean data = new DataBean();

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private PrivacyAgreeBean privacy_agree;

        public PrivacyAgreeBean getPrivacy_agree() {
            return privacy_agree;
        }

        public void setPrivacy_agree(PrivacyAgreeBean privacy_agree) {
            this.privacy_agree = privacy_agree;
        }

        public static class PrivacyAgreeBean {

            /**
             * Built-in title and consent text fill the dialog whenever the setters never replace
             * them.
             */
            private String title = "隐私保护提示";
            private String agree_desc = "感谢您信任浪花小说的服务，依据最新的法规及监管要求，向您推送此消息。请您仔细阅读并充分理解相关条款。 隐私协议中主要说明收集、使用、存储和共享个人信息情况，以及您所享有的相关权利。并介绍我司的基本信息及联系方式。\n" +
                    "             您点击“同意”，即表示您已阅读上述条款浪花小说将全力保障您的合法权益并提供优质的服务。如果您点击“关闭应用”，将无法继续使用浪花小说App";

            /**
             * title : 弹窗标题
             * agree_desc : 同意提示文案
             */

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAgree_desc() {
                return agree_desc;
            }

            public void setAgree_desc(String agree_desc) {
                this.agree_desc = agree_desc;
            }
        }
    }

}
