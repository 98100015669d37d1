/*
 * Holds one merchant row: an image as an int resource id, plus name, description and distance, all
 * kept as display text. The tests find row views by tags named like these fields, such as
 * "shopName" and "distance".
 */
package com.bribeza.globalvillage.vo;

/**
 * 商家
 */
public class Business {

    //商家图片
    private int androidImg;

    //商家名称
    private String shopName;

    //商家简介
    private String shopInfo;

    //距离
    private String distance;

    public int getAndroidImg() {
        return androidImg;
    }

    public void setAndroidImg(int androidImg) {
        this.androidImg = androidImg;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(String shopInfo) {
        this.shopInfo = shopInfo;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
