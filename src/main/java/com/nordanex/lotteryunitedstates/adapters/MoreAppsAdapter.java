package com.nordanex.lotteryunitedstates.adapters;

import android.content.Context;

import com.nordanex.lotteryunitedstates.models.MoreApps;

import java.util.List;

/**
 * One row for each app, showing its title.
 */
public class MoreAppsAdapter extends ParseObjectAdapter<MoreApps> {

    public MoreAppsAdapter(Context context, List<MoreApps> apps) {
        super(context, apps, "appTitle");
    }
}
