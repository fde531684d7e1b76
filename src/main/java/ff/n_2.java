/*
 * Holds one Boolean, Number or String as a Gson JsonElement, and checkNotNull rejects null at
 * construction. The accessors convert between the held type and the requested one, and parse the
 * string form when the types differ. Equality and hashing treat integral numbers by their long
 * value and all other numbers by their double value.
 */
package ff;

import java.math.BigInteger;

public final class n_2 extends com.google.gson.JsonElement {
    /**
     * Set once by a constructor; its runtime class decides which branch each method below takes.
     */
    public final Object a;

    public n_2(Boolean bool) {
        this.a = com.google.gson.internal.$Gson$Preconditions.checkNotNull(bool);
    }

    public n_2(Number number) {
        this.a = com.google.gson.internal.$Gson$Preconditions.checkNotNull(number);
    }

    public n_2(String str) {
        this.a = com.google.gson.internal.$Gson$Preconditions.checkNotNull(str);
    }

    // True when the held value is an integral number type.
    public static boolean s(n_2 jsonPrimitive) {
        Object obj = jsonPrimitive.a;
        if (obj instanceof Number) {
            Number number = (Number) obj;
            return number instanceof BigInteger || number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte;
        }
        return false;
    }

    // The held value is immutable, so the copy is this instance (as JsonPrimitive does).
    @Override
    public n_2 deepCopy() {
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || n_2.class != obj.getClass()) {
            return false;
        }
        n_2 jsonPrimitive = (n_2) obj;
        Object value = this.a;
        if (value == null) {
            if (jsonPrimitive.a != null) {
                result = false;
            }
            return result;
        }
        // Two integral values compare as longs, so Integer 1 equals Long 1. A String against a
        // Number falls to equals and differs. Other number pairs compare as doubles, so Integer 1
        // equals Double 1.0.
        if (s(this) && s(jsonPrimitive)) {
            return p().longValue() == jsonPrimitive.p().longValue();
        } else if (!(value instanceof Number) || !(jsonPrimitive.a instanceof Number)) {
            return value.equals(jsonPrimitive.a);
        } else {
            double doubleValue = p().doubleValue();
            double doubleValue2 = jsonPrimitive.p().doubleValue();
            // True when the doubles are equal or when both are NaN, a case that == alone would
            // reject.
            return doubleValue == doubleValue2 || !(!Double.isNaN(doubleValue) || !Double.isNaN(doubleValue2));
        }
    }

    public boolean j() {
        // Values that are not Boolean go through their string form, so Number 1 gives false and
        // the String TRUE gives true.
        return r() ? ((Boolean) this.a).booleanValue() : Boolean.parseBoolean(q());
    }

    public double k() {
        return u() ? p().doubleValue() : Double.parseDouble(q());
    }

    public int l() {
        // Numbers narrow through intValue, and other values parse their string form, so a Boolean
        // throws NumberFormatException.
        return u() ? p().intValue() : Integer.parseInt(q());
    }

    public long m() {
        return u() ? p().longValue() : Long.parseLong(q());
    }

    public Number p() {
        Object obj = this.a;
        // A String is wrapped in LazilyParsedNumber, which parses only when used; a Boolean fails
        // the cast.
        return obj instanceof String ? new com.google.gson.internal.LazilyParsedNumber((String) obj) : (Number) obj;
    }

    public String q() {
        if (u()) {
            return p().toString();
        }
        return r() ? ((Boolean) this.a).toString() : (String) this.a;
    }

    @Override
    public int hashCode() {
        if (this.a == null) {
            return 31;
        }
        long longValue;
        if (s(this)) {
            longValue = p().longValue();
        } else {
            Object obj = this.a;
            if (!(obj instanceof Number)) {
                return obj.hashCode();
            }
            longValue = Double.doubleToLongBits(p().doubleValue());
        }
        // Folds the 64-bit value into an int by XOR of its two halves, so Integer 5 hashes to 5.
        return (int) (longValue ^ (longValue >>> 32));
    }

    public boolean r() {
        return this.a instanceof Boolean;
    }

    public boolean u() {
        return this.a instanceof Number;
    }

    public boolean v() {
        return this.a instanceof String;
    }
}
