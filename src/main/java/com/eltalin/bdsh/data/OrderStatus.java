package com.eltalin.bdsh.data;

/**
 * 订单状态
 *
 */
public class OrderStatus {

	/** 用户提交订单 */
	public final static int SUBMIT = 1;
	/** 外卖店铺接单 */
	public final static int SHOP_SURE = 5;
	/** 外卖店铺拒单 */
	public final static int SHOP_REFUSED = 6;
	/** 用户取消订单 */
	public final static int CANCEL = 3;

	/** 用户付款成功 */
	public final static int PAYED = 2;

	/** 用户申请取消待付款订单 */
	public final static int PAYED_CANCEL = 4;
	/** 多帮送派送中 */
	public final static int PEISONG = 7;
	/** 多帮送订单配送至顾客 */
	public final static int PEISONG_DAODIAN = 21;
	/** 多帮送插卡配送时长 */
	public final static int POSTMAN_JIEDAN = 72;
	/** 多帮送确认接单 */
	public final static int POSTMAN_SURE = 8;
	/** 多帮送指定配送员 */
	public final static int POSTMAN_ZHIDING = 13;
	/** 骑手确认拒绝单 */
	public final static int POSTMAN_REFUSED = 16;
	/** 骑手确认收货 */
	public final static int POSTMAN_FINISH = 19;
	/** 配送无法完成 */
	public final static int POSTMAN_CANT_FINISH = 33;

	/** 骑手取货 */
	public final static int POSTMAN_QUHUO = 61;
	/** 商家拒绝状态备货 */
	public final static int SHOP_BEIHUO = 23;
	/** 商家发货 */
	public final static int SHOP_FAHUO = 51;
	/** 服务完成 */
	public final static int SHOP_FINISH = 29;
	/** 订单完成 */
	public final static int OVER = 9;


}
