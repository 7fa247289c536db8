/*
 * True only for a list that exists and has at least one element.
 */
package com.eltalin.bdsh.utils;

import java.util.List;

public class ListMapUtils {

    public static boolean isNotNull(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
