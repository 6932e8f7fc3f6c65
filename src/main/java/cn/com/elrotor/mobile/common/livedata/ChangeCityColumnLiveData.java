/*
 * A single shared LiveData holding the chosen city and district. getCityAndDistrict returns null
 * until changeCity first runs.
 */
package cn.com.elrotor.mobile.common.livedata;

import androidx.lifecycle.LiveData;

public class ChangeCityColumnLiveData extends LiveData<ChangeCityColumnLiveData.CityAndDistrict> {
    private static final ChangeCityColumnLiveData INSTANCE = new ChangeCityColumnLiveData();

    public static ChangeCityColumnLiveData getInstance() {
        return INSTANCE;
    }

    public CityAndDistrict getCityAndDistrict() {
        return getValue();
    }

    /**
     * setValue must run on the main thread. Each call stores a new immutable pair and notifies
     * active observers.
     */
    public void changeCity(String city, String district) {
        setValue(new CityAndDistrict(city, district));
    }

    public static class CityAndDistrict {
        public final String city;
        public final String district;

        CityAndDistrict(String city, String district) {
            this.city = city;
            this.district = district;
        }
    }
}
