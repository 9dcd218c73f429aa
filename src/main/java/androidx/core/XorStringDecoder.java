/*
 * Turns an encoded string back into text by XORing each character with its own index. Applying the
 * same step twice gives back the input, since XOR with a fixed value undoes itself. The nested
 * loops and switches carry no other logic: they only route control to that XOR step, and the
 * method always ends by returning there.
 */
package androidx.core;

public class XorStringDecoder {
    // Undoes the index-based XOR applied to each character of the string.
    public static String decode(String str) {
        outer: while (true) {
            // These starting values always reach the XOR branch after one pass: 73 and 96 lead to
            // 74 and 55.
            int i = 73;
            int i2 = 96;
            while (true) {
                step: {
                    switch (i) {
                        case 72:
                            break step;
                        case 73:
                            switch (i2) {
                                case 94:
                                    continue outer;
                                case 95:
                                case 96:
                                    break step;
                                default:
                                    break;
                            }
                            break;
                        case 74:
                            break;
                        default:
                            i = 72;
                            continue;
                    }
                    switch (i2) {
                        case 55:
                            // A null str throws NullPointerException; an empty string gives back
                            // an empty string.
                            char[] charArray = str.toCharArray();
                            // Index 0 leaves its character unchanged; at index 3 a character code
                            // 0x71 becomes 0x72, since 0x71 ^ 0x03 = 0x72.
                            for (int i3 = 0; i3 < charArray.length; i3++) {
                                // Only the low 16 bits of the index affect the result, because the
                                // value is cast back to char.
                                charArray[i3] = (char) (charArray[i3] ^ i3);
                            }
                            // toCharArray works on a copy, so the caller's string is left as it
                            // was.
                            return new String(charArray);
                        case 56:
                        case 57:
                            break;
                        default:
                            continue outer;
                    }
                }
                // Reached after every break out of step; with i = 74 the next pass skips to the
                // second switch, where 55 selects the decoding.
                i = 74;
                i2 = 55;
            }
        }
    }
}
