/*
 * Shows a static FAQ screen and wires one question's text so that part of it opens a web page when
 * tapped. The host activity is captured in newInstance and replaced in onAttach. onCreateView
 * inflates the layout into rootView. onActivityCreated then looks up all the title, question and
 * answer views, builds the linked question text, applies fonts and starts screen tracking, in that
 * order. Each step sits in a try/catch that only prints the stack trace, so a failure leaves the
 * screen partly set up rather than crashing. showMedalImage is a separate public helper that puts
 * a scaled bitmap inside a TextView's text.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.core.CoreActivity;

/**
 * Every setup method does nothing when mActivity is null, because fonts, analytics and the click
 * handlers all need the host activity.
 */
public class FaqFragment extends Fragment
{
    /**
     * Set in onCreateView and read later in onActivityCreated; these two callbacks share the
     * inflated view only through this field.
     */
    private View rootView;

    /**
     * Filled by newInstance and again by onAttach. When the system recreates the fragment through
     * the no-arg constructor, onAttach is the only place it is set.
     */
    private AppCompatActivity mActivity;

    // FAQ TitleText
    private TextView txtFAQTitle;

    // FAQ QuesAnsText
    private TextView txtFAQDetails_que1, txtFAQDetails_que2,txtFAQDetails_que3,txtFAQDetails_que4,txtFAQDetails_que5,txtFAQDetails_que6,txtFAQDetails_que7,txtFAQDetails_que8,txtFAQDetails_que9,txtFAQDetails_que10,txtFAQDetails_que11,txtFAQDetails_que12,txtFAQDetails_que13,txtFAQDetails_que14,txtFAQDetails_que15,txtFAQDetails_que16,txtFAQDetails_que17,txtFAQDetails_que18,txtFAQDetails_que19,txtFAQDetails_que20,txtFAQDetails_que21,txtFAQDetails_que22, txtFAQDetails_que23,
            txtFAQDetails_ans1,txtFAQDetails_ans2,txtFAQDetails_ans3_prt1,txtFAQDetails_ans4, txtFAQDetails_ans5_free_10k_heading, txtFAQDetails_ans6,txtFAQDetails_ans7,txtFAQDetails_ans8,txtFAQDetails_ans9,txtFAQDetails_ans10,txtFAQDetails_ans11,txtFAQDetails_ans12, txtFAQDetails_ans13, txtFAQDetails_ans14, txtFAQDetails_ans15,txtFAQDetails_ans16,txtFAQDetails_ans17,txtFAQDetails_ans18,txtFAQDetails_ans19, txtFAQDetails_ans20, txtFAQDetails_ans21, txtFAQDetails_ans22 ;

    // constructor
    public FaqFragment()
    {

    }

    /**
     * Prefer this over the bare constructor so mActivity is available even before onAttach runs.
     */
    public static FaqFragment newInstance(AppCompatActivity activity)
    {
        FaqFragment fragment = new FaqFragment();
        fragment.mActivity = activity;
        return fragment;
    }

    /**
     * Sets the type face of the title, the questions and the answers.
     */
    private void setTypeface()
    {
        // Must run after uiInitialize, since every view passed to FontManager is one of the fields
        // that uiInitialize assigns.
        if (mActivity != null)
        {
            try
            {
                // brandon black
                FontManager.overrideFonts(mActivity, txtFAQTitle, AppConstants.BRANDON_BLACK);
                // Question views get AppConstants.BRANDON_BLACK; the answer views below get
                // AppConstants.BRANDON_REGULAR.
                FontManager.overrideFonts(mActivity, txtFAQDetails_que1, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que2, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que2, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que3, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que4, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que5, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que6, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que7, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que8, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que9, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que10, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que11, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que12, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que13, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que14, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que15, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que16, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que17, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que18, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que19, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que20, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que21, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que22, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtFAQDetails_que23, AppConstants.BRANDON_BLACK);

                FontManager.overrideFonts(mActivity, txtFAQDetails_ans1, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans2, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans2, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans3_prt1, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans4, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans5_free_10k_heading, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans6, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans7, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans8, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans9, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans10, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans11, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans12, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans13, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans14, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans15, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans16, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans17, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans18, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans19, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans20, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans21, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtFAQDetails_ans22, AppConstants.BRANDON_REGULAR);



            }
            catch (Exception e)
            {
                // Any failure stops the remaining font calls, so the views after the failing one
                // keep their layout font.
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds every field to its view in the given parent, then builds the spanned text for question
     * 23. The parent is rootView, so if inflation failed, the first findViewById throws and the
     * catch below ends the whole method.
     */
    private void uiInitialize(View parent)
    {
        if (mActivity != null)
        {
            try
            {
                // text

                txtFAQTitle = (TextView) parent.findViewById(R.id.txtFAQTitle);

                //QuesFields
                txtFAQDetails_que1 = (TextView) parent.findViewById(R.id.txtFAQDetails_que1);
                txtFAQDetails_que2 = (TextView) parent.findViewById(R.id.txtFAQDetails_que2);
                txtFAQDetails_que3 = (TextView) parent.findViewById(R.id.txtFAQDetails_que3);
                txtFAQDetails_que4 = (TextView) parent.findViewById(R.id.txtFAQDetails_que4);
                txtFAQDetails_que5 = (TextView) parent.findViewById(R.id.txtFAQDetails_que5);
                txtFAQDetails_que6 = (TextView) parent.findViewById(R.id.txtFAQDetails_que6);
                txtFAQDetails_que7 = (TextView) parent.findViewById(R.id.txtFAQDetails_que7);
                txtFAQDetails_que8 = (TextView) parent.findViewById(R.id.txtFAQDetails_que8);
                txtFAQDetails_que9 = (TextView) parent.findViewById(R.id.txtFAQDetails_que9);
                txtFAQDetails_que10 = (TextView) parent.findViewById(R.id.txtFAQDetails_que10);
                txtFAQDetails_que11 = (TextView) parent.findViewById(R.id.txtFAQDetails_que11);
                txtFAQDetails_que12 = (TextView) parent.findViewById(R.id.txtFAQDetails_que12);
                txtFAQDetails_que13 = (TextView) parent.findViewById(R.id.txtFAQDetails_que13);
                txtFAQDetails_que14 = (TextView) parent.findViewById(R.id.txtFAQDetails_que14);
                txtFAQDetails_que15 = (TextView) parent.findViewById(R.id.txtFAQDetails_que15);
                txtFAQDetails_que16 = (TextView) parent.findViewById(R.id.txtFAQDetails_que16);
                txtFAQDetails_que17 = (TextView) parent.findViewById(R.id.txtFAQDetails_que17);
                txtFAQDetails_que18 = (TextView) parent.findViewById(R.id.txtFAQDetails_que18);
                txtFAQDetails_que19 = (TextView) parent.findViewById(R.id.txtFAQDetails_que19);
                txtFAQDetails_que20 = (TextView) parent.findViewById(R.id.txtFAQDetails_que20);
                txtFAQDetails_que21 = (TextView) parent.findViewById(R.id.txtFAQDetails_que21);
                txtFAQDetails_que22 = (TextView) parent.findViewById(R.id.txtFAQDetails_que22);
                txtFAQDetails_que23 = (TextView) parent.findViewById(R.id.txtFAQDetails_que23);


                //AnsFields
                txtFAQDetails_ans1 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans1);
                txtFAQDetails_ans3_prt1 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans3_prt1);
                txtFAQDetails_ans2 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans2);
                txtFAQDetails_ans4 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans4);
                txtFAQDetails_ans5_free_10k_heading = (TextView) parent.findViewById(R.id.txtFAQDetails_ans5_free_10k_heading);
                txtFAQDetails_ans6 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans6);
                txtFAQDetails_ans7= (TextView) parent.findViewById(R.id.txtFAQDetails_ans7);
                txtFAQDetails_ans8 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans8);
                txtFAQDetails_ans9 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans9);
                txtFAQDetails_ans10 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans10);
                txtFAQDetails_ans11 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans11);
                txtFAQDetails_ans12 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans12);
                txtFAQDetails_ans13 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans13);
                txtFAQDetails_ans14 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans14);
                txtFAQDetails_ans15 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans15);
                txtFAQDetails_ans16 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans16);
                txtFAQDetails_ans17 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans17);
                txtFAQDetails_ans18 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans18);
                txtFAQDetails_ans19 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans19);
                txtFAQDetails_ans20 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans20);
                txtFAQDetails_ans21 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans21);
                txtFAQDetails_ans22 = (TextView) parent.findViewById(R.id.txtFAQDetails_ans22);


                // These handlers cast mActivity to CoreActivity only when the span is tapped. That
                // runs outside this try/catch, so a host of another type fails at tap time.
                ClickableSpan click_rules = new ClickableSpan()
                {
                    @Override
                    public void onClick(View widget)
                    {
                        ((CoreActivity)mActivity).fragmentHelper.loadRulesFragment(mActivity);
                    }
                };

                ClickableSpan click_registration = new ClickableSpan()
                {
                    @Override
                    public void onClick(View widget)
                    {
                        ((CoreActivity)mActivity).fragmentHelper.loadRegistrationFragment(mActivity);
                    }
                };

                ClickableSpan click_queue_rules = new ClickableSpan()
                {
                    @Override
                    public void onClick(View widget)
                    {

                        ((CoreActivity)mActivity).fragmentHelper.loadQueueRulesFragment(mActivity);
                    }
                };

                // Resources.getColor(int) resolves the colour once here; the span holds that int
                // value, not the resource id.
                ForegroundColorSpan loginButton_enable = new ForegroundColorSpan(getResources().getColor(R.color.blue_294A57));
                ForegroundColorSpan loginButton_disable = new ForegroundColorSpan(getResources().getColor(R.color.blue_294A57));

                // The question text comes from the string resource faq_details_que23 and is
                // wrapped in a SpannableString so spans can be attached; the plain String cannot
                // carry them.
                String termsAndConditions = getResources().getString(R.string.faq_details_que23);
                String  new_termsAndConditions = termsAndConditions;
                SpannableString sb_1 = new SpannableString(new_termsAndConditions);

                // Set the click spanable text action

                ClickableSpan terms_of_services =
                        new ClickableSpan()
                        {
                            // Opens the rules page in the app's generic web-view fragment, built
                            // from a fixed base address plus AppConstants.LEGAL_RULES_PHP; the
                            // final false is passed through unchanged to
                            // loadGenericWebViewFragment.
                            @Override
                            public void onClick(View widget)
                            {

                                ((CoreActivity)mActivity).fragmentHelper.loadGenericWebViewFragment(mActivity,  "https://api.donations.example/app/" + AppConstants.LEGAL_RULES_PHP, false);
                            }
                        };

                // The span covers the last AppConstants.STRING_TERMS_AND_CONDITIONS.length()
                // characters before the final character. For example, with text length 60 and
                // constant length 20, it covers indices 39 to 59, leaving index 59 (the last
                // character) outside. The resource text is expected to end with that phrase plus
                // one trailing character. If the text is shorter than the phrase plus one, the
                // start is negative, setSpan throws, and question 23 keeps its layout text.
                sb_1.setSpan(terms_of_services, sb_1.length() - AppConstants.STRING_TERMS_AND_CONDITIONS.length() - 1, sb_1.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The colour and bold spans use the same range as the clickable span, so only the
                // tappable words stand out. The INCLUSIVE flags have no effect here because a
                // SpannableString's text cannot grow.
                sb_1.setSpan(loginButton_enable,sb_1.length() - AppConstants.STRING_TERMS_AND_CONDITIONS.length() - 1, sb_1.length() - 1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                sb_1.setSpan(new StyleSpan(Typeface.BOLD), sb_1.length() - AppConstants.STRING_TERMS_AND_CONDITIONS.length() - 1, sb_1.length() - 1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // setText is given the spanned object, not a String, so the click, colour and bold
                // spans are kept.
                txtFAQDetails_que23.setText(sb_1);
                // Without LinkMovementMethod, the TextView does not pass touches to
                // ClickableSpan.onClick, and the phrase would look styled but do nothing.
                txtFAQDetails_que23.setMovementMethod(LinkMovementMethod.getInstance());


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs after onCreateView, so rootView is already inflated when uiInitialize reads it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null)
        {
            try
            {
                // View lookup must come before setTypeface, which only works on the fields
                // assigned here.
                uiInitialize(rootView);
                // Screen tracking is reported under the name "About". It is skipped if either
                // earlier call throws, because all three calls share one try block.
                setTypeface();

                // screen tracking
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("About");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * The activity given by the system replaces any activity passed to newInstance, so later code
     * uses the host the fragment is actually attached to.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (getActivity() != null)
        {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    /**
     * The layout is inflated with attachToRoot false; the fragment manager adds the returned view
     * to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        try
        {
            // If inflation throws, rootView keeps its previous value, null on first creation. That
            // value is returned, and onActivityCreated then fails inside its own catch.
            rootView = inflater.inflate(R.layout.user_faq, container, false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Only read by showMedalImage, which hides this view when it is non-null; it is not assigned
     * anywhere in this class.
     */
    private ImageView imgMedal;

    /**
     * Replaces the part of str_medal_name from the first '(' to the first ')' with an image of
     * medalBitmap_highlight. The rest of the string stays as text.
     */
    public void showMedalImage(TextView textView, String str_medal_name, Bitmap medalBitmap_highlight)
    {

        SpannableStringBuilder ssb = new SpannableStringBuilder(str_medal_name);
        // Each side of the bitmap is divided by 1.5 and rounded up, so the image shrinks to about
        // two thirds. For example, a height of 100 gives ceil(66.67) = 67, and a width of 45 gives
        // 30. A null bitmap throws here before any text is set.
        Bitmap scaledBitMap = AppUtils.getResizedBitmap(medalBitmap_highlight, (int) Math.ceil(medalBitmap_highlight.getHeight() / 1.5), (int) Math.ceil(medalBitmap_highlight.getWidth() / 1.5));

        // getActivity() supplies the context for the ImageSpan, so this should be called only
        // while the fragment is attached.
        ImageSpan is = new ImageSpan(getActivity(), scaledBitMap);
        // The end index is one past ')' so the closing bracket is covered too. For "Gold (x)", '('
        // is at 5 and ')' at 7, so indices 5 to 7 show the image instead of "(x)". If the string
        // has no '(' or no ')', the indices are invalid and setSpan throws; nothing here catches
        // that.
        ssb.setSpan(is, str_medal_name.indexOf('('), str_medal_name.indexOf(')') + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // BufferType.SPANNABLE keeps the ImageSpan attached, so the image is drawn inside the
        // text.
        textView.setText(ssb, TextView.BufferType.SPANNABLE);
        // The separate ImageView is hidden so the medal does not appear twice once it is shown
        // inline in the text.
        if (imgMedal != null)
        {
            imgMedal.setVisibility(View.GONE);
        }

    }


}//END OF CLASS
