/*
 * Shows a static How It Works screen: onActivityCreated finds the views, applies fonts and records
 * a screen view. Login state picks which call-to-action button appears, and a shared click
 * listener sends each button through the host CoreActivity's fragment helper to the registration,
 * start or official rules screen. showMedalImage is a separate helper that swaps the bracketed
 * part of a team name for a scaled bitmap.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.core.CoreActivity;

public class HowItWorksFragment extends Fragment {

    private AppCompatActivity mActivity;
    private View rootView;

    private TextView txtHowItWorksTitle, txtHIWHelpOthers, txtHIWHelpOthersDetails, txtHIWGotMyAttention, txtHIWGotMyAttentionDetails;
    private TextView txtHIWWOW, txtHIWWOWDetails, txtCopyright;
    private TextView txtNumber1, txtNumber2, txtNumber3;
    private Button btnHIWOfficialRules, btnHIWJoinAndPlay, btnHIWStartNow;
    private TextView btnHIWFundingProtocol;
    private ImageView imgMedal;

    public HowItWorksFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the activity directly; onAttach later replaces it with the activity the fragment is
     * actually attached to.
     */
    public static HowItWorksFragment newInstance(AppCompatActivity mActivity) {
        HowItWorksFragment howItWorksFragment = new HowItWorksFragment();
        howItWorksFragment.mActivity = mActivity;
        return howItWorksFragment;
    }

    /**
     * Each view gets its face through FontManager. The first exception is printed and skips every
     * call after it, so later views keep their default fonts.
     */
    private void setTypeface() {
        if(mActivity != null) {
            try {
                FontManager.overrideFonts(mActivity, txtHowItWorksTitle, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtHIWHelpOthers, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHIWHelpOthersDetails, AppConstants.BITTER_REGULAR);
                FontManager.overrideFonts(mActivity, txtHIWGotMyAttention, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHIWGotMyAttentionDetails, AppConstants.BITTER_REGULAR);
                FontManager.overrideFonts(mActivity, txtHIWWOW, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHIWWOWDetails, AppConstants.BITTER_REGULAR);
                FontManager.overrideFonts(mActivity, txtCopyright, AppConstants.BITTER_REGULAR);

                //For Numbers
                FontManager.overrideFonts(mActivity, txtNumber1, "KBANAVOXLOST");
                // The three step numbers use a font given as a literal name, not an AppConstants
                // entry.
                FontManager.overrideFonts(mActivity, txtNumber2, "KBANAVOXLOST");
                FontManager.overrideFonts(mActivity, txtNumber3, "KBANAVOXLOST");

                FontManager.overrideFonts(mActivity, btnHIWOfficialRules, AppConstants.BITTER_REGULAR);
                FontManager.overrideFonts(mActivity, btnHIWJoinAndPlay, AppConstants.BRANDON_BLACK);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run before setTypeface, which styles the views looked up here.
     */
    private void uiInitialize(View rootView) {
        if (mActivity != null) {
            try {

                txtHowItWorksTitle = rootView.findViewById(R.id.txt_hiw_how_it_works_title);
                txtHIWHelpOthers = rootView.findViewById(R.id.txt_hiw_help_others);
                txtHIWHelpOthersDetails = rootView.findViewById(R.id.txt_hiw_help_others_details);
                txtHIWGotMyAttention = rootView.findViewById(R.id.txt_hiw_got_my_attention);
                txtHIWGotMyAttentionDetails = rootView.findViewById(R.id.txt_hiw_got_my_attention_details);
                txtHIWWOW = rootView.findViewById(R.id.txt_hiw_wow);
                txtHIWWOWDetails = rootView.findViewById(R.id.txt_hiw_wow_details);
                txtCopyright = rootView.findViewById(R.id.text_copyright);

                btnHIWOfficialRules = rootView.findViewById(R.id.btn_hiw_official_rules);
                btnHIWJoinAndPlay = rootView.findViewById(R.id.btn_hiw_join_and_play);
                btnHIWStartNow = rootView.findViewById(R.id.btn_hiw_start_now);

                //for numbers in the steps
                txtNumber1 = rootView.findViewById(R.id.txt_number1);
                txtNumber2 = rootView.findViewById(R.id.txt_number2);
                txtNumber3 = rootView.findViewById(R.id.txt_number3);

                // Exactly one of the two action buttons is visible: join and play when no user is
                // logged in, start now otherwise.
                if (!AppUtils.isLoggedIn(mActivity)) {
                    btnHIWJoinAndPlay.setVisibility(View.VISIBLE);
                    btnHIWStartNow.setVisibility(View.GONE);
                }
                else {
                    btnHIWJoinAndPlay.setVisibility(View.GONE);
                    btnHIWStartNow.setVisibility(View.VISIBLE);
                }

                // All three buttons share one listener, which tells them apart by view id.
                btnHIWOfficialRules.setOnClickListener(onClick);
                btnHIWJoinAndPlay.setOnClickListener(onClick);
                btnHIWStartNow.setOnClickListener(onClick);

            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each branch casts the host to CoreActivity to reach its fragment helper; a failed cast or
     * any other exception is only printed.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity != null) {

                try {

                    switch (v.getId()) {

                        /* Join And Play Button */
                        case R.id.btn_hiw_join_and_play: {
                            ((CoreActivity) mActivity).fragmentHelper.loadRegistrationFragment(mActivity);
                        }
                        break;

                        /* Start Now Button */
                        case R.id.btn_hiw_start_now: {
                            ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                        }
                        break;

                        /* Official Rules Button */
                        case R.id.btn_hiw_official_rules: {
                            // An open side menu is closed before the rules screen is loaded;
                            // TXT_HOW_IT_WORKS is passed as its second argument.
                            if (((CoreActivity)mActivity).isMenuOpen) {
                                ((CoreActivity)mActivity).closeMenuList();
                            }
                            ((CoreActivity) mActivity).fragmentHelper.loadOfficialRulesFragment(mActivity, AppConstants.TXT_HOW_IT_WORKS);
                            break;
                        }

                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Divides each bitmap dimension by 1.5 and rounds up, so 90 becomes 60 and 61 becomes 41. It
     * then lays the image over the text from the first '(' through the first ')' inclusive. For
     * "Team (x)" the span runs from index 5 to 8 and covers "(x)".
     */
    public void showMedalImage(TextView teamNameView, String teamName, Bitmap bitmap) {
        Bitmap resizeBitmap = AppUtils.getResizedBitmap(bitmap, (int)Math.ceil(bitmap.getHeight()/1.5), (int)Math.ceil(bitmap.getWidth()/1.5));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(teamName);
        ImageSpan imageSpan = new ImageSpan(getActivity(), resizeBitmap);
        spannableStringBuilder.setSpan(imageSpan, teamName.indexOf('(') , teamName.indexOf(')') + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        teamNameView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        if (imgMedal != null) {
            imgMedal.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Replaces the activity passed to newInstance with the one this fragment is attached to.
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) this.getActivity();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_how_it_works, container, false);
        // Kept in a field so onActivityCreated can look up the views after inflation.
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views are looked up before fonts are applied, and both steps are skipped when no
        // activity is known.
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                setTypeface();
                // Records the screen under the label How It Works once the views are ready.
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("How It Works");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
