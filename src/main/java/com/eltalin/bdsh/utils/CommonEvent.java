package com.eltalin.bdsh.utils;

/**
 * An EventBus event: a key from CommonEventKey and, for SHOPIMAGEUPLOAD, the uploaded image's
 * path and URL.
 */
public class CommonEvent {

    private final int key;
    public String imagePath;
    public String imageUrl;

    public CommonEvent(int key) {
        this.key = key;
    }

    public CommonEvent(int key, String imagePath, String imageUrl) {
        this.key = key;
        this.imagePath = imagePath;
        this.imageUrl = imageUrl;
    }

    public int getKey() {
        return key;
    }
}
