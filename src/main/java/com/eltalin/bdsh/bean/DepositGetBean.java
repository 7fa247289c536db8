package com.eltalin.bdsh.bean;

import java.io.Serializable;

public class DepositGetBean implements Serializable{
	public int status ; //1 请求成功  0 请求失败 
	/**
	 * A double, so a money amount may not be held exactly.
	 */
	public double info ; //保证金
	public String error ; //提示信息
}
