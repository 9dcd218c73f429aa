/*
 * Detects the device's vendor ROM through a lazily created shared instance. MIUI and Vivo count as
 * present when a vendor system property is non-empty, read through SystemPropertiesReader.
 * Samsung, Oppo and Huawei compare Build.MANUFACTURER. Nothing is cached, so every call reads the
 * property or field again.
 */
package androidx.core;

import android.os.Build;
import android.text.TextUtils;

/**
 * ROM判断工具
 */
public class RomUtils {

    public static RomUtils instance;

    /**
     * Lazily creates the shared instance on first call and returns it after that.
     */
    public static RomUtils getInstance() {
        if (instance == null) {
            synchronized (RomUtils.class) {
                if (instance == null) {
                    instance = new RomUtils();
                }
            }
        }
        return instance;
    }

    public final boolean isMiui() {
        // Any non-empty value of this property counts as a match, whatever its content.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public final boolean isSamsung() {
        // Case-insensitive exact match on the manufacturer.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public final boolean isOppo() {
        // Like isSamsung, this is an exact case-insensitive match: "OPPO" passes, but a longer
        // name that merely contains it does not.
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public final boolean isVivo() {
        // Same presence-only test as isMiui, applied to the Vivo property.
        return !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.name"));
    }

    public final boolean isHuawei() {
        String manufacturer = Build.MANUFACTURER;

        // Case-sensitive substring match: "HUAWEI" matches, "Huawei" does not.
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("HUAWEI")) {
            return true;
        } else {
            return false;
        }
    }

    // Reads a system property.
    public final String getSystemProperty(String val) {
        return SystemPropertiesReader.getInstance().get(val);
    }
}
