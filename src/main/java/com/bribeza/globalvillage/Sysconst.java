/*
 * Keeps app-wide state in static fields that any caller can read or replace: the server url, the
 * current user, the last known location, the friend list and two news type lists. It also defines
 * a default page size and two handler message codes. The location getter blocks for a fixed time
 * before it answers.
 */
package com.bribeza.globalvillage;

import com.baidu.location.BDLocation;
import com.bribeza.globalvillage.vo.Member;
import com.bribeza.globalvillage.vo.NewsType;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局常量配置
 */
public final class Sysconst {
	public static String url;
	/**
	 * 默认分页大小
	 */
	public static final int DEFAULT_PAGE_SIZE = 20;


    public static final int HAND_MSG_SEARCHER_MEMBER = 1;

    public static final int HAND_MSG_FAIL = -1;

	/**
	 * 保存当前用户
	 */
	private static Member currentUser;

	public static Member getCurrentUser() {
		return currentUser;
	}

	/**
	 * 设置当前用户
	 * 
	 * @param currentUser
	 */
	public static void setCurrentUser(Member currentUser) {
		Sysconst.currentUser = currentUser;
	}

    /**
     *  保存当前的位置信息
     */
    private static BDLocation currentLocation;
	
	
	public static BDLocation getCurrentLocation() {
        // The loop sleeps 500 ms five times, so each call blocks for about 2.5 seconds and then
        // returns whatever location is stored at that moment. That is null if none was set.
        int i = 0;
        while (i < 5){
            try {
                Thread.sleep(500);
             }catch (Exception e){

            }
            i++;
        }
		return currentLocation;
	}

	public static void setCurrentLocation(BDLocation currentLocation) {
		Sysconst.currentLocation = currentLocation;
	}


    /**
     * Starts as null until setFriendList runs, unlike the news type lists, which start empty.
     */
    private static List<Member> friendList; // 保存当前用户的好友列表

    public static List<Member> getFriendList() {
        return friendList;
    }

    public static void setFriendList(List<Member> friendList) {
        Sysconst.friendList = friendList;
    }

    /**
     * 保存我的订阅资讯的类别列表
     */
    private static List<NewsType> mySubscibed = new ArrayList<NewsType>();

    /**
     * Returns the stored list itself, so a caller's additions or removals change the shared state.
     */
    public static List<NewsType> getMySubscibed() {
        return mySubscibed;
    }

    /**
     * Replaces the reference, so passing null makes later getter calls return null.
     */
    public static void setMySubscibed(List<NewsType> mySubscibed) {
        Sysconst.mySubscibed = mySubscibed;
    }

    /**
     * 保存其他订阅资讯的类别列表
     */
    private static List<NewsType> otherSubscibed = new ArrayList<NewsType>();

    public static List<NewsType> getOtherSubscibed() {
        return otherSubscibed;
    }

    public static void setOtherSubscibed(List<NewsType> otherSubscibed) {
        Sysconst.otherSubscibed = otherSubscibed;
    }
}
