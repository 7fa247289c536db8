/*
 * Holds an upload reply: the shared result fields plus an info object with the stored image path
 * and URL. No setters exist, so only reflection can fill the fields.
 */
package com.eltalin.bdsh.utils;

import com.eltalin.bdsh.postman.bean.CommonRequestResultBean;

public class UploadImageBean extends CommonRequestResultBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String imagePath;
        private String imageUrl;

        public String getImagePath() {
            return imagePath;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
