package com.nordanex.lotteryunitedstates.adapters;

import android.content.Context;

import com.nordanex.lotteryunitedstates.models.Categories;

import java.util.List;

/**
 * One row for each forum category, showing its name.
 */
public class CategoriesAdapter extends ParseObjectAdapter<Categories> {

    public CategoriesAdapter(Context context, List<Categories> categories) {
        super(context, categories, "name");
    }
}
