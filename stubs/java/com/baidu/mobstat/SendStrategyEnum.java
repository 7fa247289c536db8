// Stand-in for Baidu statistics' SendStrategyEnum, which isn't served here: when logs would be sent.
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
