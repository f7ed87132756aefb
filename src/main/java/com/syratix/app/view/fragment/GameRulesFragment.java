/*
 * Shows the game rules and policies screen: onCreateView inflates select_games_rules and keeps the
 * root, and onActivityCreated binds the views, applies fonts and starts analytics tracking under
 * "Game Rules & Policies". The official rules and privacy policy buttons share one listener. It
 * closes the host's open menu and asks the host's fragmentHelper to load the matching screen,
 * passing AppConstants.TXT_RULES. The click handler, binding, font and tracking steps each do
 * nothing while mActivity is null. Each wraps its work in a catch that only prints the stack
 * trace, so a failure leaves the screen partly set up instead of stopping the app.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.core.CoreActivity;

public class GameRulesFragment extends Fragment {

    /**
     * Host activity, first set by newInstance and then replaced in onAttach. It is cast to
     * CoreActivity for navigation and menu state, and every null check in this class tests this
     * field.
     */
    private AppCompatActivity mActivity;
    /**
     * Root returned by onCreateView. uiInitialize looks up every view in this root.
     */
    private View rootView;

    /**
     * The two buttons that uiInitialize wires to the shared onClick listener.
     */
    private Button btnOfficialRules,
            btnPrivacyPolicy;
    private LinearLayout lnrGamesRules,
            lnrTerminologyGlossary;
    /**
     * Numbered label and detail text pairs, one to twelve, plus a heading and a slogan. They are
     * assigned in uiInitialize and styled in setTypeface, so setTypeface depends on binding
     * running first.
     */
    private TextView txtGameRulesDetailsNumber1,
            txtGameRulesDetailsNumber2,
            txtGameRulesDetailsNumber3,
            txtGameRulesDetailsNumber4,
            txtGameRulesDetailsNumber5,
            txtGameRulesDetailsNumber6,
            txtGameRulesDetailsNumber7,
            txtGameRulesDetailsNumber8,
            txtGameRulesDetailsNumber9,
            txtGameRulesDetailsNumber10,
            txtGameRulesDetailsNumber11,
            txtGameRulesDetailsNumber12,
            txtGameRulesDetails1,
            txtGameRulesDetails2,
            txtGameRulesDetails3,
            txtGameRulesDetails4,
            txtGameRulesDetails5,
            txtGameRulesDetails6,
            txtGameRulesDetails7,
            txtGameRulesDetails8,
            txtGameRulesDetails9,
            txtGameRulesDetails10,
            txtGameRulesDetails11,
            txtGameRulesDetails12,
            txtRules,
            txtSlogan;

    /**
     * One listener for both buttons, dispatched by view id. The try block catches a
     * ClassCastException from a host that is not a CoreActivity, or any failure while loading a
     * fragment, and prints it instead of crashing.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (mActivity != null) {
                try {

                    // Closes the host's menu before moving to the next screen, so that it does not
                    // stay open over it.
                    if (((CoreActivity) mActivity).isMenuOpen) {
                        ((CoreActivity) mActivity).closeMenuList();
                    }

                    // Both cases pass AppConstants.TXT_RULES to the loader. Any other view id
                    // falls through to default and loads nothing.
                    switch (v.getId()) {
                        case R.id.btnOfficialRules: {
                            ((CoreActivity) mActivity).fragmentHelper.loadOfficialRulesFragment(mActivity, AppConstants.TXT_RULES);
                            break;
                        }
                        case R.id.btnPrivacyPolicy: {
                            ((CoreActivity) mActivity).fragmentHelper.loadPrivacyPolicyFragment(mActivity, AppConstants.TXT_RULES);
                            break;
                        }
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Keeps the activity in a field instead of the arguments Bundle. onAttach then resets it from
     * the activity the fragment is attached to.
     */
    public static GameRulesFragment newInstance(AppCompatActivity mActivity) {

        GameRulesFragment displayFundraiserDetailFragment = new GameRulesFragment();
        displayFundraiserDetailFragment.mActivity = mActivity;

        return displayFundraiserDetailFragment;
    }


    /*Set typeface for the buttons and textView which are used on the screen*/
    private void setTypeface() {
        // With mActivity null, no fonts are applied. If binding failed first, the views here may
        // be null, and any exception from overrideFonts is caught and printed.
        if (mActivity != null) {
            try {

                // The button, heading and slogan get BRANDON_BLACK. All twelve numbered labels and
                // detail texts get BRANDON_REGULAR.
                FontManager.overrideFonts(mActivity, btnOfficialRules, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtRules, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber1, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber2, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber3, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber4, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber5, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber6, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber7, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber8, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber9, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber10, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber11, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber12, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails1, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails2, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails3, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails4, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails5, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails6, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails7, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails8, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails9, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails10, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails11, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtGameRulesDetails12, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSlogan, AppConstants.BRANDON_BLACK);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /*Initialize all component uses on screen*/
    private void uiInitialize(View rootView) {
        // Each lookup needs the id to exist in select_games_rules with a matching widget type. A
        // null rootView or a failed cast stops binding at that point, and the rest of the fields
        // stay null.
        if (mActivity != null) {
            try {
                btnOfficialRules = (Button) rootView.findViewById(R.id.btnOfficialRules);
                btnPrivacyPolicy = (Button) rootView.findViewById(R.id.btnPrivacyPolicy);
                lnrGamesRules = (LinearLayout) rootView.findViewById(R.id.lnrGamesRules);
                txtRules = (TextView) rootView.findViewById(R.id.txtRules);
                txtGameRulesDetailsNumber1 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber1);
                txtGameRulesDetailsNumber2 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber2);
                txtGameRulesDetailsNumber3 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber3);
                txtGameRulesDetailsNumber4 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber4);
                txtGameRulesDetailsNumber5 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber5);
                txtGameRulesDetailsNumber6 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber6);
                txtGameRulesDetailsNumber7 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber7);
                txtGameRulesDetailsNumber8 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber8);
                txtGameRulesDetailsNumber9 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber9);
                txtGameRulesDetailsNumber10 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber10);
                txtGameRulesDetailsNumber11 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber11);
                txtGameRulesDetailsNumber12 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber12);
                txtGameRulesDetails1 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails1);
                txtGameRulesDetails2 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails2);
                txtGameRulesDetails3 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails3);
                txtGameRulesDetails4 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails4);
                txtGameRulesDetails5 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails5);
                txtGameRulesDetails6 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails6);
                txtGameRulesDetails7 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails7);
                txtGameRulesDetails8 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails8);
                txtGameRulesDetails9 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails9);
                txtGameRulesDetails10 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails10);
                txtGameRulesDetails11 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails11);
                txtGameRulesDetails12 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails12);

                txtSlogan = (TextView) rootView.findViewById(R.id.txtSlogan);

                // The listeners are attached only after both buttons are found, so a button
                // missing from the layout throws here and is caught below.
                btnOfficialRules.setOnClickListener(onClick);
                btnPrivacyPolicy.setOnClickListener(onClick);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Binding, fonts and analytics run here, after onCreateView has stored rootView. The order
     * matters because setTypeface reads the fields that uiInitialize assigns.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);

        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                setTypeface();

                // Tracking starts only after the views are bound and styled. If either step throws
                // past its own catch, this call is skipped.
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Game Rules & Policies");


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // getActivity() is already set once super.onAttach returns. Its value replaces the
        // activity given to newInstance, and the later null checks rely on this.
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container. The
        // saved root is what onActivityCreated later passes to uiInitialize.
        rootView = inflater.inflate(R.layout.select_games_rules, container, false);
        return rootView;
    }
}
