package com.eltalin.bdsh.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * Each user's last message refresh time (table of SysDBUtils), one row a user.
 */
public class UserDateBean {

    @Id
    private String userCode;
    private String userMessageRefreshTime;

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserMessageRefreshTime() {
        return userMessageRefreshTime;
    }

    public void setUserMessageRefreshTime(String userMessageRefreshTime) {
        this.userMessageRefreshTime = userMessageRefreshTime;
    }
}
