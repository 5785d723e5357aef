/*
 * Flattens a weather JSON object into one string whose fields are joined by "?", so callers can
 * split it back apart by position.
 */
package cn.dalvorix.android.lghz.tool;

import org.json.JSONObject;

public class DealJson {
     public static String dealWeatherJson(JSONObject jsonObj)
     {
    	// Stays null if any key or nested object is missing, because the exception skips the
    	// assignment; callers must handle a null return.
    	String result = null;
		
		try {
			 // The first three fields come from realtime: time, temp and weather.
			 JSONObject realtime = jsonObj.getJSONObject("realtime");
		        
			 String my_weather=realtime.getString("time");
		     my_weather += "?"+realtime.getString("temp");
		     my_weather += "?"+realtime.getString("weather");
			 
		     // Twelve more fields come from forecast: date_y, temp1 to temp4, weather1 to weather4
		     // and wind1 to wind4, giving fifteen in all. For example, after splitting, index 3 is
		     // date_y.
		     JSONObject weatherinfo=jsonObj.getJSONObject("forecast");
		     
		     my_weather += "?"+weatherinfo.getString("date_y");
		     my_weather += "?"+weatherinfo.getString("temp1");
		     my_weather += "?"+weatherinfo.getString("temp2");
		     my_weather += "?"+weatherinfo.getString("temp3");
		     my_weather += "?"+weatherinfo.getString("temp4");
		     my_weather += "?"+weatherinfo.getString("weather1");
		     my_weather += "?"+weatherinfo.getString("weather2");
		     my_weather += "?"+weatherinfo.getString("weather3");
		     my_weather += "?"+weatherinfo.getString("weather4");
		     my_weather += "?"+weatherinfo.getString("wind1");
		     my_weather += "?"+weatherinfo.getString("wind2");
		     my_weather += "?"+weatherinfo.getString("wind3");
		     my_weather += "?"+weatherinfo.getString("wind4");
		     
		     result = my_weather;
		     System.out.println(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
     }
}
