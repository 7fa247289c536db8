/*
 * Gson target for the login reply: status and error from the parent class, then the user's profile
 * and token under info. info is null when the reply has none.
 */
package com.eltalin.bdsh.postman.bean;

public class LoginBean extends CommonRequestResultBean {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        /**
         * Public, unlike the other fields, so callers read it directly rather than through a
         * getter.
         */
        public int isCert;
        private int userType;
        private String token;
        private String username;
        private String sex;
        private String name;
        private String signature;
        private String telPhone;
        private String signPhoto;
        private String province;
        private String city;
        private String hxAccount;
        private String hxPassword;

        /**
         * Defaults to 0 when absent. Gson sets these private fields directly, so there are no
         * setters.
         */
        public int getUserType() {
            return userType;
        }

        public String getToken() {
            return token;
        }

        public String getUsername() {
            return username;
        }

        public String getSex() {
            return sex;
        }

        public String getName() {
            return name;
        }

        public String getSignature() {
            return signature;
        }

        public String getTelPhone() {
            return telPhone;
        }

        public String getSignPhoto() {
            return signPhoto;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getHxAccount() {
            return hxAccount;
        }

        public String getHxPassword() {
            return hxPassword;
        }
    }
}
