/*
 * Hashes strings with one MD5 MessageDigest created when the class loads, then formats the 16-byte
 * digest as uppercase hex through toHex. md5Hex is the entry point; toHex and newMd5Digest are
 * public as well, and toHex returns null rather than "" for a null or empty array.
 */
package androidx.core;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * Stays null if MD5 is unavailable; a then returns an empty string.
     */
    public static final MessageDigest md5 = newMd5Digest();
    /**
     * Index i holds the character for nibble value i, so the values 10 to 15 print as uppercase
     * letters.
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'
    };

    /**
     * Returns an uppercase hex MD5 of the UTF-8 bytes, 32 characters long; null or empty input
     * gives "".
     */
    public static String md5Hex(String data) {
        String out = "";
        if (md5 != null && !TextUtils.isEmpty(data)) {
            byte[] bytes = data.getBytes(Charset.forName("UTF-8"));
            // The digest object is shared and not thread-safe, so calls are serialized.
            synchronized (Md5Utils.class) {
                // digest finishes the hash and resets the object, so each call starts from a clean
                // state.
                bytes = md5.digest(bytes);
            }
            out = toHex(bytes);
        }
        return out;
    }

    /**
     * 将byte数组转换为16进制字符串
     *
     * @param data 数据
     * @return 字符串
     */
    public static String toHex(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // Each byte becomes two hex characters, so 16 bytes give 32.
        char[] out = new char[data.length << 1];
        int cursor = 0;
        for (byte aData : data) {
            // Masking before the shift avoids sign extension: byte -85 (0xAB) gives 'A' then 'B'.
            out[cursor++] = HEX_DIGITS[(0xF0 & aData) >> 4];
            // The low nibble needs no shift: -85 & 0x0F is 11, which gives 'B'.
            out[cursor++] = HEX_DIGITS[0x0F & aData];
        }
        return new String(out);
    }

    public static MessageDigest newMd5Digest() {
        MessageDigest md = null;
        try {
            // Algorithm names are not case-sensitive, so "md5" finds MD5.
            md = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
        }
        return md;
    }
}
