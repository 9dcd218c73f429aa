/*
 * Reads system properties by reflection, repeating the class and method lookup on every call,
 * through one lazily created shared instance.
 */
package androidx.core;

/**
 * Reads the device's system properties (android.os.SystemProperties, which apps reach by reflection).
 */
public class SystemPropertiesReader {

    private static SystemPropertiesReader instance;

    public static SystemPropertiesReader getInstance() {
        if (instance == null) {
            instance = new SystemPropertiesReader();
        }
        return instance;
    }

    /** The property's value, "" when it is not set. */
    public String get(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure yields the same empty string as an unset property.
            return "";
        }
    }
}
