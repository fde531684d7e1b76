package utils;

public class StringUtils {

    /** A string that holds at least one character. */
    public static boolean isValid(String str) {
        return str != null && str.length() > 0;
    }
}
