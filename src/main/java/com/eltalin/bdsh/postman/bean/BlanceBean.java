/*
 * Holds a response made of an error string, an integer status and one InfoBean of account details.
 * Both classes are plain data holders: fields are read and written through getters and setters
 * with no checks or derived values. Most InfoBean setters return nothing. The bank setters and
 * setMonthPopTimes return the same InfoBean, so those calls can be chained.
 */
package com.eltalin.bdsh.postman.bean;

public class BlanceBean {

    /**
     * Until set, these keep Java's defaults: error is null, status is 0 and info is null.
     */
    private String error;
    private int status;
    private InfoBean info;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Groups seller, payout-account and money fields. Nothing ties them together, so keeping them
     * consistent is left to whoever fills the object.
     */
    public static class InfoBean {

        private int sellerId;
        private String bankUserName;
        private String bankName;
        private String bankCard;
        private long id;
        /**
         * money and depositMoney are doubles, while totalMoney, popTotalMoney and popMoney are
         * ints. Those three hold whole numbers only, so a value such as 12.5 cannot be stored in
         * them.
         */
        private double money;
        private String alipayRealName;
        /**
         * updateTim and createTim are ints, so they cannot hold values above 2147483647.
         */
        private int updateTim;
        private int totalMoney;
        private String updateUser;
        private String sellerUsername;
        private int delFlag;
        private int createTim;
        private String createUser;
        private String tenpayRealName;
        private String tenpayopenId;
        private int popTotalMoney;
        /**
         * This is a boxed Long, so unlike the primitive fields it stays null when never set.
         * Callers that unbox it must allow for that.
         */
        private Long monthPopTimes;

        private String alipay;
        private String tenpay;
        /**
         * A public field with no accessor, read and written directly.
         */
        public double depositMoney;

        public int getPopMoney() {
            return popMoney;
        }

        public void setPopMoney(int popMoney) {
            this.popMoney = popMoney;
        }

        /**
         * Declared after its accessors; field order has no effect on behaviour.
         */
        private int popMoney;

        public String getTenpayopenId() {
            return tenpayopenId;
        }

        public void setTenpayopenId(String tenpayopenId) {
            this.tenpayopenId = tenpayopenId;
        }

        public String getTenpayRealName() {
            return tenpayRealName;
        }

        public void setTenpayRealName(String tenpayRealName) {
            this.tenpayRealName = tenpayRealName;
        }

        public int getPopTotalMoney() {
            return popTotalMoney;
        }

        public void setPopTotalMoney(int popTotalMoney) {
            this.popTotalMoney = popTotalMoney;
        }

        public int getCreateTim() {
            return createTim;
        }

        public void setCreateTim(int createTim) {
            this.createTim = createTim;
        }

        public String getSellerUsername() {
            return sellerUsername;
        }

        public void setSellerUsername(String sellerUsername) {
            this.sellerUsername = sellerUsername;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getAlipayRealName() {
            return alipayRealName;
        }

        public void setAlipayRealName(String alipayRealName) {
            this.alipayRealName = alipayRealName;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public int getSellerId() {
            return sellerId;
        }

        public void setSellerId(int sellerId) {
            this.sellerId = sellerId;
        }

        public String getTenpay() {
            return tenpay;
        }

        public void setTenpay(String tenpay) {
            this.tenpay = tenpay;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getUpdateTim() {
            return updateTim;
        }

        public void setUpdateTim(int updateTim) {
            this.updateTim = updateTim;
        }

        public int getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(int totalMoney) {
            this.totalMoney = totalMoney;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getBankUserName() {
            return bankUserName;
        }

        /**
         * Returns this so bank details can be set in one chain, e.g.
         * info.setBankUserName(a).setBankName(b).setBankCard(c).
         */
        public InfoBean setBankUserName(String bankUserName) {
            this.bankUserName = bankUserName;
            return this;
        }

        public String getBankName() {
            return bankName;
        }

        public InfoBean setBankName(String bankName) {
            this.bankName = bankName;
            return this;
        }

        public String getBankCard() {
            return bankCard;
        }

        public InfoBean setBankCard(String bankCard) {
            this.bankCard = bankCard;
            return this;
        }

        public Long getMonthPopTimes() {
            return monthPopTimes;
        }

        /**
         * Also returns this for chaining, and stores null as given.
         */
        public InfoBean setMonthPopTimes(Long monthPopTimes) {
            this.monthPopTimes = monthPopTimes;
            return this;
        }
    }
}
