/*
 * Stores message-detail rows and a per-user last-refresh time through the application's xUtils
 * DbUtils handle, behind a lazily created singleton. Writes lock on the singleton so two writes
 * cannot interleave, while reads take no lock. Database errors are caught and logged, so callers
 * get null, "0" or an unchanged table instead of an exception. The timestamp lookup uses
 * isNullOrEmpty, a general emptiness test that is also public.
 */
package com.eltalin.bdsh.utils;

import android.text.TextUtils;

import com.eltalin.bdsh.application.MyApplication;
import com.eltalin.bdsh.bean.MessageDetailBean;
import com.eltalin.bdsh.bean.UserDateBean;
import com.eltalin.bdsh.postman.bean.MessageBean;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class SysDBUtils {
    /**
     * Read once when the class is initialized and shared by every method.
     */
    private static DbUtils myDbUtils = MyApplication.getDbUtils();
    private static List<MessageBean> messagelist;
    private SysDBUtils() {

    }

    /**
     * 单例模式 静态内部类延迟加载实例
     */
    private static class LazyHolder {
        private static final SysDBUtils INSTANCE = new SysDBUtils();
    }

    public static final SysDBUtils getInstance() {
        // The holder class is initialized only on the first call, and the JVM runs that
        // initialization once even when calls are concurrent.
        return LazyHolder.INSTANCE;
    }

    /**
     * 保存或更新消息详情列表
     */
    //先删除所有的消息详情
    public void saveOrUpdateMessageDetailList(List<MessageDetailBean> list) {
        // A list rejected by ListMapUtils.isNotNull writes nothing, and the stored rows stay as
        // they are.
        if (ListMapUtils.isNotNull(list)) {
            synchronized (SysDBUtils.this) {
                try {
                    // Dropping the table removes rows for every user and message type, not only
                    // those in the new list. If saveOrUpdateAll then throws, the table is left
                    // without the old rows.
                    myDbUtils.dropTable(MessageDetailBean.class);
                    myDbUtils.saveOrUpdateAll(list);
                } catch (DbException e) {
                    e.printStackTrace();
                    DebugUtils.print("存储消息详细失败:" + e.toString());
                }
            }
        }
    }

    //获取消息详情列表
    public List<MessageDetailBean> getMessageDetailList(String username, int messageType) {
        List<MessageDetailBean> list = null;
        // An empty username, or a failed query, returns null rather than an empty list, so callers
        // must check for null.
        if (!TextUtils.isEmpty(username)) {
            try {
                // orderBy with true sorts by time descending, so the newest message for that user
                // and type comes first.
                list = myDbUtils.findAll(Selector.from(MessageDetailBean.class).where("username", "=", username).and
                        ("messageType", "=", messageType).orderBy("time", true));
            } catch (Exception ex) {
                System.out.println("获取数据库消息详细列表错误:" + ex.getMessage());
            }
        }
        return list;
    }

    /**
     * 清除消息详情列表
     */
    public void cleartUpdateMessageDetailList() {
        synchronized (SysDBUtils.this) {
            try {
                // Unlike dropTable above, deleteAll keeps the table and removes its rows, under
                // the same lock as the other writes.
                myDbUtils.deleteAll(MessageDetailBean.class);
            } catch (DbException e) {
                e.printStackTrace();
                DebugUtils.print("数据清除失败:" + e.toString());
            }
        }
    }

    /**
     * 保存最后更新时间
     */
    public void setUserLastRefreshMessageTime(String userCode, String dataTime) {
        // Only an empty time is rejected; userCode is not checked.
        if (!TextUtils.isEmpty(dataTime)) {
            synchronized (SysDBUtils.this) {
                try {
                    UserDateBean userConfigBean = new UserDateBean();
                    userConfigBean.setUserCode(userCode);
                    userConfigBean.setUserMessageRefreshTime(dataTime);
                    myDbUtils.saveOrUpdate(userConfigBean);
                } catch (DbException e) {
                    e.printStackTrace();
                    DebugUtils.print("存储最后更新时间失败:" + e.toString());
                }
            }
        }
    }

    public String getUserLastRefreshMessageTime(String userCode) {
        // "0" is returned when no row matches or the query throws. A row whose stored time is null
        // returns null.
        String refreshTime = "0";
        try {
            UserDateBean userDateBean = myDbUtils.findFirst(Selector.from(UserDateBean.class).where("userCode",
                    "=", userCode));
            // A bean is neither text, collection, map nor array, so isNullOrEmpty is true here
            // only when findFirst returned null.
            if (isNullOrEmpty(userDateBean)) {
                refreshTime = "0";
            } else {
                refreshTime = userDateBean.getUserMessageRefreshTime();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return refreshTime;
    }

    /**
     * 判断对象是否为null，字符串、集合、Map或数组是否为空，数组的元素是否全为空
     *
     * @param obj
     * @return
     */
    public static boolean isNullOrEmpty(Object obj) {
        // null gives true. Text, collections and maps give true when empty. Any other non-array
        // object gives false, and so does a primitive array such as int[], because it is not an
        // Object[].
        boolean flag = false;
        if (obj != null) {
            if (obj instanceof CharSequence) {
                flag = ((CharSequence) obj).length() == 0;
            } else if (obj instanceof Collection<?>) {
                flag = ((Collection<?>) obj).isEmpty();
            } else if (obj instanceof Map<?, ?>) {
                flag = ((Map<?, ?>) obj).isEmpty();
            } else if (obj instanceof Object[]) {
                Object[] object = (Object[]) obj;
                if (object.length == 0) {
                    flag = true;
                } else {
                    boolean empty = true;

                    // An Object[] counts as empty when every element is null or empty, checked
                    // recursively. Example: {null, ""} gives true, while {"a"} stops at the first
                    // element with false.
                    for (int i = 0; i < object.length; i++) {
                        if (!isNullOrEmpty(object[i])) {
                            empty = false;
                            break;
                        }
                    }
                    flag = empty;
                }
            }
        } else {
            flag = true;
        }

        return flag;
    }
}
