package cn.dalvorix.android.lghz.base;

/**
 * All network configuration
 */
public class Config
{
	/**
	 * 获取天气的API
	 */
	public static String weather_base = "http://weatherapi.market.xiaomi.com/wtr-v2/weather?cityId=101010100";

	/**
	 * 获取聊天回复的API
	 */
	public static String robot = "http://www.tuling123.com/openapi/api?key=YOUR_TULING_API_KEY&info=";

	/**
	 * 课表接口
	 * */
	public static String class_table_url = "http://203.0.113.10/lghz/index.php/Inters/Kebiao/index/";

	/**
	 * 成绩接口
	 */
	public static String grade_url = "http://203.0.113.10/lghz/index.php/Inters/Chengji/index/";

	/**
	 * 普通手机接口
	 */
	public static String phonejiweb_url = "http://203.0.113.10/lghz/index.php/Inters/Phone/getData";

	/**
	 * 发送建议的接口
	 */
	public static String advicepost = "http://203.0.113.10/lghz/index.php/Inters/Advice/getData";

	//检查更新的接口
	public static String checkupdate = "http://203.0.113.10/lghz/index.php/Inters/Update/index/";

	//登录接口
	public static String login_url = "http://203.0.113.10/lghz/index.php/Inters/Login/index/";

	//公交车接口
	public static String bus_info_url = "http://203.0.113.10/lghz/index.php/Inters/Bus/index/";

	//黄油作业的接口
	public static String butter_url = "http://203.0.113.11/nmc/index.php?pid=119";

}
