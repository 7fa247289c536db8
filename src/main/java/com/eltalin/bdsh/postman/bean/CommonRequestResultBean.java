package com.eltalin.bdsh.postman.bean;

/**
 * A reply that only says whether the request worked.
 */
public class CommonRequestResultBean {

    private int status;
    private String error;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }
}
