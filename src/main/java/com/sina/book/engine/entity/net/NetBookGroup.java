/*
 * Response class that carries only the inherited status; its nested DataBean and ListBagsBean
 * declare no members.
 */
package com.sina.book.engine.entity.net;

public class NetBookGroup extends Common {

    public static class DataBean {

        public static class ListBagsBean {
        }
    }
}
