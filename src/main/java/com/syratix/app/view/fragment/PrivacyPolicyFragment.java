/*
 * Shows the privacy policy in a WebView and offers a back button that returns to the Rules screen
 * or the About screen. newInstance stores the activity and the fromWhere tag, and onAttach may
 * swap in the host activity. onCreateView keeps the root view, and onActivityCreated wires the
 * button, loads the policy page, and starts screen tracking. A separate public helper opens a mail
 * app through a send chooser.
 */
package com.syratix.app.view.fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.common.core.CoreActivity;

public class PrivacyPolicyFragment extends Fragment {

    /** The root view. */
    private View rootView;

    /** The activity. */
    private AppCompatActivity mActivity;

    /** Callback fromWhere RULES. */
    private String fromWhere;

    /** Button Privacy Policy Back. */
    private Button btnPrivacyPolicyBack;

    private WebView webView;

    /**
     * Sets the all controls onclick listener.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        // Any click first closes the host's open menu and only then checks which view was clicked,
        // so only the back button navigates.
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                try {
                    if (((CoreActivity) mActivity).isMenuOpen) {
                        ((CoreActivity) mActivity).closeMenuList();
                    }
                    if (v.getId() == R.id.btn_privacy_policy_back) {
                        // Only the rules value, compared without case, returns to Rules;
                        // any other value, including a null fromWhere, returns to About.
                        if (AppConstants.TXT_RULES.equalsIgnoreCase(fromWhere)) {
                            ((CoreActivity) mActivity).fragmentHelper.loadRulesFragment(mActivity);
                        } else {
                            ((CoreActivity) mActivity).fragmentHelper.loadAboutFragment(mActivity);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Creates the instance.
     *
     * @param activity  the activity
     * @param fromWhere the callback fromWhere
     * @return the Privacy Policy Fragment
     */
    public static PrivacyPolicyFragment newInstance(AppCompatActivity activity, String fromWhere) {
        // The activity and the return tag are kept only in fields, not in arguments.
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        fragment.mActivity = activity;
        fragment.fromWhere = fromWhere;
        return fragment;
    }

    /**
     * UI initialization and event handling.
     */
    private void uiInitialize(final View rootView) {
        // This needs rootView from onCreateView, and it runs only while an activity is held.
        if (mActivity != null) {
            try {
                btnPrivacyPolicyBack = (Button) rootView.findViewById(R.id.btn_privacy_policy_back);

                btnPrivacyPolicyBack.setOnClickListener(onClick);
                webView = (WebView) rootView.findViewById(R.id.wv_policy_policy);
                // The page address joins a fixed base with the policy page constant, and it is
                // loaded each time the fragment's views are set up.
                webView.loadUrl("https://api.service.example/app/" + AppConstants.PRIVACY_POLICY_PHP);
                webView.getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see androidx.fragment.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Screen tracking is skipped when view setup throws an exception that escapes
        // uiInitialize.
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Privacy Policy");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the host activity is available, it replaces the activity passed to newInstance.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept so that uiInitialize can find the button and the WebView in it.
        rootView = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        return rootView;
    }

    /**
     * Open the Email Client
     */
    public void openEmailClient(String toEmail) {

        if (mActivity != null) {
            try {
                // A plain-text send intent is wrapped in a chooser so that the user picks the mail
                // app; failures, such as no activity handling it, are caught and printed.
                Intent emailIn = new Intent(android.content.Intent.ACTION_SEND);
                emailIn.setType(AppConstants.TXT_PLAIN_TEXT);
                // Client email address
                String[] emailList = {toEmail};
                // EXTRA_EMAIL takes a string array, so the single address is wrapped in a
                // one-element array.
                emailIn.putExtra(android.content.Intent.EXTRA_EMAIL, emailList);
                mActivity.startActivity(Intent.createChooser(emailIn, AppConstants.TXT_SEND_MAIL));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
