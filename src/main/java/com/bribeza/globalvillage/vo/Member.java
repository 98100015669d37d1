/*
 * Holds the member record shared by registration, login and chat: credentials, location, profile
 * fields and the access token returned at login. It is Serializable, and the chat tests pass it to
 * ChatDetailedActivity as the "date" extra. Location, sex and the other profile values are kept as
 * strings, so callers format them before setting.
 */
package com.bribeza.globalvillage.vo;

import java.io.Serializable;

/**
 * 会员信息对象
 */
public class Member implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized copies, such as Intent extras, readable while the
     * fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    //登录令牌
    private String accessToken;

    //手机号码
    private String mobile;

    //密码
    private String passward;

    //第三方登录id
    private String thirdId;

    //纬度
    private String latitude;

    //经度
    private String longitude;

    //所在城市
    private String registeredCity;

    //头像
    private String headPortrait;

    //昵称
    private String memberName;

    //地球号
    private String guestChikyugo;

    //性别，1男 0女
    private String sex;

    //年龄
    private Integer age;

    //个性签名
    private String signature;

    /**
     * Filled from the login reply; the services take it as their accessToken query argument.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * After registration, the tests read this value from the stub server under the key "passward",
     * so the field name is the key that is sent.
     */
    public String getPassward() {
        return passward;
    }

    public void setPassward(String passward) {
        this.passward = passward;
    }

    public String getThirdId() {
        return thirdId;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    /**
     * Stored as text exactly as given: a login with "40.5" and "117.5" leaves those strings on the
     * server.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRegisteredCity() {
        return registeredCity;
    }

    public void setRegisteredCity(String registeredCity) {
        this.registeredCity = registeredCity;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    /**
     * Registration in the tests sends "100006" here and gets the same value back in the returned
     * Member.
     */
    public String getGuestChikyugo() {
        return guestChikyugo;
    }

    public void setGuestChikyugo(String guestChikyugo) {
        this.guestChikyugo = guestChikyugo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Uses Integer rather than int, so the value stays null when it is unset or absent from a
     * reply.
     */
    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
