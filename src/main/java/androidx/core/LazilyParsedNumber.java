/*
 * A Number that keeps its text as given and parses it again on every typed call, so nothing is
 * cached and malformed text fails only when a value is read. Equality and hashing go by the text
 * alone, so "1" and "1.0" are unequal. Integer conversions try the cheapest exact parser first and
 * fall back to BigDecimal; float and double use the JDK parsers.
 */
package androidx.core;

import java.io.ObjectStreamException;
import java.math.BigDecimal;

/**
 * Holds a number as its original text and parses it only when a typed value is asked for.
 */
public final class LazilyParsedNumber extends Number {
    public final String value;

    public LazilyParsedNumber(String b) {
        this.value = b;
    }

    /**
     * Java serialization writes a BigDecimal in place of this object, so reading it back yields a
     * BigDecimal and not a LazilyParsedNumber.
     */
    private Object writeReplace() throws ObjectStreamException {
        return new BigDecimal(this.value);
    }

    @Override
    public double doubleValue() {
        // Text beyond double range, such as "1e400", gives Infinity rather than an exception.
        return Double.parseDouble(this.value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another LazilyParsedNumber can be equal; a BigDecimal of the same value never is.
        if (!(obj instanceof LazilyParsedNumber)) {
            return false;
        }
        LazilyParsedNumber other = (LazilyParsedNumber) obj;
        String value = this.value;
        String otherValue = other.value;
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
        return Float.parseFloat(this.value);
    }

    @Override
    public int hashCode() {
        // Matches equals: two instances with equal text give equal hashes.
        return this.value.hashCode();
    }

    @Override
    public int intValue() {
        int i;
        // Tried first because most values fit in an int.
        try {
            i = Integer.parseInt(this.value);
            return i;
        } catch (NumberFormatException e) {
            try {
                // A value that fits in a long but not an int keeps only its low 32 bits:
                // "4294967297" gives 1.
                i = (int) Long.parseLong(this.value);
                return i;
            } catch (NumberFormatException unused) {
                // Handles decimals and exponents: "1.9" gives 1 and "1e3" gives 1000.
                return new BigDecimal(this.value).intValue();
            }
        }
    }

    @Override
    public long longValue() {
        long j;
        try {
            // Whole numbers past long range also land in the fallback, where BigDecimal.longValue
            // keeps only their low 64 bits.
            j = Long.parseLong(this.value);
            return j;
        } catch (NumberFormatException unused) {
            // Text such as "2.5" or "1e2" is not a long literal, so it is parsed as a BigDecimal
            // and truncated.
            return new BigDecimal(this.value).longValue();
        }
    }

    @Override
    public String toString() {
        // The text comes back exactly as given, so "007" or "1E3" are not normalized.
        return this.value;
    }
}
