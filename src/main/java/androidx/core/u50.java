package androidx.core;

import java.io.ObjectStreamException;
import java.math.BigDecimal;

/**
 * Holds a number as its original text and parses it only when a typed value is asked for.
 */
public final class u50 extends Number {
    public final String b;

    public u50(String b) {
        this.b = b;
    }

    /**
     * Java serialization writes a BigDecimal in place of this object, so reading it back yields a
     * BigDecimal and not a u50.
     */
    private Object writeReplace() throws ObjectStreamException {
        return new BigDecimal(this.b);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(this.b);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof u50)) {
            return false;
        }
        u50 other = (u50) obj;
        String value = this.b;
        String otherValue = other.b;
        // Identical references skip the string compare.
        if (value != otherValue) {
            if (!value.equals(otherValue)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(this.b);
    }

    @Override
    public int hashCode() {
        // Matches equals: two instances with equal text give equal hashes.
        return this.b.hashCode();
    }

    @Override
    public int intValue() {
        int i;
        // Tried first because most values fit in an int.
        try {
            i = Integer.parseInt(this.b);
            return i;
        } catch (NumberFormatException e) {
            try {
                // A value that fits in a long but not an int keeps only its low 32 bits:
                // "4294967297" gives 1.
                i = (int) Long.parseLong(this.b);
                return i;
            } catch (NumberFormatException unused) {
                // Handles decimals and exponents: "1.9" gives 1 and "1e3" gives 1000.
                return new BigDecimal(this.b).intValue();
            }
        }
    }

    @Override
    public long longValue() {
        long j;
        try {
            j = Long.parseLong(this.b);
            return j;
        } catch (NumberFormatException unused) {
            // Text such as "2.5" or "1e2" is not a long literal, so it is parsed as a BigDecimal
            // and truncated.
            return new BigDecimal(this.b).longValue();
        }
    }

    @Override
    public String toString() {
        return this.b;
    }
}
