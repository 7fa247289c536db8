package com.eltalin.bdsh.utils;

/**
 * An EventBus event: a key from CommonEventKey and, for some keys, two texts.
 */
public class CommonEvent {

    private final int key;
    public String a;
    public String b;

    public CommonEvent(int key) {
        this.key = key;
    }

    public CommonEvent(int key, String a, String b) {
        this.key = key;
        this.a = a;
        this.b = b;
    }

    public int getKey() {
        return key;
    }
}
