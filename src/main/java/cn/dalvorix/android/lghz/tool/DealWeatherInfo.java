/*
 * Picks a weather icon resource by checking a weather description for characters in a fixed order.
 */
package cn.dalvorix.android.lghz.tool;

import cn.dalvorix.android.lghz.R;

public class DealWeatherInfo {
  //天气预测处理
  public static int yinqingSet(String weather) {
	    // Checks run in order, so a description containing both the first and second character
	    // returns R.drawable.qing. Anything unmatched, including an empty string, falls through to
	    // R.drawable.yin, and a null argument throws.
	    if(weather.contains("晴")){
	     return R.drawable.qing;
	    }else if(weather.contains("雨")){
	     return R.drawable.yu;
	    }else if(weather.contains("雪")){
	     return R.drawable.xue;
	    }else{//阴天
	     return R.drawable.yin;
	    }
	   }

}
