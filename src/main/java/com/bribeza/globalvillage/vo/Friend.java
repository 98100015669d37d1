package com.bribeza.globalvillage.vo;

/**
 * 好友信息对象
 */
public class Friend {


    /** 好友年龄 */
    private String age;
    /** 好友签名 */
    private String signature;

    /** 好友头像 */
    private String headPortrait;

    /** 来宾号 */
    private String guestChikyugo;
    /** 昵称 */
    private String memberName;

    /** 会员id */
    private String gid;
}
