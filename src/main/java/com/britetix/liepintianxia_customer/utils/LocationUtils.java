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

import com.britetix.liepintianxia_customer.utils.klog.KLog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位：用系统LocationManager取得位置，再用Geocoder解析成地址。
 * The result always arrives later on the main thread (never inside initLocation), so the
 * listener may be set after initLocation. On failure every argument is "".
 */
public class LocationUtils {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    private OnSuccessListener listener;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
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
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                geocode(last);
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener, Looper.getMainLooper());
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener, Looper.getMainLooper());
            } else {
                deliver(null);
            }
        } catch (SecurityException e) {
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
                    List<Address> list = new Geocoder(activity, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && list.size() > 0) {
                        address = list.get(0);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    KLog.e("地址解析失败：" + e.getMessage());
                }
                deliver(address);
            }
        }).start();
    }

    private void deliver(final Address address) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (address == null) {
                    listener.onSuccess("", "", "", "", "", "", "");
                } else {
                    listener.onSuccess(str(address.getCountryName()), str(address.getAdminArea()),
                            str(address.getLocality()), str(address.getSubLocality()),
                            str(address.getPostalCode()), str(address.getThoroughfare()),
                            str(address.getAddressLine(0)));
                }
            }
        });
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    public void setOnSuccessListener(OnSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * country, province (Address.adminArea), city (locality), district (subLocality),
     * code (postalCode: the geocoder's 6-digit area code of the district, e.g. "510104"; callers
     * turn it into the city code "510100"), street (thoroughfare), address (first address line).
     */
    public interface OnSuccessListener {
        void onSuccess(String country, String province, String city, String district, String code,
                       String street, String address);
    }
}
