/*
 * Implements aD by forwarding each a(text, value) call unchanged to aF.access$6100, together with
 * the stored aF instance.
 */
package com.iflytek.thirdparty;

final class aI
implements aD {
    final aF a;

    aI(aF outer) {
        this.a = outer;
    }

    @Override
    public final void a(String text, int value) {
        aF.access$6100(this.a, text, value);
    }
}
