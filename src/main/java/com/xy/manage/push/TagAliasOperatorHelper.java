/*
 * Singleton that forwards alias operations to JPushInterface: only a bean with isAliasAction true
 * and action ACTION_SET or ACTION_DELETE reaches the SDK, and anything else is ignored.
 * handleAction sends the sequence passed in, not the static field, so the caller chooses the
 * number that identifies the operation.
 */
package com.xy.manage.push;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的别名操作：登录成功后把手机号设为别名，推送服务按别名发给这台设备。
 * 每次操作带一个递增的 sequence。
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";
    /**
     * Public and mutable; nothing in this class changes it.
     */
    public static int sequence = 1;

    /** 设置别名（覆盖旧的） */
    public static final int ACTION_SET = 2;
    /** 删除别名 */
    public static final int ACTION_DELETE = 3;

    private static TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    /** 按 action 处理别名操作 */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // A null bean is logged and ignored.
        if (tagAliasBean == null) {
            Log.w(TAG, "tagAliasBean was null");
            return;
        }
        // Beans not marked as alias actions are ignored without a log.
        if (tagAliasBean.isAliasAction) {
            switch (tagAliasBean.action) {
                case ACTION_SET:
                    // Replaces any alias the device already has.
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                    break;
                case ACTION_DELETE:
                    // Delete ignores the bean's alias field.
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                default:
                    Log.w(TAG, "unsupport alias action type");
                    return;
            }
        }
    }

    /**
     * Plain holder: action selects set or delete, alias is the value to set, and isAliasAction
     * must be true for anything to happen.
     */
    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
