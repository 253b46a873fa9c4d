/*
 * Each check compares Build.MANUFACTURER with one lowercase name, ignoring case, so "Xiaomi" and
 * "XIAOMI" both match. The names all differ, so at most one check is true on a device.
 */
package app.push;

import android.os.Build;

/**
 * 按手机厂商区分离线推送通道。小米、华为、vivo 有各自的推送 SDK；
 * 魅族（isOtherBrand）和 OPPO（isAlternateBrand）只把 token 交给 IM 的离线推送配置。
 */
public class DeviceBrand {

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOtherBrand() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isAlternateBrand() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
