package com.eltalin.bdsh.bean;

/**
 * A stored message detail (table of SysDBUtils).
 */
public class MessageDetailBean {
    public String username;
    public int messageType;
    public long time;
}
