package com.nordanex.lotteryunitedstates.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nordanex.lotteryunitedstates.models.MoreApps;

import java.util.List;

/**
 * One row for each app, showing its title.
 */
public class MoreAppsAdapter extends ArrayAdapter<MoreApps> {

    public MoreAppsAdapter(Context context, List<MoreApps> apps) {
        super(context, android.R.layout.simple_list_item_1, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getString("appTitle"));
        return row;
    }
}
