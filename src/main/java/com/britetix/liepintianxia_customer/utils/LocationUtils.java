package com.britetix.liepintianxia_customer.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.britetix.liepintianxia_customer.bean.SearchCityBean;
import com.britetix.liepintianxia_customer.common.Constants;
import com.britetix.liepintianxia_customer.inter.RequestInter;
import com.britetix.liepintianxia_customer.presenter.BaseModule;
import com.britetix.liepintianxia_customer.presenter.BaseResponse;
import com.britetix.liepintianxia_customer.utils.klog.KLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 定位：用系统LocationManager取得位置，再用Geocoder解析成地址，区域code取自App的地区列表（SEARCH_CITY）。
 * The result always arrives later on the main thread (never inside initLocation), so the
 * listener may be set after initLocation. On failure, or when the region list names neither the
 * located district nor its city, every argument is "".
 */
public class LocationUtils {

    private final Activity activity;
    /**
     * All results go through this handler, so the listener runs on the main thread whichever
     * thread found them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    private OnSuccessListener listener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // One fix is enough: updates stop before geocoding, so a second fix cannot start a
            // second lookup.
            locationManager.removeUpdates(this);
            geocode(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Uses the newest last known fix of any enabled provider; without one, asks the network
     * provider (else GPS) for a single update.
     */
    public void initLocation() {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = null;
            // Only enabled providers count; the newest fix by time wins, whatever its accuracy or
            // age.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                geocode(last);
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // Zero interval and distance so the first fix arrives as soon as possible;
                // callbacks run on the main looper.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener, Looper.getMainLooper());
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener, Looper.getMainLooper());
            } else {
                deliver(null);
            }
        } catch (SecurityException e) {
            // Without location permission the listener still gets the empty result.
            KLog.e("定位权限未授予：" + e.getMessage());
            deliver(null);
        }
    }

    /**
     * Geocoder may block on the network, so it runs on a worker thread.
     */
    private void geocode(final Location location) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                try {
                    // Chinese names are asked for because areaCode compares them with the names in
                    // the region list.
                    List<Address> list = new Geocoder(activity, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // A null or empty list leaves address null, which is reported as the empty
                    // result.
                    if (list != null && list.size() > 0) {
                        address = list.get(0);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    KLog.e("地址解析失败：" + e.getMessage());
                }
                // Called after a failure too, so the listener hears back either way.
                deliver(address);
            }
        }).start();
    }

    private void deliver(final Address address) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only a real address with no cached region list needs the list fetched first;
                // otherwise there is nothing to wait for.
                if (address == null || !TextUtils.isEmpty(SPUtils.getAllCityData(activity))) {
                    report(address);
                } else {
                    getCityData(address);
                }
            }
        });
    }

    /**
     * No region list is cached yet: asks for it as CitySelectActivity does, caches a successful
     * reply, then reports the address.
     */
    private void getCityData(final Address address) {
        Map<String, Object> map = new HashMap<>();
        map.put("access_token", AccessTokenUtils.getToken());
        RequestInter.getInstance().getData(Constants.SEARCH_CITY, map, new BaseModule() {
            @Override
            public void doWork(String action, Map<String, Object> map) {
            }

            @Override
            public void doWorkResults(BaseResponse response, boolean success) {
                // Only a reply whose code is SUCCESS is cached; on any other outcome the report
                // still happens and, with no list, every field is "".
                if (success && new Gson().fromJson(response.getResponseString(), SearchCityBean.class).getCode() == Constants.SUCCESS) {
                    SPUtils.setAllCityData(activity, response.getResponseString());
                }
                report(address);
            }

            @Override
            public void cancelTask() {
            }
        });
    }

    private void report(Address address) {
        // Without a listener the result is dropped, not kept for one set later.
        if (listener == null) return;
        String code = address == null ? "" : areaCode(str(address.getLocality()), str(address.getSubLocality()));
        // An area the list does not know blanks every field, not only the code.
        if (TextUtils.isEmpty(code)) {
            listener.onSuccess("", "", "", "", "", "", "");
        } else {
            listener.onSuccess(str(address.getCountryName()), str(address.getAdminArea()),
                    str(address.getLocality()), str(address.getSubLocality()),
                    code, str(address.getThoroughfare()),
                    str(address.getAddressLine(0)));
        }
    }

    /**
     * The code of the district within its city in the cached region list, else the city's own
     * code (level 2), else "".
     */
    private String areaCode(String city, String district) {
        String allCityData = SPUtils.getAllCityData(activity);
        if (TextUtils.isEmpty(allCityData)) return "";
        List<SearchCityBean.DataBean> data = new Gson().fromJson(allCityData, SearchCityBean.class).getData();
        String cityCode = "";
        if (data != null) {
            for (SearchCityBean.DataBean bean : data) {
                // The city must match too, so a same-named district of another city is not taken;
                // a district match returns at once.
                if (!district.isEmpty() && district.equals(bean.getName()) && city.equals(bean.getCity_name())) {
                    return bean.getCode();
                }
                // The last level-2 match is kept but used only if no district matches anywhere in
                // the list.
                if (city.equals(bean.getName()) && bean.getLevel() == 2) {
                    cityCode = bean.getCode();
                }
            }
        }
        return cityCode;
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    public void setOnSuccessListener(OnSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * country, province (Address.adminArea), city (locality), district (subLocality),
     * code (the 6-digit area code of the district, else of the city, from the app's region list,
     * e.g. "510104"; callers turn it into the city code "510100"), street (thoroughfare), address
     * (first address line).
     */
    public interface OnSuccessListener {
        void onSuccess(String country, String province, String city, String district, String code,
                       String street, String address);
    }
}
