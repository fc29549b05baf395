/*
 * Response extending Common holding a list of tip strings under bath_tip; the list may be null.
 */
package com.sina.book.engine.entity.net;

import java.util.List;

public class ChapterBatchBug extends Common {

    private List<String> bath_tip;

    public List<String> getBath_tip() {
        return bath_tip;
    }
}
