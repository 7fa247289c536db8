/*
 * Gson fills status and error from the parent class and the order list here. data stays null when
 * the reply lacks it. Each DataBean carries order, shop and buyer fields by their JSON names.
 * length is also writable, and DemandFragment overwrites it with a computed distance.
 */
package com.eltalin.bdsh.postman.bean;

import java.util.List;

/**
 * A list of orders: the new orders, the grabbed ones, or the one order of an order-info reply.
 */
public class DemandBean extends CommonRequestResultBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Boxed and public, so a missing type stays null. Callers must check for null before
         * comparing it with an int.
         */
        public Integer orderType;
        private String payType;
        private String note;
        private int isUrgent;
        /**
         * 0 when absent. OrderDetailBaseActivity treats 0 as no set time.
         */
        private long ziQuTime;
        private Integer preDayNo;
        private double totalPrice;
        private double deliveryPrice;
        /**
         * Boxed, so a missing value is null rather than 0.
         */
        private Long createTime;
        private String orderNo;
        private String shopAddress;
        private String shopName;
        private String shopPhone;
        private String address;
        private String address2;
        private String buyer;
        private String telephone;
        private String orderStatusName;
        private String verifyCode;
        /**
         * Coordinates default to 0.0 when absent. DemandFragment skips the distance when shopLat
         * is not positive.
         */
        private double shopLat;
        private double shopLng;
        private double lat;
        private double lng;
        /**
         * Distance from the shop to the buyer after rounding by DemandFragment. It keeps its
         * parsed value when no distance is computed.
         */
        private double length;

        public Integer getOrderType() {
            return orderType;
        }

        public String getPayType() {
            return payType;
        }

        public String getNote() {
            return note;
        }

        public int getIsUrgent() {
            return isUrgent;
        }

        public long getZiQuTime() {
            return ziQuTime;
        }

        public Integer getPreDayNo() {
            return preDayNo;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public double getDeliveryPrice() {
            return deliveryPrice;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getShopAddress() {
            return shopAddress;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopPhone() {
            return shopPhone;
        }

        public String getAddress() {
            return address;
        }

        public String getAddress2() {
            return address2;
        }

        public String getBuyer() {
            return buyer;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public String getVerifyCode() {
            return verifyCode;
        }

        public double getShopLat() {
            return shopLat;
        }

        public double getShopLng() {
            return shopLng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public double getLength() {
            return length;
        }

        public void setLength(double length) {
            this.length = length;
        }
    }
}
