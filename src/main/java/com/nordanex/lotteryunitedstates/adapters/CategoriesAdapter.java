package com.nordanex.lotteryunitedstates.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nordanex.lotteryunitedstates.models.Categories;

import java.util.List;

/**
 * One row for each forum category, showing its name.
 */
public class CategoriesAdapter extends ArrayAdapter<Categories> {

    public CategoriesAdapter(Context context, List<Categories> categories) {
        super(context, android.R.layout.simple_list_item_1, categories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getString("name"));
        return row;
    }
}
