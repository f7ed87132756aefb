/*
 * Shows a queue of loan profiles fetched from the server in a ListView. onCreateView inflates and
 * stores rootView. onActivityCreated then looks up the views, applies fonts and starts a
 * CrowdfundedDataTask that reports back through iResponseCallback. That callback passes the
 * crowdfunded-data result to getCurrentSyratixSeries, which parses it with Gson and installs a
 * LoanListAdapter on listQueue. Each lifecycle step is skipped while mActivity is null, and most
 * failures are caught and printed rather than thrown.
 */
package com.syratix.app.view.fragment;

import app.model.FundersList;
import app.model.LoanProfile;
import app.model.PayoutStatus;
import app.callback2.ResponseCallback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import android.app.Dialog;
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
import android.view.Window;
import android.widget.Adapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.adapter.LoanListAdapter;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.service.async.CrowdfundedDataTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrowdfundedFragment extends Fragment {
    private String TAG = CrowdfundedFragment.class.getSimpleName();
    private ListView listQueue;
    private PayoutStatus getPayoutParamsVO;
    private TextView txtTheQueue, txtHeader;
    private AppCompatActivity mActivity;
    private View rootView;
    private FundersList getTopThreeFundersVO = null;

    /**
     * Stores the activity directly so mActivity is usable before onAttach runs; onAttach later
     * replaces it with the hosting activity when one is available.
     */
    public static CrowdfundedFragment newInstance(AppCompatActivity activity) {
        CrowdfundedFragment crowdfundedFragment = new CrowdfundedFragment();
        crowdfundedFragment.mActivity = activity;
        return crowdfundedFragment;
    }

    /**
     * Sizes a ListView to the total height of its rows, measuring each row with an unspecified
     * height and then adding one divider between each pair of rows. For example, three rows of 100
     * px with a 2 px divider give 300 + 2 × 2 = 304 px. A list without an adapter is left
     * untouched, and any exception is printed.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        try {
            Adapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }

            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            View view = null;

            int totalHeight = 0;

            for (int i = 0; i < listAdapter.getCount(); i++) {
                // The previous row is passed back as the convert view, so an adapter that recycles
                // rows can reuse it instead of inflating one per position.
                view = listAdapter.getView(i, view, listView);

                if (i == 0)
                    view.setLayoutParams(new ViewGroup.LayoutParams(
                            desiredWidth,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

                view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                totalHeight += view.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows, so there is one fewer divider than there are rows.
            params.height = totalHeight
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTypeface() {
        if (null != mActivity) {
            try {
                FontManager.overrideFonts(mActivity, txtTheQueue, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtHeader, AppConstants.BRANDON_BLACK);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run after onCreateView has stored rootView; setTypeface styles the views found here,
     * and getCurrentSyratixSeries fills listQueue.
     */
    private void uiInitialize(View rootView) {
        if (null != mActivity) {
            try {

                txtTheQueue = (TextView) rootView.findViewById(R.id.txtTheQueue);

                listQueue = (ListView) rootView.findViewById(R.id.listQueue);

                txtHeader = (TextView) rootView.findViewById(R.id.txtSection1Header);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the list only when the response and message fields match the true and OK constants,
     * ignoring case, and reads only the first inner array of the JSON_OBJ array. For JSON_OBJ =
     * [[{…},{…}]] the loop yields two LoanProfile objects. If data is not a JSONObject or a check
     * fails, the list stays empty and still replaces the current adapter, so the queue shows no
     * rows. listQueue must already be set, because setAdapter runs outside the try.
     */
    public void getCurrentSyratixSeries(Object data) {
        ArrayList<LoanProfile> loanProfileArrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = null;

            Gson gson;

            gson = new Gson();

            if (data instanceof JSONObject) {

                jsonObject = (JSONObject) data;
                String response = jsonObject.getString(AppConstants.JSON_RESPONSE);
                String message = jsonObject.getString(AppConstants.JSON_MESSAGE);

                if (response.equalsIgnoreCase(AppConstants.JSON_TRUE) &&
                        message.equalsIgnoreCase(AppConstants.JSON_OK)) {
                    JSONArray jsonArray = jsonObject.getJSONArray(AppConstants.JSON_OBJ);

                    if (jsonArray.length() > 0 && jsonArray.getJSONArray(0).length() > 0) {
                        for(int i = 0 ; i < jsonArray.getJSONArray(0).length(); i++){
                            // getString hands each element to Gson as JSON text; a failing element
                            // ends the loop there.
                            loanProfileArrayList.add(gson.fromJson(jsonArray.getJSONArray(0).getString(i), LoanProfile.class));
                        }

                    }
                }
            }
        } catch (JSONException | JsonParseException exception) {
            // a malformed response keeps whatever was parsed so far
        }
        LoanListAdapter loanListAdapter = new LoanListAdapter(mActivity,
                R.layout.layout_loan_list, (ArrayList<LoanProfile>) loanProfileArrayList,
                AppConstants.STRING_QUEUE);
        listQueue.setAdapter(loanListAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != mActivity) {
            try {
                uiInitialize(rootView);
                setTypeface();

                // The task starts before the network check, so the alert below only informs the
                // user and does not stop the request.
                CrowdfundedDataTask crowdfundedDataTask = new
                        CrowdfundedDataTask(mActivity, iResponseCallback);
                crowdfundedDataTask.execute();

                if (! AppUtils.isNetworkAvailable(mActivity)) {
                    AppUtils.alertDialog(mActivity, R.string.networkError, false);
                }

                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Crowdfunded!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (null != getActivity()) {
            mActivity = (AppCompatActivity) getActivity();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.layout_crowdfund, container, false);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        if (null != mActivity) {
            try {
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseSuccess(String requestUrl, String responseString, Object data) {
            // Only the crowdfunded-data URL is handled; results for any other URL are ignored.
            switch (requestUrl) {
                case AppConstants.URL_GET_CROWDFUNDED_DATA:
                    getCurrentSyratixSeries(data);
                    break;
            }
        }

        @Override
        public void onResponseError(String requestUrl, String errorString, Object errorData) {

        }
    };



    /**
     * One span object is shared by every setSpans call.
     */
    ClickableSpan clickableSpan = new ClickableSpan() {
        public void onClick(View view) {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // super applies the link colour, and underlining is then forced on.
            ds.setUnderlineText(true);
        }
    };

    /**
     * Marks the first occurrence of middleString in sourceString as an underlined clickable span
     * and shows the result in textView. For "Read the terms" with middleString "terms", the span
     * covers indexes 9 to 14. If middleString does not occur, indexOf gives -1 and setSpan throws;
     * the exception is printed and textView is left unchanged.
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

    /**
     * Shows the text in a full-screen dialog that ignores back presses and outside touches, so
     * only the close button dismisses it. Nothing is shown unless the fragment is added and has an
     * activity.
     */
    public void showDialog(String string) {
        if (null != mActivity && isAdded()) {
            final Dialog dialog = new Dialog(mActivity, R.style.RoundCornersFullScreenDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.confirmation_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView text = (TextView) dialog.findViewById(R.id.txtMessage);
            ImageButton imgPopupClose = (ImageButton) dialog.findViewById(R.id.imgPopupClose);
            text.setText(string);
            FontManager.overrideFonts(mActivity, text, AppConstants.BRANDON_REGULAR);
            imgPopupClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

}
