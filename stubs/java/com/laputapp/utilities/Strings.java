/*
 * Stand-in for the maker's helper library com.laputapp (not served by any registry).
 */
package com.laputapp.utilities;

public class Strings {
    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
