/*
 * Serializable holder for how a book's price and tip are shown: the tip text, two visibility
 * flags, the original and discount prices, and a buy type. The seven TYPE_DISCOUNT constants are
 * plain ints from 1 to 7, and nothing here links them to butType or checks its range.
 */
package com.sina.book.data;

import java.io.Serializable;

public class PriceTip implements Serializable{
	
	public static final int TYPE_DISCOUNT_ONE = 1;
	public static final int TYPE_DISCOUNT_TWO = 2;
	public static final int TYPE_DISCOUNT_THREE = 3;
	public static final int TYPE_DISCOUNT_FOUR = 4;
	public static final int TYPE_DISCOUNT_FIVE = 5;
	public static final int TYPE_DISCOUNT_SIX = 6;
	public static final int TYPE_DISCOUNT_SEVEN = 7;

	/**
	 * A fixed serialVersionUID keeps serialized objects readable after field changes that stay
	 * compatible.
	 */
	private static final long serialVersionUID = 7600063773688484197L;
	//如果购买按类型展示的tip
	private String showTip;
	//是否显示价格
	private boolean isPriceShow;
	//是否显示tip
	private boolean isTipShow;
	//开售时原定价格
	private double price;
	//折扣价格
	private double discountPrice;

	/**
	 * Read through getBuyType and written through setButType; the two accessor names are spelled
	 * differently, so callers must use each as written.
	 */
	private int butType;

	public int getBuyType() {
		return butType;
	}

	public void setButType(int buttType) {
		this.butType = buttType;
	}

	public String getShowTip() {
		return showTip;
	}

	public void setShowTip(String showTip) {
		this.showTip = showTip;
	}

	public boolean isPriceShow() {
		return isPriceShow;
	}

	public void setPriceShow(boolean isPriceShow) {
		this.isPriceShow = isPriceShow;
	}

	public boolean isTipShow() {
		return isTipShow;
	}

	public void setTipShow(boolean isTipShow) {
		this.isTipShow = isTipShow;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}
}
