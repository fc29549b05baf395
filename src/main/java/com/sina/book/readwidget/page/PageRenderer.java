/*
 * Places elements on a TextPage with a new ElementPlacer at the given offset, calling placeLike,
 * placeBanner and placeLottery in that chained order.
 */
package com.sina.book.readwidget.page;

import com.sina.book.readwidget.extra.ElementPlacer;
import com.sina.book.readwidget.page2.TextPage;

public class PageRenderer {

    public static void render(TextPage page,int offset) {
        ElementPlacer e = new ElementPlacer();

        e.setElement(page);
        e.setOffset(offset);
        e.placeLike().placeBanner().placeLottery();
    }
}
