package cn.dalvorix.android.lghz.base;

import com.activeandroid.app.Application;

/**
 * The application class that sets up the ActiveAndroid database
 */
public class MyApplication extends Application
{

}
