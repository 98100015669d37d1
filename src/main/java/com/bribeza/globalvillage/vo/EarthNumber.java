/*
 * Serializable holder pairing a chikyugo string with its price, also kept as text; both fields are
 * set and read only through plain accessors.
 */
package com.bribeza.globalvillage.vo;

import java.io.Serializable;

/** 自定义对象实现Serializable接口 */
public class EarthNumber implements Serializable{

    /**
     * Stream version id checked when instances are deserialized.
     */
    private static final long serialVersionUID = 1L;
    //地球号
    private String chikyugo;

    //地球号价格
    private String price;

    public String getChikyugo() {
        return chikyugo;
    }

    public void setChikyugo(String chikyugo) {
        this.chikyugo = chikyugo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
