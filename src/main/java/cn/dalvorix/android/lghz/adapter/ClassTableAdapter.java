/*
 * Binds a list of ClassTable rows to grid cells, one TextView per cell showing the row's
 * class_desc. The cell's TextView is kept as the view's tag, so recycled cells skip findViewById.
 * Cells with text get a background from a fixed five-colour cycle picked by position, and empty
 * cells get white, so filled timetable slots stand out from gaps. MainClassTableFragment builds it
 * from ClassTable.getAll().
 */
package cn.dalvorix.android.lghz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dalvorix.android.lghz.R;
import cn.dalvorix.android.lghz.sqlite.ClassTable;

import java.util.ArrayList;
import java.util.Random;

public class ClassTableAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ClassTable> listitems;
    private LayoutInflater inflater;
    public static int i = 0;

    public ClassTableAdapter(Context context, ArrayList<ClassTable> items) {
        this.context = context;
        this.listitems = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return listitems.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the TextView of whichever cell getView bound last; every call overwrites it, so it is
     * only meaningful inside a single getView call.
     */
    private TextView tv;
    Random random = new Random();

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The first use of a cell inflates the item layout and stores its TextView as the tag; a
        // recycled cell reads the TextView back from that tag.
        if (convertView == null) {
            // 自定义布局充气获取View
            convertView = inflater.inflate(R.layout.item_class_table, null);
            tv = (TextView) convertView.findViewById(R.id.tv_class_table_item);
            convertView.setTag(tv);
        } else {
            tv = (TextView) convertView.getTag();
        }
        tv.setText(listitems.get(position).class_desc);

        // Five colour codes repeated eleven times, 55 entries in all; position indexes it
        // directly, so position 7 gets the same code as position 2 (7 mod 5 = 2).
        String[] array = {"#FA7886", "#34CED9", "#FCDE34", "#FFA941", "#B092D8",
                "#FA7886", "#34CED9", "#FCDE34", "#FFA941", "#B092D8",
                "#FA7886", "#34CED9", "#FCDE34", "#FFA941", "#B092D8",
                "#FA7886", "#34CED9", "#FCDE34", "#FFA941", "#B092D8",
                "#FA7886", "#34CED9", "#FCDE34", "#FFA941", "#B092D8",
                "#FA7886", "#34CED9", "#FCDE34", "#FFA941", "#B092D8",
                "#FA7886", "#34CED9", "#FCDE34", "#FFA941", "#B092D8",
                "#FA7886", "#34CED9", "#FCDE34", "#FFA941", "#B092D8",
                "#FA7886", "#34CED9", "#FCDE34", "#FFA941", "#B092D8",
                "#FA7886", "#34CED9", "#FCDE34", "#FFA941", "#B092D8",
                "#FA7886", "#34CED9", "#FCDE34", "#FFA941", "#B092D8"
        };
        int mColor = Color.parseColor(array[position]);
        i = 0;
        // TextUtils.isEmpty treats null and "" alike. Both branches set a background because cells
        // are recycled; a reused cell would otherwise keep the colour of the row it showed before.
        if (TextUtils.isEmpty(listitems.get(position).class_desc)) {
            tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
            i++;
        } else {
            tv.setBackgroundColor(mColor);
        }

        return convertView;
    }

}
