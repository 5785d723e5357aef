/*
 * Shows a list of Grade records as rows of course name and total score. Each row's two TextViews
 * are cached in a ViewBox stored as the row's tag, so recycled rows are rebound without
 * findViewById.
 */
package cn.dalvorix.android.lghz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dalvorix.android.lghz.R;
import cn.dalvorix.android.lghz.sqlite.Grade;

import java.util.List;

public class GradeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Grade> mDatas;
	
	public GradeAdapter(Context context,List<Grade> data){
		this.mInflater=LayoutInflater.from(context);
		this.mDatas=data;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Grade itself, unlike getItemId, which returns only the position.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewBox vb;
		Grade info=mDatas.get(position);
		if(convertView==null){
			vb  = new ViewBox();
			// Passing parent with false gives the row the parent's layout params without attaching
			// it, since the ListView attaches rows itself.
			convertView=mInflater.inflate(R.layout.item_my_score, parent, false);
			vb.name=(TextView) convertView.findViewById(R.id.tv_my_subject_name);
			vb.score=(TextView) convertView.findViewById(R.id.tv_my_subject_score);
			convertView.setTag(vb);
		}else{
			vb=(ViewBox) convertView.getTag();
		}
		vb.name.setText(info.course_name);
		vb.score.setText(info.all_score);
		return convertView;
	}

	/**
	 * Holder kept as the row view's tag; created once per inflated row and reused every time that
	 * row is recycled.
	 */
	private class ViewBox{
		public TextView name;
		public TextView score;
	}
}
