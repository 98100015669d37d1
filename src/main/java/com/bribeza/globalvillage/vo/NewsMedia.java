/*
 * Holds one media name string, set and read through a plain accessor pair; it stays null until
 * set.
 */
package com.bribeza.globalvillage.vo;

/**
 * 媒体名称
 */
public class NewsMedia {

    private String  newsMediaName;

    public String getNewsMediaName() {
        return newsMediaName;
    }

    public void setNewsMediaName(String newsMediaName) {
        this.newsMediaName = newsMediaName;
    }
}
