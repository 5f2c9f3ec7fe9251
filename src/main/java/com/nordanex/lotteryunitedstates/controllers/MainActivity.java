/*
 * Builds the launcher screen as a three-page pager on top of BaseActivity. A FragmentPagerAdapter
 * calls getItem only when a page is first needed and keeps that fragment afterwards.
 */
package com.nordanex.lotteryunitedstates.controllers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.nordanex.lotteryunitedstates.BaseActivity;
import com.nordanex.lotteryunitedstates.R;

/**
 * The launcher screen: a pager of the dashboard, the results tab and the forum tab, in that order.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so the shared analytics client exists before any fragment
        // records events.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Every position past 1 goes to the forum tab; getCount of 3 limits positions to 0
                // to 2, so the default only serves position 2.
                switch (position) {
                    case 0:
                        return new TabFragmentDashboard();
                    case 1:
                        return new TabFragment1();
                    default:
                        return new TabFragmentChatHome();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
    }
}
