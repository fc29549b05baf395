/*
 * Response whose token string sits at the top level beside Common's members, not inside a data
 * wrapper.
 */
package com.sina.book.engine.entity.net;

public class TokenRefresh extends Common {

    private String token;

    public String getToken() {
        return token;
    }
}
