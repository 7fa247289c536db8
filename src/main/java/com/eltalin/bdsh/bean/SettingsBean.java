/*
 * Gson target for the settings reply: a status plus flat info fields, filled by their JSON names.
 * Absent fields stay 0, 0.0 or null.
 */
package com.eltalin.bdsh.bean;

public class SettingsBean {

    private int status;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        public int isShowZhekouTip;
        public int isNewVersionPage;
        public int useOriginalMaterial;
        public int isOpenIntegral;
        public int urgentDeliveryPrice;
        /**
         * The only fractional field here. currencyUnit is the only text field.
         */
        public double exchangeRate;
        public int awardAndSaleModel;
        public int hasOrder;
        public int deliveryRange;
        public int sellCountType;
        public int isAutoZhekouGood;
        public int isCashOnDelivery;
        public int shopDeliveryPriceType;
        public String currencyUnit;
        public int doorRefreshTime;
    }
}
