/*
 * Checks for null-or-blank strings and for null-or-empty lists.
 */
package com.common;

import java.util.List;

public class ValidateUtil {

    public static boolean isNull(String s) {
        // A blank string counts as null: "  " gives true, because trim removes the spaces before
        // the length test.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotNull(String s) {
        return !isNull(s);
    }

    /** Not null and not empty. */
    public static boolean isAbsList(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
