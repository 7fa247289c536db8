package com.eltalin.bdsh.utils;

import java.math.BigDecimal;

public class DoubleUtil {

    /** Rounded half up to one decimal. */
    public static double changeDouble1(double value) {
        return new BigDecimal(Double.toString(value)).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
