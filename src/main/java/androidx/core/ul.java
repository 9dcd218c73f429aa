package androidx.core;

import android.os.Build;
import android.text.TextUtils;

/**
 * ROM判断工具
 */
public class ul {

    public static ul a;

    /**
     * Lazily creates the shared instance on first call and returns it after that.
     */
    public static ul a() {
        if (a == null) {
            synchronized (ul.class) {
                if (a == null) {
                    a = new ul();
                }
            }
        }
        return a;
    }

    public final boolean d() {
        // Any non-empty value of this property counts as a match, whatever its content.
        return !TextUtils.isEmpty(b("ro.miui.ui.version.name"));
    }

    public final boolean f() {
        // Case-insensitive exact match on the manufacturer.
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public final boolean e() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public final boolean g() {
        return !TextUtils.isEmpty(b("ro.vivo.os.name"));
    }

    public final boolean c() {
        String manufacturer = Build.MANUFACTURER;

        // Case-sensitive substring match: "HUAWEI" matches, "Huawei" does not.
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.contains("HUAWEI")) {
            return true;
        } else {
            return false;
        }
    }

    // Reads a system property.
    public final String b(String val) {
        return e41.c().a(val);
    }
}
