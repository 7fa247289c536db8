/*
 * Sets up process-wide services and exposes them through static getters. onCreate records the
 * instance, opens the DbUtils database, initialises BCCrashHandler and applies the language, then
 * posts init() to run one second later. init() builds the shared HttpUtils and BitmapUtils, reads
 * APP_ID and JPUSH_APPKEY from manifest meta-data, starts the chat helpers, starts push only when
 * a key was found, and turns on statistics. Until that delayed call runs, the HTTP and bitmap
 * getters and getChatManger return null and the two meta-data strings are still empty.
 * attachBaseContext and onConfigurationChanged pass the context through LocalManageUtil so the
 * chosen locale applies app-wide.
 */
package com.eltalin.bdsh.application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.security.rp.RPSDK;
import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.common.chat.ChatManger;
import com.common.chat.DemoHelper;
import com.eltalin.bdsh.utils.o2u.LocalManageUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;

import java.io.File;
import java.io.Serializable;

public class MyApplication extends Application implements Serializable{
	public static String APP_ID = "";
	public static String JPUSH_APPKEY = "" ;
	public static String noticeSoundPath = "" ;
	//-----------------------------------------------------------global属性-----------------------------------------------------
	public StringBuffer stringBuffer = new StringBuffer("");
	/**
	 * Assigned first thing in onCreate, so getInstance() returns null before the Application has
	 * been created.
	 */
	private static MyApplication myApplication;
	
	private static HttpUtils httpUtils;
	private static BitmapUtils bitmapUtils;
	private static DbUtils dbUtils;//数据库db
	/**
	 * Only set through setBaseHost, so it stays null until some caller stores a host.
	 */
	private static String baseHost;
	private ChatManger chatManger;
	
	/**
	 * 获取对象
	 * @return MyApplication instance
	 */
	public static MyApplication getInstance(){
		return myApplication;
	}
	
	/**
	 * 获取HttpUtils实例
	 * @return
	 */
	public static HttpUtils getHttpUtilsInstance() {
		return httpUtils; 
	}
	
	/**
	 * 获取BitmapUtils实例
	 * @return
	 */
	public static BitmapUtils getBitmapUtilsInstance() {
		return bitmapUtils;
	}
	
	/**
	 * 获取域名
	 */
	public static String getBaseHost() {
		return baseHost;
	}
	
	public static void setBaseHost(String baseHost) {
		MyApplication.baseHost = baseHost;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		
		myApplication = this;
		
		RPSDK.initialize(this);
		//初始化SDcard，生成缓存文件 o2obdsh（文件名）
		String url = Environment.getExternalStorageDirectory()
				+ "/" + "o2obdsh" + "/"+ this.getApplicationContext().getPackageName()+".db";
		File file = new File(url);
		if(!file.exists()){
			file.mkdirs();
		}
		// Only the last path segment, the package name plus ".db", is passed as the database name.
		dbUtils = DbUtils.create(this, file.getName());// 获取可能存在的数据库 
		dbUtils.configAllowTransaction(true);//开启 事务，可以整体快速插入集合数据
		
		// The Handler is bound to the thread running onCreate, so init() runs on that thread about
		// 1000 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				init();
			}
		}, 1000);
		
		BCCrashHandler.getInstance().init(this);
        //调用此类实现国际化
		LocalManageUtil.setApplicationLanguage(this);
	}
	
	@Override
	protected void attachBaseContext(Context base) {

		LocalManageUtil.saveSystemCurrentLanguage(base);
		// The context returned by LocalManageUtil.setLocal becomes the base, so resources resolved
		// through this Application come from it.
		super.attachBaseContext(LocalManageUtil.setLocal(base));

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LocalManageUtil.onConfigurationChanged(getApplicationContext());
	}

	/**
	 * 整个项目的初始化操作
 	 */
	private void init() {
		// The null checks keep an existing instance if init() is entered again.
		if(null == httpUtils){
			httpUtils = new HttpUtils(10000);
		}
		
		if(null == bitmapUtils){
			bitmapUtils = new BitmapUtils(this);
		}
		try {
			// If the manifest's meta-data has no APP_ID entry, Bundle.getString returns null, so
			// APP_ID becomes null rather than staying empty.
			APP_ID = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("APP_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			System.out.println("---------------系统标识未配置-----------------");
		}
		// init demo helper
		DemoHelper.getInstance().init(this);
		
		chatManger = new ChatManger(this);
		
		try {
			JPUSH_APPKEY = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("JPUSH_APPKEY");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			System.out.println("---------------极光推送Key不对-----------------");
		}
		
		// TextUtils.isEmpty treats null and empty alike, so a missing key skips push setup
		// entirely.
		if(!TextUtils.isEmpty(JPUSH_APPKEY)){
			JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
			JPushInterface.init(this);     		// 初始化 JPush
		}
		initBaidu();
	}
	
	
	/**
	 * 百度 统计
	 */
	private void initBaidu() {
		StatService.setOn(this, 1);
		StatService.setLogSenderDelayed(0);
		StatService.setSendLogStrategy(this,

				SendStrategyEnum.APP_START, 1, false); // 第三个参数为发送日志的间隔时间

		StatService.setDebugOn(true); // 开启调试模式后，可以在控制台看到发送的日志。发布之前务必去除

		// 在logcat里查看 打印console info
		String sdkVersion = StatService.getSdkVersion();
		System.out.println("百度统计已启动:sdk version is: "+sdkVersion);
	}
	
	
	public static DbUtils getDbUtils() {
		return dbUtils;
	}

	/**
	 * Replaces the database opened in onCreate for every later caller of getDbUtils.
	 */
	public static void setDbUtils(DbUtils dbUtils) {
		MyApplication.dbUtils = dbUtils;
	}
	
	public ChatManger getChatManger() {
		return chatManger;
	}
 
}
