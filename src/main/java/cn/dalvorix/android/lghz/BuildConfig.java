package cn.dalvorix.android.lghz;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
