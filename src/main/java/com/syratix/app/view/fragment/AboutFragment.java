/*
 * Shows the about screen: onCreateView inflates slide_rules_about and starts analytics tracking
 * under "About", then onActivityCreated binds the views from that saved root. Binding also puts
 * two linked HTML texts into the fifth and eighth detail views, and fonts are applied after that.
 * The host activity comes from newInstance, and onAttach replaces it with the attached activity.
 * Click handling assumes the host is a CoreActivity and goes through its fragmentHelper and menu
 * state. setSpans attaches the shared clickableSpan to part of a text, and the span picks a
 * destination screen from the id of the TextView that was tapped.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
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

/*AboutFragment shows game rules details and user contact details*/
public class AboutFragment extends Fragment {

    /**
     * Set in onCreateView and read in onActivityCreated, which skips all view binding while it is
     * still null.
     */
    private View rootView;
    /**
     * Host activity, first set by newInstance and then replaced in onAttach. It is cast to
     * CoreActivity for navigation and menu calls, so a host of any other type throws
     * ClassCastException on click.
     */
    private AppCompatActivity mActivity;
    private Button btnAbout,
            btnRules;
    private LinearLayout lnrAbout,
            lnrRules;
    private TextView txtGameRulesDetailsNumber1,
            txtGameRulesDetailsNumber2,
            txtGameRulesDetailsNumber3,
            txtGameRulesDetailsNumber4,
            txtGameRulesDetailsNumber5,
            txtGameRulesDetailsNumber6,
            txtGameRulesDetailsNumber7,
            txtGameRulesDetailsNumber8,
            txtGameRulesDetails1,
            txtGameRulesDetails2,
            txtGameRulesDetails3,
            txtGameRulesDetails4,
            txtGameRulesDetails5,
            txtGameRulesDetails6,
            txtGameRulesDetails7,
            txtGameRulesDetails8,
            txtCopyright,
            txtGameRulesSpaceNumber2,
            txtGameRulesSpaceNumber3,
            txtGameRulesSpaceNumber4;
    private boolean isRulesClicked = true;
    private boolean isAboutClicked = false;

    /**
     * One span object shared by every setSpans call. The click receives the TextView that holds
     * the span, so the view id chooses the action. txtGameRulesDetails1 opens the official rules
     * with "Contact Us", txtGameRulesDetails2 opens the privacy policy with an empty string, and
     * txtGameRulesDetails3 opens the contact screen. Any other id does nothing.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View v) {

            // Switch on the host view's id, not on the span, because the same span instance can
            // sit in several text views.
            switch (v.getId()) {
                case R.id.txtGameRulesDetails1: {
                    ((CoreActivity) mActivity).fragmentHelper.loadOfficialRulesFragment(mActivity, "Contact Us");
                    break;
                }
                case R.id.txtGameRulesDetails2: {
                    ((CoreActivity) mActivity).fragmentHelper.loadPrivacyPolicyFragment(mActivity, "");
                    break;
                }
                case R.id.txtGameRulesDetails3: {
                    ((CoreActivity) mActivity).fragmentHelper.loadContactFragment(mActivity);
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call keeps the default link colour from the paint, and the next line adds
            // the underline, so the span looks like a normal link.
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }
    };

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Closes the host's side menu first if it is open, so that it does not stay over the
            // screen.
            if (((CoreActivity) mActivity).isMenuOpen) {
                ((CoreActivity) mActivity).closeMenuList();
            }
            v.getId();

        }
    };

    /**
     * Stores the activity straight on the new fragment, not in an arguments Bundle. onAttach later
     * overwrites it with the activity the fragment is actually attached to.
     */
    public static AboutFragment newInstance(AppCompatActivity mActivity) {
        AboutFragment aboutFragment = new AboutFragment();
        aboutFragment.mActivity = mActivity;
        return aboutFragment;
    }

    /*Set typeface for the buttons and textView which are used on the screen*/
    private void setTypeface() {
        FontManager.overrideFonts(mActivity, btnRules, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber1, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber2, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber3, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber4, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber5, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber6, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber7, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetailsNumber8, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetails1, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetails2, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetails3, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetails4, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetails5, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetails6, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetails7, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesDetails8, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesSpaceNumber2, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesSpaceNumber3, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtGameRulesSpaceNumber4, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtCopyright, AppConstants.BITTER_REGULAR);
    }

    /*Initialize all component uses on screen*/
    private void uiInitialize(View rootView) {
        // Each id must exist in slide_rules_about with a matching widget type. Otherwise the field
        // is null or the cast throws ClassCastException.
        btnRules = (Button) rootView.findViewById(R.id.btnRules);
        txtCopyright = (TextView) rootView.findViewById(R.id.txtCopyright);
        txtGameRulesDetailsNumber1 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber1);
        txtGameRulesDetailsNumber2 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber2);
        txtGameRulesDetailsNumber3 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber3);
        txtGameRulesDetailsNumber4 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber4);
        txtGameRulesDetailsNumber5 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber5);
        txtGameRulesDetailsNumber6 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber6);
        txtGameRulesDetailsNumber7 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber7);
        txtGameRulesDetailsNumber8 = (TextView) rootView.findViewById(R.id.txtGameRulesDetailsNumber8);
        txtGameRulesDetails1 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails1);
        txtGameRulesDetails2 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails2);
        txtGameRulesDetails3 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails3);
        txtGameRulesDetails4 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails4);
        txtGameRulesDetails5 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails5);
        txtGameRulesDetails6 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails6);
        txtGameRulesDetails7 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails7);
        txtGameRulesDetails8 = (TextView) rootView.findViewById(R.id.txtGameRulesDetails8);
        txtGameRulesSpaceNumber2 = (TextView) rootView.findViewById(R.id.txtGameRulesSpaceNumber2);
        txtGameRulesSpaceNumber3 = (TextView) rootView.findViewById(R.id.txtGameRulesSpaceNumber3);
        txtGameRulesSpaceNumber4 = (TextView) rootView.findViewById(R.id.txtGameRulesSpaceNumber4);

        // Html.fromHtml with FROM_HTML_MODE_COMPACT turns the anchor tag into a link span. This
        // two-argument overload needs API 24 or higher.
        txtGameRulesDetails5.setText(Html.fromHtml("For customer service, email us at: <a href=\"mailto:support@helpdesk.example\">support@helpdesk.example</a>", Html.FROM_HTML_MODE_COMPACT));
        // Linkify scans the text again for email addresses and gives the view a movement method,
        // so the address responds to taps.
        Linkify.addLinks(txtGameRulesDetails5, Linkify.EMAIL_ADDRESSES);

        // Same pattern as the email line, using a web address and Linkify.WEB_URLS so the text
        // opens as a browser link.
        txtGameRulesDetails8.setText(Html.fromHtml("<a href=\"https://www.cognitoforms.com/ExampleCompany/TechnicalIssues\">https://www.cognitoforms.com/ExampleCompany/TechnicalIssues</a>", Html.FROM_HTML_MODE_COMPACT));
        Linkify.addLinks(txtGameRulesDetails8, Linkify.WEB_URLS);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound here, after onCreateView has stored the root. The null check skips
        // binding and fonts if no view was created.
        if (rootView != null) {
            uiInitialize(rootView);
            setTypeface();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity() is already set once super.onAttach returns. Its value replaces any
        // activity passed to newInstance.
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.slide_rules_about, container, false);

        // Uses mActivity, which at this point was set by onAttach or by newInstance.
        AnalyticsUtil.getInstance(mActivity).startTrackingScreen("About");
        return rootView;
    }

    /**
     * Gives clickableSpan to the first occurrence of targetText in BigString. For example,
     * BigString "Read our Privacy Policy" with targetText "Privacy Policy" gives start 9 and end
     * 23. targetText must occur in BigString, because indexOf returns -1 otherwise and setSpan
     * then throws IndexOutOfBoundsException.
     */
    public void setSpans(String BigString, String targetText, TextView txtView) {
        int startIndexName = BigString.indexOf(targetText);
        SpannableString spannableString = new SpannableString(BigString);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the clickable range.
        spannableString.setSpan(clickableSpan, startIndexName, startIndexName + targetText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtView.setText(spannableString);
        // Without LinkMovementMethod, taps never reach the ClickableSpan and the text only looks
        // like a link.
        txtView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
