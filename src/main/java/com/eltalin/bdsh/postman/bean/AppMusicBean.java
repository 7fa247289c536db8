/*
 * Gson target holding the sound address under info. Status and error come from
 * CommonRequestResultBean.
 */
package com.eltalin.bdsh.postman.bean;

public class AppMusicBean extends CommonRequestResultBean {

    private InfoBean info;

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
