/*
 * Holds one promotion item: an image as an int resource id, plus title, price and number of buyers
 * as text. Being Serializable, it can be placed in an Intent or Bundle extra.
 */
package com.bribeza.globalvillage.vo;

import java.io.Serializable;

/**
 * 促销商品
 */
public class Goods implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies readable for as long as the fields stay the
     * same.
     */
    private static final long serialVersionUID = 1L;

    //商品图片
    private int androidImag;

    //商品标题
    private String title;

    //商品价格
    private String price;

    //付款人数
    private String amount;

    /**
     * In the tests, the row view tagged "androidImag" shows the drawable with this id; for
     * promotion row 3 that is R.drawable.yifu.
     */
    public int getAndroidImag() {
        return androidImag;
    }

    public void setAndroidImag(int androidImag) {
        this.androidImag = androidImag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
