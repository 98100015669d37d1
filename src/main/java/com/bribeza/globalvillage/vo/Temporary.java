package com.bribeza.globalvillage.vo;

/**
 *
 * 存储临时数据的
 */
public class Temporary {
        /**
         * Static, shared process-wide; null until assigned and lost when the process restarts.
         */
        public static  String city;//当前定位城市
        public static  String latitude;//当前的纬度
        public static  String longitude;//当前的经度
        public static  String address ;//当前地址
}
