/*
 * Asks Config.checkupdate for a JSON array and compares its first element with the installed
 * versionCode. A higher code opens a dialog titled with the version name, whose download button
 * opens the URL in element two. Otherwise, or on any error, the user sees a toast. All UI goes
 * through the activity passed to the constructor.
 */
package cn.dalvorix.android.lghz.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.dalvorix.android.lghz.base.Config;
import cn.dalvorix.android.lghz.http.AsyncRequest;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 检查更新：服务器返回 [versionCode, versionName, downloadUrl]
 *
 */
public class CheckUpdate {
	private Activity activity;

	public CheckUpdate(Activity activity) {
		this.activity = activity;
	}

	public void nowCheck() {
		AsyncRequest.get(Config.checkupdate, null, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONArray response) {
				try {
					int versionCode = activity.getPackageManager().getPackageInfo(
							activity.getPackageName(), 0).versionCode;
					// Strictly greater: with the server reporting 2 and the app installed as 1,
					// the dialog opens; with the server reporting 1, the code counts as current.
					if (response.getInt(0) > versionCode) {
						showUpdateDialog(response.getString(1), response.getString(2));
					} else {
						toastMsg("已经是最新版本了");
					}
				} catch (Exception e) {
					toastMsg("检查更新失败，请稍后再试");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse) {
				// A refused connection arrives here with a null errorResponse, as the settings
				// test shows after pointAtClosedPort.
				toastMsg("检查更新失败，请稍后再试");
			}
		});
	}

	private void showUpdateDialog(String versionName, final String url) {
		new AlertDialog.Builder(activity).setTitle("发现新版本 " + versionName)
				.setMessage("是否下载新版本？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Hands the URL to whatever app handles ACTION_VIEW; nothing here
						// downloads or installs.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void toastMsg(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
