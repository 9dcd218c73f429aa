package androidx.core;

/**
 * Reads the device's system properties (android.os.SystemProperties, which apps reach by reflection).
 */
public class e41 {

    private static e41 a;

    public static e41 c() {
        if (a == null) {
            a = new e41();
        }
        return a;
    }

    /** The property's value, "" when it is not set. */
    public String a(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
