/*
 * Hosts a WebView that loads one URL, given either in full or as a path appended to a fixed API
 * base address. newInstance stores the url and the flag both in fields and in the arguments
 * bundle. onAttach reads them back from the arguments, so a fragment the system recreates keeps
 * them. Once the view exists, onActivityCreated configures the WebView, sends mailto links to an
 * email intent and keeps every other link inside the view.
 */
package com.syratix.app.view.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.core.CoreActivity;

/**
 * Generic web view that loads the given
 * url, either full or relative to the api base url
 */
public class WebViewFragment extends Fragment {

    /**
     * A full address, or a path relative to the base address when partialUrl is true.
     */
    private String url;
    private boolean partialUrl = false;
    /**
     * Context of activity
     */
    private AppCompatActivity mActivity;
    /**
     * Root view by OnCreateView
     */
    private View rootView;

    /**
     * create the instance of WebViewFragment
     */
    public static WebViewFragment newInstance(AppCompatActivity activity, String url, boolean partialUrl) {
        // url and partialUrl are put into arguments so they survive if the system recreates the
        // fragment.
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onAttach.
        args.putString("url", url);
        args.putBoolean("partialUrl", partialUrl);
        fragment.setArguments(args);
        // The activity is not in the bundle; after recreation only onAttach sets it.
        fragment.mActivity = activity;
        fragment.url = url;
        fragment.partialUrl = partialUrl;
        return fragment;
    }

    /**
     * UI initialization
     */
    private void uiInitialize(View rootView) {
        if (mActivity != null) {
            try {
                // The view's id comes from the fragment_common_webview layout inflated in
                // onCreateView.
                final WebView webView = (WebView) rootView.findViewById(R.id.fragment_common_webview);
                // clear any stored form data
                webView.clearFormData();
                // clear cache so that old data does not get loaded
                webView.clearCache(true);
                webView.setBackgroundColor(mActivity.getResources().getColor(R.color.colorContentBackground));
                webView.getSettings().setBuiltInZoomControls(true);
                // Together with overview mode below, a page laid out for a wide viewport is zoomed
                // out to fit the screen width.
                webView.getSettings().setUseWideViewPort(true);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setLoadWithOverviewMode(true);
                webView.getSettings().setAllowContentAccess(false);
                ((CoreActivity) mActivity).showLoadingView(false);
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // A mailto link opens an email app through ACTION_SENDTO. If no app can
                        // handle it, the exception is caught and the link is dropped, and true
                        // still stops the WebView from loading it.
                        if (url.startsWith("mailto:")) {
                            try {
                                view.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            return true;
                        } else {
                            // Every other link is reloaded in this same view; returning true keeps
                            // the WebView from loading it a second time.
                            view.loadUrl(url);
                        }
                        return true;
                    }
                });
                // Example: url "help/terms" with partialUrl true loads the base address followed
                // by help/terms. No separator is added, so a leading slash in url would give a
                // double slash.
                if (partialUrl)
                    webView.loadUrl("https://api.quizapp.example/quizapp/" + url);
                else
                    webView.loadUrl(url);
                webView.getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initialize the variables and object.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                // Runs after onCreateView, so rootView is already inflated.
                uiInitialize(rootView);
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Generic Web View");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * To assign the context when fragments get attached with parent activity
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null)
            mActivity = (AppCompatActivity) getActivity();
        // Arguments win over the fields set in newInstance, and they are the only source after
        // recreation; a missing partialUrl defaults to a full URL.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            partialUrl = getArguments().getBoolean("partialUrl", false);
        }
    }

    /**
     * Create the view and inflate the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_common_webview, container, false);
        return rootView;
    }
}
