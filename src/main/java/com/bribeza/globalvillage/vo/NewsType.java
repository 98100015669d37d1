/*
 * Holds one news column. NewsMoreActivity reads one from each grid item's tag and passes it on as
 * the "newsType" extra, which requires it to be Serializable.
 */
package com.bribeza.globalvillage.vo;

import java.io.Serializable;

/**
 * 资讯栏目
 */
public class NewsType implements Serializable {

    private static final long serialVersionUID = 1L;

    //栏目id
    private Integer id;

    //栏目名称
    private String name;

    //运营方式，0为固定栏目
    private int operationMode;

    //是否订阅，1为已订阅
    private int subscibed;

    /**
     * Uses Integer, so the id can be null. The two int flags, by contrast, default to 0 when
     * missing, which reads as a fixed column that is not subscribed.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOperationMode() {
        return operationMode;
    }

    public void setOperationMode(int operationMode) {
        this.operationMode = operationMode;
    }

    public int getSubscibed() {
        return subscibed;
    }

    public void setSubscibed(int subscibed) {
        this.subscibed = subscibed;
    }
}
