// Stand-in for an iFlytek internal interface, which isn't served here: receives a text and a value.
package com.iflytek.thirdparty;

interface aD {
    void a(String text, int value);
}
