/*
 * String names under which settings are stored in and read from SharedPreferences. They cover
 * location, account and shop details, delivery and verification rules, currency, chat credentials
 * and refresh timings. The string value, not the field name, is the stored key, so fields with
 * equal values address one entry. Renaming a field leaves stored data reachable, while changing
 * its value does not. LanguageActivity, for example, writes "cn" or "en" under sameLanguage.
 */
package com.eltalin.bdsh.data;

/**
 * 配置SharePreference中的数据常量
 * 
 *
 * 
 */
public interface SharePreferenceKey {

	/** 当前经度 */
	public final static String user_lng = "user_lng";
	/** 当前纬度 */
	public final static String user_lat = "user_lat";

	/** 商家帐号的区域代码 */
	public final static String area_code = "area_code";

	/** 用户身份标识 -- 商家/跑腿员  username */
	public final static String userIdentify = "username";

	public final static String access_token = "access_token";// 登录后返回的结果
	public final static String shopId = "shopId";//

	public final static String sex = "sex";
	public final static String signature = "signature";// 个性签名
	public final static String name = "name";//店铺名称
	/**
	 * Same string as userIdentify, so both constants read and write one preference entry.
	 */
	public final static String username = "username";//用户姓名
	public final static String password = "password";
	public final static String address = "address";//商铺地址
	public final static String shippingaddress = "shippingaddress";
	public final static String signPhoto = "signPhoto";//商铺头像
	public final static String province = "province";
	public final static String logincity = "logincity";
	public final static String telPhone = "telPhone";//登录账号

	/***跑腿接单的距离*/
	public final static String deliveryRange="deliveryRange";
	/***商家设置订单是否自动刷新*/
	public final static String ORDER_AUTO_REFRESH="ORDER_AUTO_REFRESH";

	/*** 商品快速配送费是否启用（ 0不启用 1启用） */
	public final static String urgentDeliveryPrice = "urgentDeliveryPrice";

	public final static String SOUND_URL = "SOUND_URL";// 音乐地址
	/***订单是否需要跑腿验证*/
	public final static String postmanMustVerify = "postmanMustVerify";
	/***订单是否需要跑腿人脸识别*/
	public final static String postmanMustVerifyFace = "postmanMustVerifyFace";
	/***是否必须缴纳保证金才能接单*/
	public final static String postmanMustDeposit = "postmanMustDeposit";

	public final static String isInstalled="isInstalled";
	/** 0 可以货到付款。1 不能货到付款 */
	public final static String isCashOnDelivery = "isCashOnDelivery";
	/** 1:时间段 ---- 2:达标含量 */
	public final static String sellCountType = "sellCountType";

	/** 店铺是否参与满减 0/不参与--1/加入时间段--2/加入达标含量 */
	public final static String awardAndSaleModel = "awardAndSaleModel";
	/** 店铺是否参与折扣 0/不加入--1/加入 */
	public final static String isHm = "isHm";
	/** 店铺是否开启积分 0/否 1/是 */
	public final static String isOpenIntegral = "isOpenIntegral";

	/** 0-到店付 1-在线付 */
	public final static String shopDeliveryPriceType = "shopDeliveryPriceType";

	/**  跟后台绑定的用户类型，仅仅上传验证一下参数合法性使用，不保存本地但是标志位还需要保留*/
	 public final static String userType = "userType";
	 /**
	  * Differs from userType only by the underscore, so the two name separate entries.
	  */
	 public final static String user_type = "user_type";

	public final static String useOriginalMaterial = "useOriginalMaterial";

	/**
	 * The field name and the stored key differ: the entry is saved as postmanMinePageStyle.
	 */
	public final static String MINE_PAGE_STYLE_VERSION="postmanMinePageStyle";
	/**
	 * Stored under its own name, apart from the postmanMinePageStyle entry above.
	 */
	public final static String isNewVersionPage="isNewVersionPage";//职业版我的页面

	 public final static String currencyUnit = "currencyUnit";
	 public final static String exchangeRate="exchangeRate";

	//环信授权uid
	public final static String hxAccount = "hxAccount";
	//环信授权token
	public final static String hxPassword = "hxPassword";

	public final static String isShowZhekouTip = "isShowZhekouTip";
	/**是否是同一种语言*/
	public final static String sameLanguage = "sameLanguage";

	/** 被耐听是否有订单 只做UI展示使用 0无  1有*/
	public final static String hasOrder = "hasOrder";

	/** 上次消息更新的新号 */
	public final static String refreshSysNoticeTimeStamp = "refreshSysNoticeTimeStamp";

	/** 当前商家上传的域名 */
	public final static String base_host = "base_host";

	/** 是否自动接受折扣的商品 */
	public final static String isAutoZhekouGood = "isAutoZhekouGood";

	public final static String doorRefreshTime = "doorRefreshTime";//跑腿端轮询刷新订单时间间隔

	/** 开门接单生成阿里云那边生成的token */
	 public final static String ALIYUN_TOKEN = "aliyun_token";

	/** 开门接单生成的声音地址 */
	String NEW_ORDER_ALARM = "newOrderAlarm";

}
