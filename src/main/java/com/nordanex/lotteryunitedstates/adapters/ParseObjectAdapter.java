/*
 * Lets a plain one-line list show a single string field of each Parse object, chosen by the key a
 * subclass passes; the category and app lists both use it.
 */
package com.nordanex.lotteryunitedstates.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.parse.ParseObject;

import java.util.List;

/**
 * One text row for each Parse object, showing the value of one of its keys.
 */
public class ParseObjectAdapter<T extends ParseObject> extends ArrayAdapter<T> {

    private final String key;

    public ParseObjectAdapter(Context context, List<T> objects, String key) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.key = key;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the built-in one-line layout, whose root is a
        // TextView, and fills it with toString(); that text is then overwritten with the key's
        // value.
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setText(getItem(position).getString(key));
        return row;
    }
}
