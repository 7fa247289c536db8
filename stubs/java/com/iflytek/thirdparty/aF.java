// Stand-in for an iFlytek internal class, which isn't served here: keeps the last text and value
// handed to it through access$6100.
package com.iflytek.thirdparty;

final class aF {
    String lastText;
    int lastValue;

    static void access$6100(aF target, String text, int value) {
        target.lastText = text;
        target.lastValue = value;
    }
}
