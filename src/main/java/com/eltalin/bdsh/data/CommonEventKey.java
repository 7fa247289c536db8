/*
 * Integer codes, each labelled by its comment, for goods fields, logout, unread counts, payment
 * results, order events, web view refresh, QR scan success and more. Code elsewhere tags and
 * matches events by these numbers, so a sender and a receiver must use the same constant.
 */
package com.eltalin.bdsh.data;

public interface CommonEventKey {

	/** 商品名称 */
	public final static int goodsname = 1;
	/** 价格 */
	public final static int goodsprice = 2;
	/** 简介 */
	public final static int goodsdescs = 3;
	/** 分类 */
	public final static int choosereleaseadd = 4;
	/** 分类 */
	public final static int chooseReleaselist = 5;
	/** 去发布 */
	public final static int releasegoods = 6;
	/** 注销登录 */
	public final static int logout = 8;

	/**
	 * Values are neither sequential nor in declaration order, so check the whole interface before
	 * giving a new key a number.
	 */
	public final static int UnreadMessagecount = 9;

	/** 基本信息 */
	public final static int basicinfo = 10;

	public final static int editInfo = 12;

	public final static int shopName = 13;

	public final static int descs = 14;

	/** 抢单成功 */
	public final static int GRAB_SUCCESS = 15;

	/** 完成订单 */
	public final static int FINISH_ORDER = 16;

	/** 工作设置 */
	public final static int WORKSETTINGS = 17;

	/** 闹钟数据更新 */
	public final static int REMIND = 18;

	/** 提现成功 */
	public final static int tixian = 19;

	/** 显示支付宝提现 */
	public final static int bindzhifubao = 20;

	/** 显示微信提现 */
	public final static int bindweixin = 21;

	/** 支付成功 */
	public final static int PAY_SUCCESS = 20;
	/** 支付失败 */
	public final static int PAY_FAIL = 21;
	/** 支付取消 */
	public final static int PAY_CANCEL = 22;

	/** 刷新修改性别后的状态 */
	public final static int EDITSEX = 22;

	/** 活动结束时间 */
	public final static int HUODONG_TIME = 24;
	
	/** 刷新H5计数 */
	public final static int REFREHH5 = 23;
	
	/** H5 */
	public final static int H5 = 34;
	
	/** 刷新页面 */
	public final static int WEBVIEW = 48;
	
	/** 音乐 */
	public final static int NEW_ORDER_ALARM = 53;
	
	/** 关闭webview */
	public final static int WEB_VIEW_BACK = 52;
	
	public final static int bindbank = 73;
	
	
	/** 扫一扫成功 */
	public final static int QR_SCAN_RESULT = 10000001;

	/**
	 * closeHxChatActivity
	 */
    int closeHxChatActivity = 85;

	/**
	 * 有未读的环信消息
	 */
    int hasNewHxMessageList = 84;


	/**
	 * Declared without modifiers, these fields are still public static final constants because
	 * they belong to an interface.
	 */
	int SHOPIMAGEUPLOAD = 86;

	int AUTO_REFRESH = 87;

	/** 设置手外卖订单是否自动刷新 */
	int ORDER_AUTO_REFRESH = 88;
}
