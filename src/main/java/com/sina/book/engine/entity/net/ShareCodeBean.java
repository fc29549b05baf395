/*
 * Response wrapping one DataBean with an invite code, the inviter's user name and a statement
 * text. All three are plain strings, returned as held and null when unset.
 */
package com.sina.book.engine.entity.net;

public class ShareCodeBean extends Common {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String inviteCode;
        private String inviterUserName;
        private String statement;

        public String getInviteCode() {
            return inviteCode;
        }

        public String getInviterUserName() {
            return inviterUserName;
        }

        public String getStatement() {
            return statement;
        }
    }
}
