/*
 * Reports login state from the isLogin flag in the cache_data preferences, false when never set.
 */
package cn.dalvorix.android.lghz.tool;

import android.content.Context;

public class JudgeUtil {
   //判断是否已登录
	public static boolean isLogin(Context context) {
		return SharedPreferencesUtil.getBooleanFromSf(context, "cache_data", "isLogin");
	}

}
