/*
 * Static information screen with two text sections and an asterisk note. onCreateView inflates and
 * stores rootView. onActivityCreated then looks up the views, applies fonts, warns when the
 * network is unavailable and starts screen tracking. onResume hides the host's loading view.
 * setSpans can turn part of a text into an underlined clickable span.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

public class QueueProtocolFragment extends Fragment {
    private String TAG = QueueProtocolFragment.class.getSimpleName();
    private TextView txtSection1Header, txtSection1Detail1, txtSection1Detail2, txtSection1Detail3,
            txtSection2Header, txtSection2Number1, txtSection2Number3, txtSection2Detail3,
            txtSection2Number2, txtSection2Detail1, txtSection2Detail2, txtAsterick1;
    private ImageView imgMedal;
    private AppCompatActivity mActivity;
    private View rootView;

    /**
     * Stores the activity directly so mActivity is set before onAttach runs.
     */
    public static QueueProtocolFragment newInstance(AppCompatActivity activity) {
        QueueProtocolFragment queueProtocolFragment = new QueueProtocolFragment();
        queueProtocolFragment.mActivity = activity;
        return queueProtocolFragment;
    }

    /**
     * Headers get the black font and every other text the regular one; runs after uiInitialize so
     * the fields are filled.
     */
    private void setTypeface() {
        if (null != mActivity) {
            try {
                FontManager.overrideFonts(mActivity, txtSection1Header, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtSection1Detail1, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSection1Detail2, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSection1Detail3, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSection2Header, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtSection2Number1, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSection2Number2, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSection2Number3, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSection2Detail1, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSection2Detail2, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtSection2Detail3, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtAsterick1, AppConstants.BRANDON_REGULAR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the other steps, this one also requires rootView, so nothing is looked up if
     * onCreateView has not stored one.
     */
    private void uiInitialize(View rootView) {
        if (null != mActivity && null != rootView) {
            try {
                txtSection1Header = (TextView) rootView.findViewById(R.id.txtSection1Header);
                txtSection1Detail1 = (TextView) rootView.findViewById(R.id.txtSection1Detail1);
                txtSection1Detail2 = (TextView) rootView.findViewById(R.id.txtSection1Detail2);
                txtSection1Detail3 = (TextView) rootView.findViewById(R.id.txtSection1Detail3);
                txtSection2Header = (TextView) rootView.findViewById(R.id.txtSection2Header);
                txtSection2Number1 = (TextView) rootView.findViewById(R.id.txtSection2Number1);
                txtSection2Number2 = (TextView) rootView.findViewById(R.id.txtSection2Number2);
                txtSection2Number3 = (TextView) rootView.findViewById(R.id.txtSection2Number3);
                txtSection2Detail1 = (TextView) rootView.findViewById(R.id.txtSection2Detail1);
                txtSection2Detail2 = (TextView) rootView.findViewById(R.id.txtSection2Detail2);
                txtSection2Detail3 = (TextView) rootView.findViewById(R.id.txtSection2Detail3);
                txtAsterick1 = (TextView) rootView.findViewById(R.id.txtAsterick1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != mActivity) {
            try {
                uiInitialize(rootView);
                setTypeface();

                // The check only shows an alert; the fragment makes no request itself, so the
                // screen keeps loading either way.
                if (! AppUtils.isNetworkAvailable(mActivity)) {
                    AppUtils.alertDialog(mActivity, R.string.networkError, false);
                }

                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Queue Protocol");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Refreshes mActivity from the host, its only source when the system recreates the
        // fragment without newInstance.
        if (null != getActivity()) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.layout_queue_protocol, container, false);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Hides the host's loading view; a host that is not a CoreActivity throws
        // ClassCastException, which is caught and printed.
        if (null != mActivity) {
            try {
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One span object is shared by every setSpans call.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        public void onClick(View view) {
            if (null != mActivity) {
                try {
                    int id = view.getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // super applies the link colour, and underlining is then forced on.
            ds.setUnderlineText(true);
        }
    };

    /**
     * Marks the first occurrence of middleString in sourceString as the underlined span and shows
     * it in textView. For "See note 1" with middleString "note", the span covers indexes 4 to 8.
     * If middleString is absent, indexOf gives -1, setSpan throws, the exception is printed and
     * textView keeps its old text.
     */
    public void setSpans(String sourceString, String middleString, TextView textView) {
        if (null != mActivity) {
            try {
                int indexString = sourceString.indexOf(middleString);
                SpannableString ss = new SpannableString(sourceString);
                ss.setSpan(clickableSpan, indexString, indexString + middleString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(ss);
                // LinkMovementMethod routes touches to the span, and the transparent highlight
                // hides the press colour.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
