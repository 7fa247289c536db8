/*
 * Keeps the server endpoint URLs as public static strings, each made by joining a root with a
 * fixed path, so callers read a field instead of assembling a URL. When this class is first
 * initialized, almost every field takes its root from ApiConstants.base_host, read once at that
 * moment. TIP_INFO_LIST takes base_host_source instead. The fields are not final, and
 * changeBaseHost reassigns them all from a new root, so a server switch at run time goes through
 * that method.
 */
package com.eltalin.bdsh.api;

/**
 * Has only static members and declares no constructor, so instances carry no state; callers reach
 * the fields through the class name.
 */
public class ApiCommonConstants
{

    /**
     * Root used only by TIP_INFO_LIST. changeBaseHost never assigns it, so that URL keeps this
     * root after a server switch unless this field is reassigned before the call. It is declared
     * ahead of TIP_INFO_LIST because static fields are initialized in text order.
     */
    public static String base_host_source = "https://cloud.example/o2ox/";

    /**
     * Each URL is plain string concatenation with no slash handling, so a root ending in "/" meets
     * the leading "/" of the path and both are kept. For a root R, this field equals R followed by
     * "/action/postman/login/byPassword".
     */
    public static String SHOPER_LOGIN_BYPASSWORD = ApiConstants.base_host + "/action/postman/login/byPassword"; //登录
    /**
     * These initial values read ApiConstants.base_host once, when this class initializes. If that
     * field was reassigned before then, they already carry the new root.
     */
    public static String USER_PASSWORD_GETTELCODE = ApiConstants.base_host + "/action/user/password/getTelCode";//重置密码
    public static String POSTMAN_REGISTER_BYTELCODE = ApiConstants.base_host + "/action/user/register/getTelCode";//注册
    public static String ACTION_POSTMAN_REGISTER_BYTELCODE = ApiConstants.base_host + "/action/postman/register/byTelCode";//注册
    public static String USER_PASSWORD_MODIFY = ApiConstants.base_host + "/action/user/password/modify";//根据验证码修改密码

    /**
     * Unlike its neighbours, it is prefixed with base_host_source, so it points at a separate
     * root.
     */
    public static String TIP_INFO_LIST = base_host_source + "/action/tip/info/list";//资讯列表

    /**
     * All six fields from here to OVER_LIST sit under /action/postman/order. ORDER_INFO below uses
     * /action/order with no postman segment.
     */
    public static String DEMAND_LIST = ApiConstants.base_host + "/action/postman/order/new/list";//查询抢单、新订单列表
    public static String GRAB_ORDER = ApiConstants.base_host + "/action/postman/order/grab";//抢单
    public static String SURE_ORDER = ApiConstants.base_host + "/action/postman/order/sure";//接单
    public static String FINISH_ORDER = ApiConstants.base_host + "/action/postman/order/finish";//确认送达
    public static String GRAB_LIST = ApiConstants.base_host + "/action/postman/order/grab/list";//查询已接订单
    public static String OVER_LIST = ApiConstants.base_host + "/action/postman/order/finish/list";//查询已完成订单

    public static String ORDER_INFO = ApiConstants.base_host + "/action/order/info";//订单详情查询

    public static String ORDER_SHOP_SURE = ApiConstants.base_host + "/action/order/shop/sure";//订单商家确认

    public static String ORDER_SHOP_REFUSE = ApiConstants.base_host + "/action/order/shop/refuse";//订单拒绝

    public static String SHOP_ORDER_LIST = ApiConstants.base_host + "/action/shop/order/list";

    public static String SHOP_INFO = ApiConstants.base_host + "/action/shop/info";//查询商铺信息

    public static String SHOP_MODIFY = ApiConstants.base_host + "/action/shop/modify";//修改商铺信息

    public static String SHOP_GOODS_LIST = ApiConstants.base_host + "/action/shop/goods/list";//查询商铺商品信息

    public static String GOODS_CATEGORY_LIST = ApiConstants.base_host + "/action/goods/category/list";//查询商品分类列表

    public static String GOODS_CATEGORY_ADD = ApiConstants.base_host + "/action/goods/category/add";//新增商品分类

    public static String GOODS_CATEGORY_MODIFY = ApiConstants.base_host + "/action/goods/category/modify";//修改商品分类

    public static String GOODS_CATEGORY_DELETE = ApiConstants.base_host + "/action/goods/category/delete";//删除商品分类


    public static String GOODS_LIST = ApiConstants.base_host + "/action/goods/list";//商品列表

    public static String GOODS_DETAIL = ApiConstants.base_host + "/action/goods/detail";//商品详情

    /**
     * The path ends in a /v2 segment, and changeBaseHost rebuilds it with the same suffix. No
     * other goods path carries a version segment.
     */
    public static String GOODS_ADD = ApiConstants.base_host + "/action/goods/add/v2";//新增商品

    public static String GOODS_MODIFY = ApiConstants.base_host + "/action/goods/modify";//修改商品

    public static String GOODS_DELETE = ApiConstants.base_host + "/action/goods/delete";//删除商品

    public static String GOODS_IMAGE_ADD = ApiConstants.base_host + "/action/goods/image/add";//新增商品相册

    public static String GOODS_IMAGE_DELETE = ApiConstants.base_host + "/action/goods/image/delete";//删除商品相册

    public static String GOODS_SPECS_ADD = ApiConstants.base_host + "/action/goods/specs/add";//新增商品规格

    public static String GOODS_SPECS_MODIFY = ApiConstants.base_host + "/action/goods/specs/modify";//修改商品规格

    public static String GOODS_SPECS_DELETE = ApiConstants.base_host + "/action/goods/specs/delete";//删除商品规格

    public static String USER_INFO_GET = ApiConstants.base_host + "/action/user/info/get";//用户信息获取

    public static String USER_INFO_MODIFY = ApiConstants.base_host + "/action/user/info/modify";//用户信息修改


    public static String SHOP_IMAGE_ADD = ApiConstants.base_host + "/action/shop/image/add";//新增店铺图片


    /**
     * getNewVersion and Feedback break the upper-case naming of the other fields, yet
     * changeBaseHost rebuilds them like the rest. Renaming either means editing both assignments.
     */
    public static String getNewVersion = ApiConstants.base_host+"/action/version/get";  //版本信息

    public static String Feedback= ApiConstants.base_host+"/action/suggest/add";  //意见反馈

    public static String ACTION_POSTMAN_STATISTICS = ApiConstants.base_host + "/action/postman/statistics";  //首页具体信息

    public static String POSTMAN_STATUS_MODIFY = ApiConstants.base_host + "/action/postman/status/modify";  //修改配送员状态

    public static String ACTION_POSTMAN_SETTINGS = ApiConstants.base_host + "/action/postman/settings";  //配送员设置

    public static String ACTION_POSTMAN_WALLET = ApiConstants.base_host + "/action/postman/wallet";  //钱包信息

    public static String ACTION_POSTMAN_POP = ApiConstants.base_host + "/action/postman/wallet/pop";  //提现

    public static String ACTION_POSTMAN_BIND = ApiConstants.base_host + "/action/postman/wallet/bind";  //绑卡

    public static String ORDER_POSTMAN_PULL = ApiConstants.base_host + "/action/order/postman/pull";  //获取配送员当前配送的订单

    public static String POSTMAN_ARRIVE_SHOP = ApiConstants.base_host + "/action/order/postman/arrive/shop";  //到店

    /**
     * The refuse and sure variants below each extend this path by one segment.
     */
    public static String POSTMAN_ORDER_CHANGE = ApiConstants.base_host + "/action/postman/order/change";

    public static String POSTMAN_ORDER_CHANGE_REFUSE= ApiConstants.base_host + "/action/postman/order/change/refuse";

    public static String POSTMAN_ORDER_CHANGE_SURE= ApiConstants.base_host + "/action/postman/order/change/sure";

    public static String POSTMAN_POSITION_REPORT= ApiConstants.base_host + "/action/postman/position/report";  //定位请求

    public static String POSTMAN_ORDER_TROBULE= ApiConstants.base_host + "/action/postman/order/trouble";  //订单申诉

    public static String HISTORY_STATISTICS= ApiConstants.base_host + "/action/postman/history/statistics";  //首页History

    public static String ABOUT_US_GET= ApiConstants.base_host + "/action/about/us/get";   //关于我们

    public static String CONFIG_JPUSH_GET= ApiConstants.base_host + "/action/sys/config/jpush/get";   //极光ID获取

    public static String FIND_HXUSER_LIST= ApiConstants.base_host + "/action/user/hx/list";   //查看通讯录

    /**
     * These three share the /action/user/verify prefix, while ACTION_VERIFY_INFO further down uses
     * /action/postman/verify.
     */
    public static String ALIYUN_GET_TOKEN= ApiConstants.base_host + "/action/user/verify/aliyun/token/get";   //获取身份认证Token

    public static String ALIYUN_CALLBACK= ApiConstants.base_host + "/action/user/verify/aliyun/callback";   //身份认证结果回调

    public static String ALIYUN_INFO= ApiConstants.base_host + "/action/user/verify/aliyun/info";//实名信息

    public static String ACTION_SYS_SETTINGS= ApiConstants.base_host + "/action/sys/settings";//系统配置

    public static String ACTION_SYS_SOUND= ApiConstants.base_host + "/action/sys/sound/get";//新订单提示音

    /**
     * Sits under /action/user/sys, unlike the two fields above, which use /action/sys.
     */
    public static String ACTION_SYS_SETTINGS_MOBILE= ApiConstants.base_host + "/action/user/sys/mobile/settings/list";//系统配置

    public static String ACTION_VERIFY_INFO= ApiConstants.base_host + "/action/postman/verify/info";//实名信息

    public static String ACTION_SHOP_IMAGE_UPLOAD= ApiConstants.base_host + "/action/shop/image/upload";//店铺图片上传

    public static String DEPOSIT_GET= ApiConstants.base_host + "/action/user/wallet/deposit/get";//押金查询

    /**
     * Unlike its deposit neighbours, this path is /action/user/wallet/in/submit with no deposit
     * segment, and changeBaseHost repeats the same path.
     */
    public static String DEPOSIT_SUBMIT= ApiConstants.base_host + "/action/user/wallet/in/submit";//确认入驻

    public static String DEPOSIT_POP= ApiConstants.base_host + "/action/user/wallet/deposit/pop";//申请提现

    public static String DEPOSIT_HISTORY= ApiConstants.base_host + "/action/user/wallet/deposit/history";//押金记录

    public static String DEPOSIT_POP_HISTORY= ApiConstants.base_host + "/action/user/wallet/deposit/pop/history";//提现记录

    /**
     * The three payment paths use different prefixes: /action/postman/pay, /action/order/pay and
     * /action/pay.
     */
    public static String ORDER_PAY_SIGN= ApiConstants.base_host + "/action/postman/pay/sign";//支付签名

    public static String ORDER_PAY_CALLBACK= ApiConstants.base_host + "/action/order/pay/callback";//支付回调接口

    public static String PAY_CONFIG_GET= ApiConstants.base_host + "/action/pay/config/get";//支付类型


    /**
     * Every field built from ApiConstants.base_host has a matching line in changeBaseHost with the
     * same path. A new endpoint therefore needs a line in both places, or it keeps the old root
     * after a server switch.
     */
    public static String NOTICE_LIST = ApiConstants.base_host+"/action/notice/list";//公告通知消息列表
    /**
     * 公告-阅读
     **/
    public static String ACTION_NOTICE_READ= ApiConstants.base_host+"/action/notice/read";



    /**
     * 平台更换
     */
    public static void changeBaseHost(String base_host) {
        // Stores the new root first, then rebuilds each listed URL field from the argument.
        // Assigning ApiConstants.base_host directly changes none of these fields; only this method
        // rebuilds them. A null argument is stored as is, and every rebuilt URL then starts with
        // the text "null".
        ApiConstants.base_host = base_host;
        // From here on, base_host is the parameter, because this class declares no field of that
        // name. After the line above it holds the same value as ApiConstants.base_host, so using
        // either gives the same URLs.
        SHOPER_LOGIN_BYPASSWORD = base_host + "/action/postman/login/byPassword"; //登录
        USER_PASSWORD_GETTELCODE = base_host + "/action/user/password/getTelCode";//重置密码
        POSTMAN_REGISTER_BYTELCODE = base_host + "/action/user/register/getTelCode";//注册
        ACTION_POSTMAN_REGISTER_BYTELCODE = base_host + "/action/postman/register/byTelCode";//注册
        USER_PASSWORD_MODIFY = base_host + "/action/user/password/modify";//根据验证码修改密码

        // Rebuilt from base_host_source, not from the argument, so the value is unchanged unless
        // base_host_source was reassigned since the last build.
        TIP_INFO_LIST = base_host_source + "/action/tip/info/list";//资讯列表

        DEMAND_LIST = base_host + "/action/postman/order/new/list";//查询抢单、新订单列表
        GRAB_ORDER = base_host + "/action/postman/order/grab";//抢单
        SURE_ORDER = base_host + "/action/postman/order/sure";//接单
        FINISH_ORDER = base_host + "/action/postman/order/finish";//确认送达
        GRAB_LIST = base_host + "/action/postman/order/grab/list";//查询已接订单
        OVER_LIST = base_host + "/action/postman/order/finish/list";//查询已完成订单

        ORDER_INFO = base_host + "/action/order/info";//订单详情查询

        ORDER_SHOP_SURE = base_host + "/action/order/shop/sure";//订单商家确认

        ORDER_SHOP_REFUSE = base_host + "/action/order/shop/refuse";//订单拒绝

        SHOP_ORDER_LIST = base_host + "/action/shop/order/list";

        SHOP_INFO = base_host + "/action/shop/info";//查询商铺信息

        SHOP_MODIFY = base_host + "/action/shop/modify";//修改商铺信息

        SHOP_GOODS_LIST = base_host + "/action/shop/goods/list";//查询商铺商品信息

        GOODS_CATEGORY_LIST = base_host + "/action/goods/category/list";//查询商品分类列表

        GOODS_CATEGORY_ADD = base_host + "/action/goods/category/add";//新增商品分类

        GOODS_CATEGORY_MODIFY = base_host + "/action/goods/category/modify";//修改商品分类

        GOODS_CATEGORY_DELETE = base_host + "/action/goods/category/delete";//删除商品分类


        GOODS_LIST = base_host + "/action/goods/list";//商品列表

        GOODS_DETAIL = base_host + "/action/goods/detail";//商品详情

        GOODS_ADD = base_host + "/action/goods/add/v2";//新增商品

        GOODS_MODIFY = base_host + "/action/goods/modify";//修改商品

        GOODS_DELETE = base_host + "/action/goods/delete";//删除商品

        GOODS_IMAGE_ADD = base_host + "/action/goods/image/add";//新增商品相册

        GOODS_IMAGE_DELETE = base_host + "/action/goods/image/delete";//删除商品相册

        GOODS_SPECS_ADD = base_host + "/action/goods/specs/add";//新增商品规格

        GOODS_SPECS_MODIFY = base_host + "/action/goods/specs/modify";//修改商品规格

        GOODS_SPECS_DELETE = base_host + "/action/goods/specs/delete";//删除商品规格

        USER_INFO_GET = base_host + "/action/user/info/get";//用户信息获取

        USER_INFO_MODIFY = base_host + "/action/user/info/modify";//用户信息修改


        SHOP_IMAGE_ADD = base_host + "/action/shop/image/add";//新增店铺图片



        getNewVersion = base_host+"/action/version/get";  //版本信息

        Feedback= base_host+"/action/suggest/add";  //意见反馈

        ACTION_POSTMAN_STATISTICS = base_host + "/action/postman/statistics";  //首页具体信息

        POSTMAN_STATUS_MODIFY = base_host + "/action/postman/status/modify";  //修改配送员状态

        ACTION_POSTMAN_SETTINGS = base_host + "/action/postman/settings";  //配送员设置

        ACTION_POSTMAN_WALLET = base_host + "/action/postman/wallet";  //钱包信息

        ACTION_POSTMAN_POP = base_host + "/action/postman/wallet/pop";  //提现

        ACTION_POSTMAN_BIND = base_host + "/action/postman/wallet/bind";  //绑卡

        ORDER_POSTMAN_PULL = base_host + "/action/order/postman/pull";  //获取配送员当前配送的订单

        POSTMAN_ARRIVE_SHOP = base_host + "/action/order/postman/arrive/shop";  //到店

        POSTMAN_ORDER_CHANGE = base_host + "/action/postman/order/change";

        POSTMAN_ORDER_CHANGE_REFUSE= base_host + "/action/postman/order/change/refuse";

        POSTMAN_ORDER_CHANGE_SURE= base_host + "/action/postman/order/change/sure";

        POSTMAN_POSITION_REPORT= base_host + "/action/postman/position/report";  //定位请求

        POSTMAN_ORDER_TROBULE= base_host + "/action/postman/order/trouble";  //订单申诉

        HISTORY_STATISTICS= base_host + "/action/postman/history/statistics";  //首页History

        ABOUT_US_GET=base_host+"/action/about/us/get";   //关于我们

        CONFIG_JPUSH_GET=base_host + "/action/sys/config/jpush/get";   //极光ID获取

        FIND_HXUSER_LIST=base_host + "/action/user/hx/list";   //查看通讯录

        ALIYUN_GET_TOKEN=base_host + "/action/user/verify/aliyun/token/get";   //获取身份认证Token

        ALIYUN_CALLBACK=base_host + "/action/user/verify/aliyun/callback";   //身份认证结果回调

        ALIYUN_INFO=base_host + "/action/user/verify/aliyun/info";   //实名信息

        ACTION_SYS_SETTINGS=base_host+ "/action/sys/settings";//系统配置

        ACTION_SYS_SOUND=base_host+ "/action/sys/sound/get";//新订单提示音

        ACTION_SYS_SETTINGS_MOBILE=base_host + "/action/user/sys/mobile/settings/list";//系统配置

        ACTION_VERIFY_INFO=base_host + "/action/postman/verify/info";//实名信息

        ACTION_SHOP_IMAGE_UPLOAD=base_host + "/action/shop/image/upload";//店铺图片上传

        DEPOSIT_GET=base_host+ "/action/user/wallet/deposit/get";//押金查询

        DEPOSIT_SUBMIT=base_host+ "/action/user/wallet/in/submit";//确认入驻

        DEPOSIT_POP=base_host+ "/action/user/wallet/deposit/pop";//申请提现

        DEPOSIT_HISTORY=base_host+ "/action/user/wallet/deposit/history";//押金记录

        DEPOSIT_POP_HISTORY=base_host+ "/action/user/wallet/deposit/pop/history";//提现记录

        ORDER_PAY_SIGN = base_host + "/action/postman/pay/sign";//支付签名

        ORDER_PAY_CALLBACK = base_host + "/action/order/pay/callback";//支付回调接口

        PAY_CONFIG_GET= base_host + "/action/pay/config/get";//支付类型

        NOTICE_LIST = base_host+"/action/notice/list";//公告通知消息列表
        // This is the last rebuilt field. Once the method returns, every field built from
        // ApiConstants.base_host uses the argument as its root.
        ACTION_NOTICE_READ= base_host+"/action/notice/read";
    }

}
