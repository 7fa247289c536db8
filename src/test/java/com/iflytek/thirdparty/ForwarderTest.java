/*
 * Checks that calling a on an aI built around an aF leaves both arguments in that aF's lastText
 * and lastValue.
 */
package com.iflytek.thirdparty;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ForwarderTest {

    @Test
    public void aIForwardsTextAndValueToItsAF() {
        aF target = new aF();
        new aI(target).a("听写", 7);
        assertEquals("听写", target.lastText);
        assertEquals(7, target.lastValue);
    }
}
