package com.eltalin.bdsh.postman.bean;

public class AppMusicBean {

    private int status;
    private String error;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String soundUrl;

        public String getSoundUrl() {
            return soundUrl;
        }
    }
}
