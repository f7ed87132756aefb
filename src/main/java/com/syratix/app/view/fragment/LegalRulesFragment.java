/*
 * Shows a legal-terms screen by inflating a fixed layout, binding its heading and detail
 * TextViews, applying custom fonts, and turning one phrase inside five detail texts into tappable
 * links. The host activity reaches mActivity through newInstance or onAttach, onCreateView
 * inflates rootView, and onActivityCreated then runs uiInitialize before setTypeface, because
 * setTypeface styles the views that uiInitialize binds. setSpans attaches one of two shared
 * ClickableSpan objects, and a tap is routed by the tapped TextView's id to a privacy-policy or
 * contact screen through the host CoreActivity's fragmentHelper. The setup, link and click methods
 * do nothing when mActivity is null, and they log any exception instead of rethrowing it.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.core.CoreActivity;

/**
 * LegalRulesFragment class used to show the legal rules
 */
public class LegalRulesFragment extends Fragment {
    /**
     * This is the string which stores the LOG_TAG for this class
     */
    private String TAG = LegalRulesFragment.class.getSimpleName();

    /**
     * This is the AppCompatActivity which is used to hold reference of Activity
     */
    private AppCompatActivity mActivity;
    /**
     * This is the View which is used to hold the reference of Root View
     */
    private View rootView;

    /**
     * Heading views run from txtLegalRulesA to Y, and each has a matching Details view. All of
     * these stay null until uiInitialize binds them from rootView, so setTypeface and setSpans
     * only work after that call.
     */
    private TextView txtLegalRules, txtLegalRulesTerms, txtLegalRulesThisTerms,
            txtLegalRulesLastUpdate, txtLegalRulesDetails, txtLegalRulesA, txtLegalRulesB, txtLegalRulesC, txtLegalRulesD,
            txtLegalRulesE, txtLegalRulesF, txtLegalRulesG, txtLegalRulesH, txtLegalRulesI, txtLegalRulesJ, txtLegalRulesK,
            txtLegalRulesL, txtLegalRulesM, txtLegalRulesN, txtLegalRulesO, txtLegalRulesP, txtLegalRulesQ, txtLegalRulesR,
            txtLegalRulesS, txtLegalRulesT, txtLegalRulesU, txtLegalRulesV, txtLegalRulesW, txtLegalRulesX, txtLegalRulesY,
            txtLegalRulesADetails, txtLegalRulesBDetails, txtLegalRulesCDetails, txtLegalRulesDDetails,
            txtLegalRulesEDetails, txtLegalRulesFDetails, txtLegalRulesGDetails, txtLegalRulesHDetails, txtLegalRulesIDetails,
            txtLegalRulesJDetails, txtLegalRulesKDetails, txtLegalRulesLDetails, txtLegalRulesMDetails, txtLegalRulesNDetails,
            txtLegalRulesODetails, txtLegalRulesPDetails, txtLegalRulesQDetails, txtLegalRulesRDetails, txtLegalRulesSDetails,
            txtLegalRulesTDetails, txtLegalRulesUDetails, txtLegalRulesVDetails, txtLegalRulesWDetails, txtLegalRulesXDetails,
            txtLegalRulesYDetails;

    /**
     * This method is used to get instance of LegalRulesFragment Class
     *
     * @param activity represents reference of Activity
     * @return LegalRulesFragment
     */
    public static LegalRulesFragment newInstance(AppCompatActivity activity) {
        // The fragment is built with the no-argument constructor, which the fragment framework
        // also uses when it recreates a fragment.
        LegalRulesFragment legalRulesFragment = new LegalRulesFragment();
        // The activity goes straight into the field and not into an arguments Bundle. A recreated
        // instance therefore has mActivity empty until onAttach fills it in.
        legalRulesFragment.mActivity = activity;
        return legalRulesFragment;
    }

    /**
     * Inflates the layout and keeps it in rootView. Views are not bound here, because binding
     * waits for onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would add it twice.
        rootView = inflater.inflate(R.layout.fragment_legal_rules, container, false);
        return rootView;
    }

    /**
     * Runs once the host activity is created. It binds views, styles them and starts screen
     * tracking, in that order.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The super call is required by the Fragment lifecycle. Skipping it makes the framework
        // throw.
        super.onActivityCreated(savedInstanceState);
        // With no activity reference, nothing is bound or styled and the screen keeps the plain
        // layout text.
        if (mActivity != null) {
            try {
                // Must come before setTypeface. Otherwise every view field is still null when
                // fonts are applied.
                uiInitialize(rootView);
                setTypeface();
                // Tracking is reported under this fixed screen name through the AnalyticsUtil
                // singleton built from the activity.
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Legal Rules");
            } catch (Exception e) {
                // An exception from any of the three steps skips the steps after it, and the stack
                // trace is only printed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes mActivity from the real host, which also covers instances the framework creates
     * without newInstance.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity returns the host that this fragment is now attached to. The cast throws
        // ClassCastException if that host is not an AppCompatActivity.
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    /**
     * This method will initialize the UI
     *
     * @param rootView view
     */
    private void uiInitialize(View rootView) {
        // Binding is skipped entirely without an activity, because getString and the span
        // callbacks below depend on the fragment being attached.
        if (mActivity != null) {
            try {
                // findViewById returns null for an id that is not in fragment_legal_rules. A null
                // detail view then makes its setSpans call fail inside setSpans' own try block.
                txtLegalRules = rootView.findViewById(R.id.txt_legal_rules);
                txtLegalRulesTerms = rootView.findViewById(R.id.txt_legal_rules_terms);
                txtLegalRulesThisTerms = rootView.findViewById(R.id.txt_legal_rules_this_terms);
                txtLegalRulesLastUpdate = rootView.findViewById(R.id.txt_legal_rules_last_update);
                txtLegalRulesDetails = rootView.findViewById(R.id.txt_legal_rules_details);
                txtLegalRulesA = rootView.findViewById(R.id.txt_a);
                txtLegalRulesB = rootView.findViewById(R.id.txt_b);
                txtLegalRulesC = rootView.findViewById(R.id.txt_c);
                txtLegalRulesD = rootView.findViewById(R.id.txt_d);
                txtLegalRulesE = rootView.findViewById(R.id.txt_e);
                txtLegalRulesF = rootView.findViewById(R.id.txt_f);
                txtLegalRulesG = rootView.findViewById(R.id.txt_g);
                txtLegalRulesH = rootView.findViewById(R.id.txt_h);
                txtLegalRulesI = rootView.findViewById(R.id.txt_i);
                txtLegalRulesJ = rootView.findViewById(R.id.txt_j);
                txtLegalRulesK = rootView.findViewById(R.id.txt_k);
                txtLegalRulesL = rootView.findViewById(R.id.txt_l);
                txtLegalRulesM = rootView.findViewById(R.id.txt_m);
                txtLegalRulesN = rootView.findViewById(R.id.txt_n);
                txtLegalRulesO = rootView.findViewById(R.id.txt_o);
                txtLegalRulesP = rootView.findViewById(R.id.txt_p);
                txtLegalRulesQ = rootView.findViewById(R.id.txt_q);
                txtLegalRulesR = rootView.findViewById(R.id.txt_r);
                txtLegalRulesS = rootView.findViewById(R.id.txt_s);
                txtLegalRulesT = rootView.findViewById(R.id.txt_t);
                txtLegalRulesU = rootView.findViewById(R.id.txt_u);
                txtLegalRulesV = rootView.findViewById(R.id.txt_v);
                txtLegalRulesW = rootView.findViewById(R.id.txt_w);
                txtLegalRulesX = rootView.findViewById(R.id.txt_x);
                txtLegalRulesY = rootView.findViewById(R.id.txt_y);
                txtLegalRulesADetails = rootView.findViewById(R.id.txt_a_details);
                txtLegalRulesBDetails = rootView.findViewById(R.id.txt_b_details);
                txtLegalRulesCDetails = rootView.findViewById(R.id.txt_c_details);
                txtLegalRulesDDetails = rootView.findViewById(R.id.txt_d_details);
                txtLegalRulesEDetails = rootView.findViewById(R.id.txt_e_details);
                txtLegalRulesFDetails = rootView.findViewById(R.id.txt_f_details);
                txtLegalRulesGDetails = rootView.findViewById(R.id.txt_g_details);
                txtLegalRulesHDetails = rootView.findViewById(R.id.txt_h_details);
                txtLegalRulesIDetails = rootView.findViewById(R.id.txt_i_details);
                txtLegalRulesJDetails = rootView.findViewById(R.id.txt_j_details);
                txtLegalRulesKDetails = rootView.findViewById(R.id.txt_k_details);
                txtLegalRulesLDetails = rootView.findViewById(R.id.txt_l_details);
                txtLegalRulesMDetails = rootView.findViewById(R.id.txt_m_details);
                txtLegalRulesNDetails = rootView.findViewById(R.id.txt_n_details);
                txtLegalRulesODetails = rootView.findViewById(R.id.txt_o_details);
                txtLegalRulesPDetails = rootView.findViewById(R.id.txt_p_details);
                txtLegalRulesQDetails = rootView.findViewById(R.id.txt_q_details);
                txtLegalRulesRDetails = rootView.findViewById(R.id.txt_r_details);
                txtLegalRulesSDetails = rootView.findViewById(R.id.txt_s_details);
                txtLegalRulesTDetails = rootView.findViewById(R.id.txt_t_details);
                txtLegalRulesUDetails = rootView.findViewById(R.id.txt_u_details);
                txtLegalRulesVDetails = rootView.findViewById(R.id.txt_v_details);
                txtLegalRulesWDetails = rootView.findViewById(R.id.txt_w_details);
                txtLegalRulesXDetails = rootView.findViewById(R.id.txt_x_details);
                txtLegalRulesYDetails = rootView.findViewById(R.id.txt_y_details);

                // Each resource string must contain the exact link phrase passed with it below. If
                // indexOf finds no match, setSpan gets a start of -1 and throws, so that TextView
                // keeps its layout text.
                String txtADetails = getString(R.string.text_about_give_will_okas_two_b);
                String txtHDetails = getString(R.string.text_about_give_will_okas_nine_b);
                String txtL1Details = getString(R.string.text_about_give_will_okas_sixteen_b);
                String txtL2Details = getString(R.string.text_about_give_will_okas_sixteen_c);
                String txtYDetails = getString(R.string.text_about_give_will_okas_twenty_five_b);
                // Only the A detail view links to the privacy policy. The other four link the
                // support address and open the contact screen.
                setSpans(txtADetails, "Privacy Policy", txtLegalRulesADetails);
                setSpans(txtHDetails, "support@helpdesk.example", txtLegalRulesHDetails);
                // The sixteen_b string goes to the L detail view and the sixteen_c string goes to
                // the M detail view. setSpans gives the M view special handling.
                setSpans(txtL1Details, "support@helpdesk.example", txtLegalRulesLDetails);
                // Because this TextView has id txt_m_details, setSpans marks two occurrences of
                // the address here instead of one.
                setSpans(txtL2Details, "support@helpdesk.example", txtLegalRulesMDetails);
                setSpans(txtYDetails, "support@helpdesk.example", txtLegalRulesYDetails);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method will apply the custom fonts on the UI
     */
    private void setTypeface() {
        if (mActivity != null) {
            try {
                // The first four views, the title, terms and last-update headings, use
                // BRANDON_BLACK. Everything from txtLegalRulesDetails onward uses BRANDON_REGULAR.
                FontManager.overrideFonts(mActivity, txtLegalRules, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtLegalRulesTerms, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtLegalRulesThisTerms, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtLegalRulesLastUpdate, AppConstants.BRANDON_BLACK);
                // Any view left null by uiInitialize is still handed to FontManager. What happens
                // then depends on FontManager, and a throw here skips the remaining font calls.
                FontManager.overrideFonts(mActivity, txtLegalRulesDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesA, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesB, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesC, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesD, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesE, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesF, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesG, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesH, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesI, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesJ, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesK, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesL, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesM, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesN, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesO, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesP, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesQ, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesR, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesS, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesT, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesU, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesV, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesW, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesX, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesY, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesADetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesBDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesCDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesDDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesEDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesFDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesGDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesHDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesIDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesJDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesKDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesLDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesMDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesNDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesODetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesPDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesQDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesRDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesSDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesTDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesUDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesVDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesWDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesXDetails, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtLegalRulesYDetails, AppConstants.BRANDON_REGULAR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This method opens a chooser of mail apps addressed to the given recipient
     *
     * @param recipientEmailAddress address the mail is sent to
     */
    public void openEmailClient(String recipientEmailAddress) {
        // Without an activity there is nothing to launch the chooser from, so the call does
        // nothing.
        if (mActivity != null) {
            try {
                // ACTION_SEND with a MIME type and an EXTRA_EMAIL array of one address pre-fills
                // the recipient in whichever app the user picks.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType(AppConstants.TXT_PLAIN_TEXT);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipientEmailAddress});
                // createChooser always shows an app picker titled with TXT_SEND_MAIL instead of
                // opening a default handler directly. The launch goes through the activity, not
                // the fragment.
                mActivity.startActivity(Intent.createChooser(emailIntent, AppConstants.TXT_SEND_MAIL));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One span object is shared by all five link TextViews. onClick tells them apart by the id of
     * the view that was tapped.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (mActivity != null) {
                try {
                    // LinkMovementMethod passes the TextView that holds the span as widget, so its
                    // id identifies which legal section was tapped.
                    switch (widget.getId()) {
                        case R.id.txt_a_details:
                            ((CoreActivity) mActivity).fragmentHelper.loadPrivacyPolicyFragment(mActivity, "");
                            break;
                        // The H, M, L and Y detail links fall through to the same contact screen.
                        case R.id.txt_h_details:
                        case R.id.txt_m_details:
                        case R.id.txt_l_details:
                        case R.id.txt_y_details:
                            ((CoreActivity) mActivity).fragmentHelper.loadContactFragment(mActivity);
                            break;
                        // Taps from any other view are ignored.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // super applies the theme link colour, and removing the underline leaves the phrase
            // coloured but not underlined.
            ds.setUnderlineText(false);
        }
    };

    /**
     * A second span instance is needed because a Spannable holds one range per span object.
     * Calling setSpan again with clickableSpan would move the first link instead of adding a
     * second.
     */
    ClickableSpan clickableSpan2 = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            if (mActivity != null) {
                try {
                    // This span is only ever set on the M detail text, so only that id is handled.
                    // It opens the same contact screen as the first occurrence.
                    switch (widget.getId()) {
                        case R.id.txt_m_details:
                            ((CoreActivity) mActivity).fragmentHelper.loadContactFragment(mActivity);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Matches the first span's style, so both occurrences look the same.
            ds.setUnderlineText(false);
        }
    };

    /**
     * This method is used to make the given link text clickable in the TextView
     *
     * @param addressDetails   complete text which is to be set in the TextView
     * @param recipientEmailId text to be made clickable
     * @param txtView          textView
     */
    public void setSpans(String addressDetails, String recipientEmailId, TextView txtView) {
        // A no-op when detached, so the TextView keeps whatever text it already had.
        if (mActivity != null) {
            try {
                // indexOf finds only the first occurrence of the phrase. The comparison is
                // case-sensitive and matches the exact characters.
                int recipientMailStartIndex = addressDetails.indexOf(recipientEmailId);
                Spannable spanText = new SpannableString(addressDetails);
                // Only txt_m_details gets two links. Every other view has just its first
                // occurrence made clickable.
                if (txtView.getId() == R.id.txt_m_details) {
                    // this text holds the link twice, the second one gets its own span
                    spanText.setSpan(clickableSpan, recipientMailStartIndex,
                            recipientMailStartIndex + recipientEmailId.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The remainder starts right after the first match, so searching it skips the
                    // first occurrence.
                    String stringToBeLeft = addressDetails.substring(recipientMailStartIndex + recipientEmailId.length());
                    // The index found in the remainder is shifted back to an index in the full
                    // text. For example, with "XY or XY" and phrase "XY", the first match is at 0
                    // and the remainder " or XY" has it at 4, so the start is 0 + 2 + 4 = 6 and
                    // the span covers 6 to 8.
                    recipientMailStartIndex = recipientMailStartIndex + recipientEmailId.length() + stringToBeLeft.indexOf(recipientEmailId);
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
                    // link. The range is exactly the phrase's length.
                    spanText.setSpan(clickableSpan2, recipientMailStartIndex,
                            recipientMailStartIndex + recipientEmailId.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanText.setSpan(clickableSpan, recipientMailStartIndex,
                            recipientMailStartIndex + recipientEmailId.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The text is replaced entirely, so any text the layout set for this view is
                // discarded.
                txtView.setText(spanText);
                // ClickableSpan only receives taps when LinkMovementMethod is installed. Without
                // it the phrase would be coloured but inert.
                txtView.setMovementMethod(LinkMovementMethod.getInstance());
                // A transparent highlight hides the selection box Android draws over a link while
                // it is pressed.
                txtView.setHighlightColor(Color.TRANSPARENT);
            } catch (Exception e) {
                // Any failure leaves the view with its previous text and no links, and the only
                // trace is the printed stack trace.
                e.printStackTrace();
            }
        }
    }
}
