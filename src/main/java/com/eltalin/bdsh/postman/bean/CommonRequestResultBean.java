package com.eltalin.bdsh.postman.bean;

/**
 * The status and error text of every reply; alone, a reply that only says whether the request
 * worked.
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
