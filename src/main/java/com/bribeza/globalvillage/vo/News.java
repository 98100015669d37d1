/*
 * Holds one news item: id, title, page address and title image text. NewsService.newsList returns
 * a list of these, and the tests read their titles.
 */
package com.bribeza.globalvillage.vo;

import java.io.Serializable;

/**
 * 新闻
 */
public class News implements Serializable {

    private static final long serialVersionUID = 1L;

    //新闻id
    private Integer id;

    //标题
    private String title;

    //新闻网址
    private String newsURL;

    //标题图片
    private String titleImgs;

    /**
     * Uses Integer, so the id stays null when a reply omits it.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNewsURL() {
        return newsURL;
    }

    public void setNewsURL(String newsURL) {
        this.newsURL = newsURL;
    }

    public String getTitleImgs() {
        return titleImgs;
    }

    public void setTitleImgs(String titleImgs) {
        this.titleImgs = titleImgs;
    }
}
