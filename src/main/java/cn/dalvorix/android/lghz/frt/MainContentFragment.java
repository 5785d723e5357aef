/*
 * Drives the home screen: a weather card plus buttons that open the bus, phone, butter and robot
 * activities. Weather is fetched from weather_base and flattened by DealJson.dealWeatherJson into
 * one '?'-separated string cached under cache_data/weatherinfo. setWeather always reads that
 * cached string and splits it to fill the current and four-day views. The setting/updateWeather
 * flag decides whether onCreateView fetches or only shows the cache; a successful fetch clears it.
 * initView must run before initListener and setWeather, since both use the view fields it fills.
 */
package cn.dalvorix.android.lghz.frt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dalvorix.android.lghz.R;
import cn.dalvorix.android.lghz.acy.ActivityButter;
import cn.dalvorix.android.lghz.acy.ActivityJinzhouBus;
import cn.dalvorix.android.lghz.acy.ActivityNormalPhone;
import cn.dalvorix.android.lghz.acy.ActivityRobot;
import cn.dalvorix.android.lghz.base.BaseFragment;
import cn.dalvorix.android.lghz.base.Config;
import cn.dalvorix.android.lghz.http.AsyncRequest;
import cn.dalvorix.android.lghz.tool.DealJson;
import cn.dalvorix.android.lghz.tool.DealWeatherInfo;
import cn.dalvorix.android.lghz.tool.SharedPreferencesUtil;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class MainContentFragment extends BaseFragment {
    private View view;
    private TextView mWeatherTime;// 天气上一次更新的时间
    private TextView mWeatherUpdate;// 刷新天气的按钮
    private TextView mWeatherTemp;// 温度显示
    private ImageView mWeatherIcon;// 天气图片显示
    private TextView mRobot;// 客服机器人按钮
    private TextView mBus;// 车次信息按钮
    private TextView mNormalPhone;// 普通手机接收短信
    private TextView mButter;// 黄油作业
    private View.OnClickListener listener;// 点击事件
    //未来四天天气的文字和图片
    private TextView tv_weather_tv1,tv_weather_tv2,tv_weather_tv3,tv_weather_tv4;
    private ImageView iv_weather_iv1,iv_weather_iv2,iv_weather_iv3,iv_weather_iv4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_content, container, false);
        initView();
        initListener();
        // A true flag fetches fresh weather; a false flag shows the cached string with no request.
        if (SharedPreferencesUtil.getBooleanFromSf(getActivity(), "setting", "updateWeather")) {
            getWeather();
        } else {
            setWeather();
        }
        return view;
    }

    private void initListener() {
        // One listener serves every button and picks the action by view id; ids with no case are
        // ignored.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_update_weather:// 重新获取天气信息
                        getWeather();
                        break;
                    case R.id.tv_bus:
                        forwardBack(ActivityJinzhouBus.class);
                        break;
                    case R.id.tv_normal_phone:
                        forwardBack(ActivityNormalPhone.class);
                        break;
                    case R.id.tv_deal_account:
                        forwardBack(ActivityButter.class);
                        break;
                    case R.id.tv_kefu_box:// 客服机器人
                        forwardBack(ActivityRobot.class);
                        break;
                    default:
                        break;
                }
            }
        };
        mWeatherUpdate.setOnClickListener(listener);
        mRobot.setOnClickListener(listener);
        mBus.setOnClickListener(listener);
        mNormalPhone.setOnClickListener(listener);
        mButter.setOnClickListener(listener);
    }

    private void initView() {
        mWeatherTime = (TextView) view.findViewById(R.id.tv_weather_time);
        mWeatherUpdate = (TextView) view.findViewById(R.id.tv_update_weather);
        mWeatherTemp = (TextView) view.findViewById(R.id.tv_weather_temp);
        mWeatherIcon = (ImageView) view.findViewById(R.id.tv_weather_icon);
        mRobot = (TextView) view.findViewById(R.id.tv_kefu_box);
        mBus = (TextView) view.findViewById(R.id.tv_bus);
        mNormalPhone = (TextView) view.findViewById(R.id.tv_normal_phone);
        mButter = (TextView) view.findViewById(R.id.tv_deal_account);
        //未来四天天气的图片,文字，日期
        tv_weather_tv1=(TextView) view.findViewById(R.id.tv_weather_tv1);
        tv_weather_tv2=(TextView) view.findViewById(R.id.tv_weather_tv2);
        tv_weather_tv3=(TextView) view.findViewById(R.id.tv_weather_tv3);
        tv_weather_tv4=(TextView) view.findViewById(R.id.tv_weather_tv4);
        iv_weather_iv1=(ImageView) view.findViewById(R.id.iv_weather_icon1);
        iv_weather_iv2=(ImageView) view.findViewById(R.id.iv_weather_icon2);
        iv_weather_iv3=(ImageView) view.findViewById(R.id.iv_weather_icon3);
        iv_weather_iv4=(ImageView) view.findViewById(R.id.iv_weather_icon4);
    }

    /**
     * 向服务器请求天气
     */
    public void getWeather() {
        AsyncRequest.get(Config.weather_base, null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // The parsed string is cached before setWeather runs, because setWeather reads it
                // back from preferences rather than taking it as an argument.
                String weatherinfo = DealJson.dealWeatherJson(response);
                SharedPreferencesUtil.putStringToSf(getActivity(), "cache_data", "weatherinfo", weatherinfo);
                setWeather();
                // The flag is cleared only after a successful display, so the next time the
                // fragment is created it shows the cache instead of fetching.
                SharedPreferencesUtil.putBooleanToSf(getActivity(), "setting", "updateWeather", false);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
    }

    /**
     * 刷新现在的天气
     */
    private void setWeather() {
        String weatherinfo = SharedPreferencesUtil.getStringFromSf(getActivity(), "cache_data", "weatherinfo");
        // split takes a regex, so the question mark is escaped. Field 0 is the update time, 1 the
        // current temperature, 2 the current weather, 4–7 the four days' text and 8–11 their
        // weather; field 3 is not used here. The string must yield at least 12 fields, or an index
        // throws ArrayIndexOutOfBoundsException, and split drops trailing empty fields.
        String[] splitResult = weatherinfo.split("\\?");
        mWeatherTime.setText(splitResult[0] + "更新");
        mWeatherTemp.setText(splitResult[1] + "℃");
        String weather = splitResult[2];
        // DealWeatherInfo.yinqingSet maps a weather text to a drawable resource id; the same
        // mapping is used for the four-day icons below.
        int yinqing = DealWeatherInfo.yinqingSet(weather);
        mWeatherIcon.setImageResource(yinqing);
        //未来四天的文字天气
        String temp1=splitResult[4]+"\n"+"今天";
        String temp2=splitResult[5]+"\n"+"明天";
        String temp3=splitResult[6]+"\n"+"后天";
        String temp4=splitResult[7]+"\n"+"大后天";
        //未来四天的天气情况，晴天啊，打雷啊，雷阵雨啊等等
        String weather1=splitResult[8];
        String weather2=splitResult[9];
        String weather3=splitResult[10];
        String weather4=splitResult[11];
        //未来四天的图片
        iv_weather_iv1.setImageResource(DealWeatherInfo.yinqingSet(weather1));
        iv_weather_iv2.setImageResource(DealWeatherInfo.yinqingSet(weather2));
        iv_weather_iv3.setImageResource(DealWeatherInfo.yinqingSet(weather3));
        iv_weather_iv4.setImageResource(DealWeatherInfo.yinqingSet(weather4));
        //未来四天设置文字
        tv_weather_tv1.setText(temp1);
        tv_weather_tv2.setText(temp2);
        tv_weather_tv3.setText(temp3);
        tv_weather_tv4.setText(temp4);
    }
}
