/*
 * Custom frame that inflates a book-cover layout and shows on top of it either a discount badge or
 * a finished/serialising label. Callers choose one of three update paths. updateStatus sets the
 * cover and the label. updateBook chooses badge or label from the discount and reports which one
 * it chose. setDiscount shows the badge only. A state other than 0, 1 or 2 leaves the label as an
 * earlier call set it.
 */
package com.sina.book.ui.view.modulelayout.moduleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.book.R;
import com.sina.book.ui.view.DiscountView;
import com.sina.book.utils.display.ImageLoader;

public class BookAndShadowView extends FrameLayout {

    private DiscountView discountView;
    private ImageView coverView;
    private TextView statusText;

    /**
     * Kept from the constructor for inflating and for the image load in each update.
     */
    private Context context;

    public BookAndShadowView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BookAndShadowView(Context context, AttributeSet attrs) {
        // Delegates with style 0, so initView runs exactly once on either constructor path.
        this(context, attrs, 0);
    }

    public BookAndShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout, so the lookups below search this
        // view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_one_book_shadow, this);
        coverView = (ImageView) view.findViewById(R.id.iv);
        statusText = (TextView) view.findViewById(R.id.tv);
        discountView = (DiscountView) view.findViewById(R.id.discount_view);
    }


    public void updateStatus(String cover, String state) {
        ImageLoader.loadImage(context, cover, coverView);
        // 1 shows the finished label, 2 the serialising label and 0 hides it; the discount badge
        // is not touched here.
        switch (state) {
            case "1":
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("已完结");
                statusText.setBackgroundResource(R.drawable.bg_color_fda042_right_2);
                break;
            case "2":
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("连载中");
                statusText.setBackgroundResource(R.drawable.bg_color_1ec378_right_2);
                break;
            case "0":
                statusText.setVisibility(View.GONE);
                break;
        }

    }

    public boolean updateBook(String cover, int discount, String state) {
        // Stays true unless discount is 100 or -1, which both count as no discount. Example:
        // discount 100 and state "1" give c 0, hide the badge, show the finished label and return
        // false. Discount 85 shows badge 85 and returns true.
        boolean needDiscount = true;
        // 封面
        ImageLoader.loadImage(context, cover, coverView);

        // 折扣或者状态
        if (discount == 100 || discount == -1) {
            needDiscount = false;
            discountView.setVisibility(View.GONE);
            int c;
            switch (state) {
                case "1":
                    c = 0;
                    break;
                case "2":
                    c = 1;
                    break;
                case "0":
                    c = 2;
                    break;
                default:
                    c = -1;
                    break;
            }
            switch (c) {
                case 0:
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("已完结");
                    statusText.setBackgroundResource(R.drawable.bg_color_fda042_right_2);
                    break;
                case 1:
                    statusText.setVisibility(View.VISIBLE);
                    statusText.setText("连载中");
                    statusText.setBackgroundResource(R.drawable.bg_color_1ec378_right_2);
                    break;
                case 2:
                    statusText.setVisibility(View.GONE);
                    break;
            }
        } else {
            // The label is not hidden on this branch, so a label shown by an earlier call stays
            // beside the badge.
            discountView.setVisibility(View.VISIBLE);
            discountView.setDiscount(discount);
        }


        return needDiscount;
    }

    public void setDiscount(int discount) {
        // Hides the label first so only the badge shows, unlike the discount branch of updateBook.
        statusText.setVisibility(View.GONE);
        discountView.setVisibility(View.VISIBLE);
        discountView.setDiscount(discount);
    }

}
