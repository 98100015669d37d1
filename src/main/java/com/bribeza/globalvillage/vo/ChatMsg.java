/*
 * Holds one chat message as three strings: sender, send time and text; the time is stored as text
 * and never parsed here.
 */
package com.bribeza.globalvillage.vo;

/**
 * 聊天消息
 */
public class ChatMsg {

    //发送人
    private String name;

    //发送时间
    private String date;

    //消息内容
    private String text;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
