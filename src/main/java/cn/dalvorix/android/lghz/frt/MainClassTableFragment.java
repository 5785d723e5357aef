/*
 * Shows the weekly timetable in a grid. On creation a logged-in user sees the cached ClassTable
 * rows if the cache_data/getClassTable flag is set; otherwise the timetable is fetched from
 * class_table_url with the stored username and password. A user who is not logged in is sent to
 * ActivityLogin. A successful fetch replaces every ClassTable row, sets the flag, and rebuilds the
 * adapter from ClassTable.getAll(). The refresh menu item fetches again whatever the flag says,
 * and mProgressMenu and mView from onCreateOptionsMenu drive the loading indicator.
 */
package cn.dalvorix.android.lghz.frt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.dalvorix.android.lghz.R;
import cn.dalvorix.android.lghz.acy.ActivityLogin;
import cn.dalvorix.android.lghz.adapter.ClassTableAdapter;
import cn.dalvorix.android.lghz.base.BaseFragment;
import cn.dalvorix.android.lghz.base.Config;
import cn.dalvorix.android.lghz.http.AsyncRequest;
import cn.dalvorix.android.lghz.sqlite.ClassTable;
import cn.dalvorix.android.lghz.tool.SharedPreferencesUtil;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;

public class MainClassTableFragment extends BaseFragment {
    private View view;
    private GridView gv_class_table;
    private MenuItem mProgressMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because setAdapter writes to gv_class_table.
        view = inflater.inflate(R.layout.fragment_main_class_table, container, false);
        initView();
        initData();
        return view;
    }

    private void initView() {
        gv_class_table = (GridView) view.findViewById(R.id.gv_class_table);
    }

    private void initData() {
        if (isLogin(getActivity())) {
            // The flag is set only after a fetched response has been stored, so it alone decides
            // between showing the local rows and going to the network.
            if (SharedPreferencesUtil.getBooleanFromSf(getActivity(), "cache_data", "getClassTable")) {
                setAdapter();
            } else {
                dealData();
            }
        } else {
            forwardBack(ActivityLogin.class);
        }
    }

    private void dealData() {
        RequestParams params = new RequestParams();
        params.put("username",SharedPreferencesUtil.getStringFromSf(getActivity(),"cache_data","username"));
        params.put("pwd",SharedPreferencesUtil.getStringFromSf(getActivity(),"cache_data","password"));
        AsyncRequest.get(Config.class_table_url, params, new JsonHttpResponseHandler() {
            @Override
            public void onStart() {
                setLoadingState(mProgressMenu, mView, true);
                showDialog(getActivity(), "正在请求数据。。。。。");
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                // A null response shows a toast but still falls through to setAdapter, which then
                // shows whatever rows were stored before.
                if (response == null) {
                    toastMsg(getActivity(), "暂时获取不到信息,请稍后再试");
                } else {
                    System.out.println(response.toString());
                    int length = response.length();
                    // All old rows are deleted first so that a refresh replaces the timetable
                    // instead of appending to it; element i is saved with number i + 1, so the
                    // third string becomes row 3.
                    ClassTable.deleteAll();
                    for (int i = 0; i < length; i++) {
                        // An element that fails to read or save is skipped, and the flag below is
                        // still set, so the cache can hold fewer rows than the response had.
                        try {
                            ClassTable classTable = new ClassTable(i + 1, response.getString(i));
                            classTable.save();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    SharedPreferencesUtil.putBooleanToSf(getActivity(), "cache_data", "getClassTable", true);
                }
                setAdapter();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Only the library's default handling runs here: no message is shown and nothing
                // is cached, while onFinish still clears the loading state.
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                dismissDialog();
                setLoadingState(mProgressMenu, mView, false);
            }
        });
    }

    /**
     * Builds a new adapter from the stored rows every time instead of updating the existing one.
     */
    private void setAdapter() {
        ArrayList<ClassTable> items = ClassTable.getAll();
        ClassTableAdapter classTableAdapter = new ClassTableAdapter(getActivity(), items);
        gv_class_table.setAdapter(classTableAdapter);
    }

    private View mView;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // findItem returns null if the menu has no menu_refresh item, and getActionView on it
        // would then throw.
        mProgressMenu = menu.findItem(R.id.menu_refresh);
        mView = mProgressMenu.getActionView();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                dealData();
                break;
            default:
                break;
        }
        // Returns true for every item, so the menu event counts as handled even for items not
        // matched above.
        return true;
    }
}
