package com.nordanex.lotteryunitedstates.controllers;

import android.os.Bundle;
import android.webkit.WebView;

import com.nordanex.lotteryunitedstates.BaseActivity;

/**
 * Shows the forum's start-a-discussion page, given as the "url" extra, in a WebView.
 */
public class StartDiscussionViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
