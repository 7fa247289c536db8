package com.eltalin.bdsh.bean;

import java.io.Serializable;

public class TipListBean {

    /** An area code (descs) and the server root it maps to (name). */
    public static class DataBean implements Serializable {
        private String descs;
        private String name;

        public String getDescs() {
            return descs;
        }

        public String getName() {
            return name;
        }
    }
}
