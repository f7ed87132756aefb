/*
 * Shows the signed-in user's queue point history: totals, queue rankings, credit and loyalty
 * figures, and a sorted list of past entries. onCreateView inflates the layout, and
 * onActivityCreated binds every view in uiInitialize, applies fonts and, when the network is up,
 * starts a QfReportTask built from the stored user id and token. The task answers through
 * iResponseCallback, which sends the report response to executeGetChallengeHistory. That method
 * parses the JSON with Gson, fills the totals and rankings, then calls loadData to sort the
 * entries and attach the list adapter. All steps share mActivity and the view fields, so
 * uiInitialize must run before any response arrives.
 */
package com.syratix.app.view.fragment;

import app.callback2.ResponseCallback;
import app.model.CreatedOnComparator;
import app.model.GameType;
import app.model.InviteVOEnvelope;
import app.model.QueueEntry;
import app.model.QueuePosition;
import app.model.QueueHistoryResponse;
import app.model.QueueSummary;
import app.model.UserProfile2;
import app.model.UserRequest;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.adapter.ChallengeHistoryAdapter2;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.service.async.QfReportTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class ChallengeHistoryFragment extends Fragment {
    /**
     * Log tag passed to LogWrapper.e in the catch blocks below.
     */
    private String TAG = ChallengeHistoryFragment2.class.getSimpleName();

    private TextView txtUserName, txtChallengeHistory, txtDate, txtType, txtPoints, txtTime, txtNoChallengesFound;
    private TextView txtQPoints, txtOrangePoints, txtYellowPoints, txtGreenRanking, txtOrangeRanking, txtYellowRanking, txtLoyaltyBonus, txtCoinAmount, txtExchangePoints;
    private ImageView imageButtonGreen, imageButtonOrange, imageButtonYellow, imageButtonComparisonMatrix, imgInfo;
    private ToggleButton toggleBtnSound;
    private FrameLayout frameLayout;
    private AppCompatActivity mActivity;
    private ListView mListView;
    private ChallengeHistoryAdapter2 qFactorHistoryAdapter;
    /**
     * Profile taken from the host CoreActivity in uiInitialize; its virtual stock feeds the
     * loyalty bonus field.
     */
    private UserProfile2 pivo;
    /**
     * Starts empty and is replaced by the parsed entry list on a successful response; loadData
     * sorts this same list in place and gives it to the adapter.
     */
    private ArrayList<QueueEntry> allChallengeHistoryVOs;
    private ArrayList<QueueEntry> pagedChallengeHistoryVOs;
    private View rootView;
    private TextView mTextHeading;
    /**
     * Pattern comes from AppConstants; only the coin amount uses it.
     */
    private DecimalFormat formatter = new DecimalFormat(AppConstants.STRING_DECIMAL_FORMAT);

    /**
     * Stores the activity straight into the field, with no arguments bundle; a fragment the
     * framework recreates through the no-arg constructor gets mActivity only from onAttach.
     */
    public static ChallengeHistoryFragment newInstance(AppCompatActivity mActivity) {
        ChallengeHistoryFragment mChallengeHistoryFragment = new ChallengeHistoryFragment();
        mChallengeHistoryFragment.mActivity = mActivity;
        return mChallengeHistoryFragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // The cast assumes the host extends AppCompatActivity; any other host throws
        // ClassCastException here.
        if (getActivity() != null)
            mActivity = (AppCompatActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself; rootView is kept for uiInitialize in onActivityCreated.
        rootView = inflater.inflate(R.layout.activity_challenge_history, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Every step below needs the activity; without it the screen stays unbound and no request
        // is sent.
        if (mActivity != null) {
            try {

                // Must come first: setTypeface and the response callback both use the view fields
                // this call assigns.
                uiInitialize(rootView);
                setTypeface();
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("ChallengeHistory");

                if (AppUtils.isNetworkAvailable(mActivity)) {
                    ((CoreActivity) mActivity).showLoadingView(true);

                    final InviteVOEnvelope endBadGamePlayRequestVO = new InviteVOEnvelope();

                    final UserRequest qFactorRequestVO = new UserRequest();

                    // Falls back to -1 and an empty token when nothing is stored; the request is
                    // still sent with those values.
                    qFactorRequestVO.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1));
                    qFactorRequestVO.setUserToken(SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.JSON_USER_TOKEN, ""));
                    endBadGamePlayRequestVO.setJson(qFactorRequestVO);

                    // The task reports back through iResponseCallback; only the
                    // URL_GET_Q_FACTOR_REPORT type reaches the parsing path.
                    new QfReportTask(mActivity, qFactorRequestVO, iResponseCallback).execute();
                } else {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    AppUtils.alertDialog(mActivity, R.string.no_internet, false);
                }

            } catch (Exception e) {
                LogWrapper.e(TAG, "Error at onCreateView");
                e.printStackTrace();
            }
        }
    }

    private void uiInitialize(View rootView) {
        if (mActivity != null && rootView != null) {

            // pivo must be non-null, because the loyalty formatting below dereferences it.
            pivo = ((CoreActivity) mActivity).getUserInfo(mActivity);

            // Fresh empty lists, so the fields are never null before a response replaces
            // allChallengeHistoryVOs.
            allChallengeHistoryVOs = new ArrayList<>();
            pagedChallengeHistoryVOs = new ArrayList<>();

            mTextHeading = rootView.findViewById(R.id.act_recharge_gift_card_txtHeading);
            txtUserName = rootView.findViewById(R.id.act_challenge_history_txtName);

            toggleBtnSound = rootView.findViewById(R.id.tglContent);
            frameLayout = rootView.findViewById(R.id.framelayout_main);
            txtQPoints = rootView.findViewById(R.id.layout_generic_qpts_txtQPoints);
            txtExchangePoints = rootView.findViewById(R.id.layout_generic_qpts_txtExchangePoints);
            txtOrangePoints = rootView.findViewById(R.id.layout_generic_qpts_txtOrangePoints);
            txtYellowPoints = rootView.findViewById(R.id.layout_generic_qpts_txtYellowPoints);
            txtGreenRanking = rootView.findViewById(R.id.layout_generic_qpts_txtGreenRanking);
            txtOrangeRanking = rootView.findViewById(R.id.layout_generic_qpts_txtOrangeRanking);
            txtYellowRanking = rootView.findViewById(R.id.layout_generic_qpts_txtYellowRanking);
            txtLoyaltyBonus = rootView.findViewById(R.id.layout_generic_qpts_txtBonusPoints);
            txtCoinAmount = rootView.findViewById(R.id.layout_generic_qpts_txtCoin);
            txtChallengeHistory = rootView.findViewById(R.id.act_challenge_history_txtQfactoreHistory);
            txtDate = rootView.findViewById(R.id.act_challenge_history_txtDate);
            txtTime = rootView.findViewById(R.id.act_challenge_history_txtTime);
            txtType = rootView.findViewById(R.id.act_challenge_history_txtType);
            txtPoints = rootView.findViewById(R.id.act_challenge_history_txtQPoints);
            txtNoChallengesFound = rootView.findViewById(R.id.act_challenge_history_txtNoChallengesFound);
            imageButtonGreen = rootView.findViewById(R.id.layout_generic_qpts_imageview_green);
            imageButtonOrange = rootView.findViewById(R.id.layout_generic_qpts_imageview_orange);
            imageButtonYellow = rootView.findViewById(R.id.layout_generic_qpts_imageview_yellow);
            imageButtonComparisonMatrix = rootView.findViewById(R.id.layout_generic_qpts_imageview_comparison_matrix);
            // All four icons share one listener, which tells them apart by view id.
            imageButtonGreen.setOnClickListener(onClick);
            imageButtonOrange.setOnClickListener(onClick);
            imageButtonYellow.setOnClickListener(onClick);
            imageButtonComparisonMatrix.setOnClickListener(onClick);

            // Rankings start as N/A; a response can overwrite only the green and orange ones.
            txtGreenRanking.setText("N/A");
            txtOrangeRanking.setText("N/A");
            txtYellowRanking.setText("N/A");

            NumberFormat format = NumberFormat.getIntegerInstance();
            // The stock value goes through String, then float, then int, which truncates; for
            // example 1234.9 becomes 1234 and, in a locale that groups by commas, shows as
            // "1,234". A string that is not a number throws NumberFormatException.
            String formattedLoyaltyPoints = format.format((int) Float.parseFloat(String.valueOf(pivo.getVirtualStock())));
            txtLoyaltyBonus.setText(formattedLoyaltyPoints);

            // Paid and free-play credit are summed, each defaulting to 0 when unset; for example
            // 150 + 50 shows as 200 through formatter.
            int userCredit = SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_CREDIT, 0) +
                    SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_FREE_PLAY_CREDIT, 0);

            // The "%s" format only wraps the text; digits and grouping come from formatter.
            txtCoinAmount.setText(String.format(Locale.US, "%s", formatter.format(userCredit)));

            imgInfo = rootView.findViewById(R.id.layout_generic_qpts_imgInfo);
            imgInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showQFactorDialog();
                }
            });
            mListView = rootView.findViewById(R.id.lstqfactor);

            // Let the ListView scroll by itself while it sits inside a scrolling parent
            mListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // DOWN and UP toggle the parent's interception; MOVE and other actions fall
                    // through unchanged.
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            // Disallow the parent to intercept touch events.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;

                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }

                    // Handle ListView touch events.
                    v.onTouchEvent(event);
                    // The event has already gone to the list's own onTouchEvent, so returning true
                    // ends dispatch here and scrolling and taps are handled by the ListView.
                    return true;
                }
            });
            // Fills the name field through the shared helper instead of from pivo.
            AppUtils.setUsername(mActivity, txtUserName);

        }
    }

    /**
     * Set the Font according to theme for all UI controls present in this fragment
     */
    private void setTypeface() {
        if (mActivity != null) {
            FontManager.overrideFonts(mActivity, mTextHeading, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtChallengeHistory, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtDate, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtTime, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtType, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(mActivity, txtPoints, AppConstants.BRANDON_BLACK);
            // Only the empty-state label uses the regular weight; every heading and column title
            // uses black.
            FontManager.overrideFonts(mActivity, txtNoChallengesFound, AppConstants.BRANDON_REGULAR);
        }
    }

    /**
     * Dialog which shows more details on Q Factors
     */
    public void showQFactorDialog() {
        if (mActivity != null) {
            // The translucent theme plus FEATURE_NO_TITLE leaves only the custom layout visible; a
            // tap outside or back dismisses it.
            final Dialog dialog = new Dialog(mActivity, R.style.TranslucentDialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_qfactor);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            TextView dialogHeading = (TextView) dialog.findViewById(R.id.layout_generic_dialog_qfactor_txtHeading);
            FontManager.overrideFonts(mActivity, dialogHeading, AppConstants.BRANDON_BLACK);

            TextView dialogMessage = (TextView) dialog.findViewById(R.id.layout_generic_dialog_qfactor_txtMessage);

            SpannableStringBuilder str = new SpannableStringBuilder(mActivity.getString(R.string.qfactor_dialog_message));
            String givle = mActivity.getString(R.string.qfactor_dialog_message);
            // str and givle hold the same resource text, so the index found in givle marks the
            // same spot in str; bold runs from the phrase to the end of the message.
            str.setSpan(new StyleSpan(Typeface.BOLD), givle.indexOf("you get the most"), givle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            dialogMessage.setText(str);

            FontManager.overrideFonts(mActivity, dialogMessage, AppConstants.BRANDON_REGULAR);

            TextView dialogQFactorValue = (TextView) dialog.findViewById(R.id.layout_generic_dialog_qfactor_txtQFactor);
            // The Q factor total is stored as a string and shows "0" when absent.
            dialogQFactorValue.setText(SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.PREF_Q_FACTOR_TOTAL, "0"));

            FontManager.overrideFonts(mActivity, dialogQFactorValue, AppConstants.BRANDON_BLACK);

            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.layout_generic_dialog_error_btnClose);
            btnClose.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    /**
     * Shared by the green, orange, yellow and comparison-matrix icons; each opens a web view
     * fragment with its own URL constant.
     */
    private OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                try {
                    //Close the navigation list if it is open
                    if (((CoreActivity) mActivity).isMenuOpen)
                        ((CoreActivity) mActivity).closeMenuList();
                    // Runs only after the menu has been closed, so the web view never opens behind
                    // an open navigation list.
                    switch (v.getId()) {
                        /****************************************************** Layout Q Pts **********************************************************************/
                        case R.id.layout_generic_qpts_imageview_comparison_matrix:
                            ((CoreActivity) mActivity).fragmentHelper.loadGenericWebViewFragment(mActivity, AppConstants.URL_COMPARISONMATRIX, true);
                            break;
                        case R.id.layout_generic_qpts_imageview_green:
                            ((CoreActivity) mActivity).fragmentHelper.loadGenericWebViewFragment(mActivity, AppConstants.QUEUE_GREEN_INFOGRAPHIC, true);
                            break;
                        case R.id.layout_generic_qpts_imageview_orange:
                            ((CoreActivity) mActivity).fragmentHelper.loadGenericWebViewFragment(mActivity, AppConstants.QUEUE_ORANGE_INFOGRAPHIC, true);
                            break;
                        case R.id.layout_generic_qpts_imageview_yellow:
                            ((CoreActivity) mActivity).fragmentHelper.loadGenericWebViewFragment(mActivity, AppConstants.QUEUE_YELLOW_INFOGRAPHIC, true);
                            break;
                        // Other ids do nothing.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Get the q factor data here.
     */
    ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseSuccess(String URLType, String strStoreAllInfo, Object responseStr) {

            if (mActivity != null) {
                try {

                    // A null URL type is treated as a failed call and shows the default error.
                    if (URLType != null) {
                        switch (URLType) {

                            case AppConstants.URL_GET_Q_FACTOR_REPORT:
                                executeGetChallengeHistory(responseStr);
                                break;

                            // Unknown URL types only hide the loader and show nothing else.
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_default_message), getString(R.string.dialog_default_message));
                    }
                } catch (JsonSyntaxException jsonException) {
                    // Gson's parse error from executeGetChallengeHistory lands here; the raw
                    // response and URL are logged before the server error view is shown.
                    AppUtils.logJsonException(mActivity, URLType, strStoreAllInfo, responseStr.toString(), jsonException.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_title_server_error), AppConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_default_message), getString(R.string.dialog_default_message));
                }
            }
        }

        @Override
        public void onResponseError(String URLType, String strStoreAllInfo, Object responseStr) {
            if (mActivity != null) {
                try {
                    // getResources needs an attached fragment; once detached, a Toast through the
                    // activity context is used instead.
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_default_message), AppConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                    } else
                        Toast.makeText(mActivity, mActivity.getString(R.string.dialog_default_message), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void executeGetChallengeHistory(Object responseStr) {
        // A malformed body throws JsonSyntaxException, caught in onResponseSuccess; Gson returns
        // null for empty input, which takes the else branch below.
        final QueueHistoryResponse queueHistoryResponse = new Gson().fromJson(responseStr.toString(), QueueHistoryResponse.class);
        if (queueHistoryResponse != null) {
            // The status is compared as the text "true"; any other value shows the empty state,
            // and a null status throws into the callback's general catch.
            if(queueHistoryResponse.getResponse().equals("true")) {

                // The summary object holds both the entries and the totals, so the same
                // getqEntries result is read again below.
                allChallengeHistoryVOs = queueHistoryResponse.getqEntries().getqEntries();

                ((CoreActivity) mActivity).showLoadingView(false);

                QueueSummary queueSummaryVO = queueHistoryResponse.getqEntries();

                // Each total is turned into a Long and grouped in US style; for example 1234567
                // shows as 1,234,567.
                txtQPoints.setText(NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(queueSummaryVO.getTotal())));
                txtOrangePoints.setText(NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(queueSummaryVO.getTotalOrange())));
                txtExchangePoints.setText(NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(queueSummaryVO.getTotalExchange())));

                // Each ranking is mapped by queue type: NonCompetitive writes the orange field and
                // Competitive the green one. Other types leave N/A, and if a type appears twice
                // the last entry wins.
                if (queueHistoryResponse.getqEntries().getQueueRankingList() != null && queueHistoryResponse.getqEntries().getQueueRankingList().size() > 0) {
                    for (QueuePosition queueRankingVO : queueHistoryResponse.getqEntries().getQueueRankingList()) {

                        if (GameType.fromId(queueRankingVO.getQueueType()).equals(GameType.NonCompetitive)) {
                            // For example, position 1500 shows as "#1,500".
                            txtOrangeRanking.setText("#" + NumberFormat.getNumberInstance(Locale.US).format(Integer.valueOf(queueRankingVO.getPosition())));
                        } else if (GameType.fromId(queueRankingVO.getQueueType()).equals(GameType.Competitive)) {
                            txtGreenRanking.setText("#" + NumberFormat.getNumberInstance(Locale.US).format(Integer.valueOf(queueRankingVO.getPosition())));
                        }
                    }
                }

                // Runs after the totals are set, so a failure while building the list does not
                // blank them.
                loadData();

                // Opening the history clears the unread notification count, both in preferences
                // and on the activity's badge.
                SharedPrefUtil.setSharedPrefInteger(mActivity, AppConstants.PREF_UNREAD_NOTIFICATION, 0);
                ((CoreActivity) mActivity).setUnreadCount(0);
            }else{
                ((CoreActivity) mActivity).showLoadingView(false);
                txtNoChallengesFound.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the list's layout space while the empty-state text shows.
                mListView.setVisibility(View.INVISIBLE);
            }
        } else {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.dialog_default_message), getString(R.string.dialog_default_message));
        }
    }

    private void loadData() {
        // Sorts in place before the activity check, so the list is ordered even when no adapter is
        // built; a null list from the response throws into the callback's general catch.
        Collections.sort(allChallengeHistoryVOs, new CreatedOnComparator());

        if (mActivity != null) {
            try {
                // Each load builds a new adapter over the same list object and replaces the
                // previous one.
                qFactorHistoryAdapter = new ChallengeHistoryAdapter2(mActivity, R.layout.listview_qfactor_history, allChallengeHistoryVOs);
                mListView.setAdapter(qFactorHistoryAdapter);

            } catch (Exception e) {
                LogWrapper.e(TAG, "Error at loadListAccordingToPage");
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            // Sound defaults to on when the preference was never written; the toggle is re-synced
            // on every resume.
            if (SharedPrefUtil.getSharedPrefBoolean(mActivity, AppConstants.PREF_IS_SOUND_ON, true)) {
                toggleBtnSound.setChecked(true);
            } else {
                toggleBtnSound.setChecked(false);
            }
        }
    }

    /**
     * Dialog to show the error if any
     *
     * @param str - message to be shown in dialog
     */
    public void showErrorDialog(String str) {
        // isAdded is required here as well because the dialog is built from fragment state; the
        // dialog can't be cancelled, so only the close button dismisses it.
        if (mActivity != null && isAdded()) {
            final Dialog dialog = new Dialog(mActivity, R.style.TranslucentDialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog_historyerror);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView txtmessage = (TextView) dialog.findViewById(R.id.layout_generic_dialog_error_txtMessage);
            ImageButton btnClose = (ImageButton) dialog.findViewById(R.id.layout_generic_dialog_error_btnClose);

            txtmessage.setText(str);
            FontManager.overrideFonts(mActivity, txtmessage, AppConstants.BRANDON_REGULAR);

            btnClose.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
}
