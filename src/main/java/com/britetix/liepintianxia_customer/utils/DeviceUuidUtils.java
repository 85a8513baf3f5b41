/*
 * Works out the id once, in the constructor. A stored value is read first, so every later instance
 * and app run returns the same UUID.
 */
package com.britetix.liepintianxia_customer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 设备唯一标识：由ANDROID_ID生成（取不到时随机生成），保存后每次返回同一个值
 */
public class DeviceUuidUtils {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    private UUID uuid;

    public DeviceUuidUtils(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID, null);
        // A stored id wins over recomputing, which keeps the value stable even if ANDROID_ID
        // changes.
        if (id != null) {
            uuid = UUID.fromString(id);
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A name-based UUID is deterministic, so the same ANDROID_ID always gives the same
            // UUID. The random fallback is reproduced only through the stored copy.
            uuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))) : UUID.randomUUID();
            // apply writes asynchronously. The field is already set, so this instance returns the
            // value at once.
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
