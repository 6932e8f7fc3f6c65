package cn.com.elrotor.mobile.common.livedata;

import androidx.lifecycle.LiveData;

/**
 * The located city and district that the city column shows; null until the first change.
 */
public class ChangeCityColumnLiveData extends LiveData<ChangeCityColumnLiveData.CityAndDistrict> {
    private static ChangeCityColumnLiveData instance;

    public static synchronized ChangeCityColumnLiveData getInstance() {
        if (instance == null) {
            instance = new ChangeCityColumnLiveData();
        }
        return instance;
    }

    public CityAndDistrict getCityAndDistrict() {
        return getValue();
    }

    public void changeCity(String city, String district) {
        setValue(new CityAndDistrict(city, district));
    }

    public static class CityAndDistrict {
        public final String city;
        public final String district;

        public CityAndDistrict(String city, String district) {
            this.city = city;
            this.district = district;
        }
    }
}
