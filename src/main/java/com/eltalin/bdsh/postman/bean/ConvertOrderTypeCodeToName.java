/*
 * Maps an integer order-type code to a fixed display label, which OverOrderAdapter uses for each
 * row's type tag.
 */
package com.eltalin.bdsh.postman.bean;

public class ConvertOrderTypeCodeToName {

    /**
     * Codes 1 to 9, 12, 13, 21, 28, 30 to 33, 36 and 66 each have their own label. The order of
     * the cases has no effect, since the switch matches by value.
     */
    public static String convertCodeToName(Integer code) {
        // Null returns an empty string, the only input that yields no label. The check comes first
        // because switching on a null Integer throws when it is unboxed.
        if (code == null) return "";

        String orderType;
        switch (code) {
            case 1:
                orderType = "外卖订单";
                break;
            case 2:
                orderType = "跑腿订单";
                break;
            case 3:
                orderType = "代购订单";
                break;
            case 4:
                orderType = "服务订单";
                break;
            case 5:
                orderType = "钱包充值";
                break;
            case 6:
                orderType = "充值押金";
                break;
            case 7:
                orderType = "到店支付";
                break;
            case 8:
                orderType = "帮办订单";
                break;
            case 9:
                orderType = "积分兑换";
                break;
            case 12:
                orderType = "维修订单";
                break;
            case 13:
                orderType = "货运订单";
                break;
            case 21:
                orderType = "团购订单";
                break;
            case 66:
                orderType = "退款单";
                break;
            case 28:
                orderType = "租赁订单";
                break;
            case 30:
                orderType = "救援订单";
                break;
            case 31:
                orderType = "拼团";
                break;
            case 32:
                orderType = "普通订单";
                break;
            case 33:
                orderType = "分享商品";
                break;
            case 36:
                orderType = "预约房间";
                break;
            // Any other code, such as 10 or 99, gets the same label as code 1, so an unknown code
            // never produces empty text.
            default:
                orderType = "外卖订单";
                break;
        }

        return orderType;
    }

}
