/*
 * Response shape for a place's details: id, name, type description, score, address, phone,
 * coordinates and a list of titled pictures.
 */
package com.evnedor.wxhn.gaodemap.api;

import java.util.List;

import cn.com.elrotor.mobile.network.beans.BaseBean;

public class LocalPoiDetailBean extends BaseBean {
    public Data data;

    public static class Data {
        public long id;
        public String name;
        public String typeDes;
        /**
         * Boxed Float, so a missing score stays null. The primitive lat and lng fall back to 0
         * instead.
         */
        public Float score;
        public String address;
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
