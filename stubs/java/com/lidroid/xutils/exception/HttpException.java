// Stand-in for xUtils 2's HttpException, which isn't served here: an HTTP failure with its
// status code (0 when the request failed with an I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
