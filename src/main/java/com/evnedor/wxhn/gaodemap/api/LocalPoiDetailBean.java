package com.evnedor.wxhn.gaodemap.api;

import java.util.List;

import cn.com.elrotor.mobile.network.beans.BaseBean;

/**
 * Response of the POI detail call: the usual envelope plus the POI in data.
 */
public class LocalPoiDetailBean extends BaseBean {
    public Data data;

    public LocalPoiDetailBean(int errorCode, int statusCode, String statusMessage) {
        super(errorCode, statusCode, statusMessage);
    }

    public static class Data {
        public long id;
        public String name;
        public String typeDes;
        public Float score;
        public String address;
        /** One or more numbers, separated by "," "，" ";" or "；". */
        public String tel;
        public double lat;
        public double lng;
        public List<Pic> pics;
    }

    public static class Pic {
        public String url;
        public String title;
    }
}
