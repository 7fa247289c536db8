// Stand-in for Alibaba's RPSDK, which isn't served here: no identity service; initialize does nothing.
package com.alibaba.security.rp;

import android.content.Context;

public class RPSDK {
    public static void initialize(Context context) {
    }
}
