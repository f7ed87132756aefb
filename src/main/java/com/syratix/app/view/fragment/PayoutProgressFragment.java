/*
 * Reads a cached payout response from shared preferences and shows two loan cards side by side,
 * one built with green drawables and one with orange. Each card shows a borrower's avatar, name
 * and town, and a progress bar of the amount paid toward a goal. newInstance or onAttach supplies
 * the activity, onCreateView inflates the layout, and onActivityCreated does the rest: it parses
 * the cached JSON into shared fields, then binds and fills the green card, then the orange one.
 * Every fill method reads the parsed PayoutStatus and the two LoanProfile fields, so
 * getPayoutParams must run first, and each card's views must be bound before its fill methods run.
 */
package com.syratix.app.view.fragment;

import app.model.LoanProfile;
import app.model.PayoutStatus;

import com.syratix.app.R;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

public class PayoutProgressFragment extends Fragment {

    /**
     * Set by onCreateView and searched for every view in onActivityCreated; it is null until the
     * view is inflated.
     */
    private View rootView;
    /**
     * Set by newInstance and replaced by onAttach. It is used to read preferences, resolve
     * drawables and start Glide loads, and onActivityCreated does nothing while it is null.
     */
    private AppCompatActivity mActivity;
    /**
     * Both profiles come from the parsed payout object. They stay null when there is no cached
     * response, when its status is not the true value, or when parsing fails; the user-value
     * methods then leave only the placeholder avatar.
     */
    private LoanProfile currentLoanParamsGreen;
    private LoanProfile currentLoanParamsOrange;
    /**
     * Stays null when there is no cached string. It is a fresh, empty PayoutStatus when the status
     * is not true, and the progress methods treat the two cases differently.
     */
    private PayoutStatus getPayoutParamsVO;

    /**
     * Views of the green card. All are looked up in onActivityCreated before setUserValues and
     * setAnalyticProgress read them.
     */
    TextView txtCurrentLoan;
    ImageView imgCurrentLoanUser;
    TextView txtCurrentLoanFullName;
    TextView txtCurrentLoanTownState;

    TextView txtQueueTitle;
    TextView txtTotalPaid;
    TextView txtZeroAmount;
    TextView txtTotalAmount;
    TextView txtAmountPaidRight;
    TextView txtAmountPaidLeft;
    TextView txtTotalAmount2;
    TextView txtProgressArrow;
    RelativeLayout rltAnalyticProgress;

    ProgressBar progressBarCurrentLoanPaid;

    RelativeLayout layoutImageBorder;

    /**
     * Orange counterparts of the green card views, bound later in onActivityCreated just before
     * the orange fill methods.
     */
    TextView txtCurrentLoanOrange;
    ImageView imgCurrentLoanUserOrange;
    TextView txtCurrentLoanFullNameOrange;
    TextView txtCurrentLoanTownStateOrange;
    TextView txtQueueTitleOrange;
    TextView txtTotalAmountOrange;
    TextView txtTotalPaidOrange;
    TextView txtZeroAmountOrange;
    TextView txtAmountPaidRightOrange;
    TextView txtAmountPaidLeftOrange;
    TextView txtTotalAmount2Orange;
    TextView txtProgressArrowOrange;
    RelativeLayout rltAnalyticProgressOrange;
    ProgressBar progressBarCurrentLoanPaidOrange;
    RelativeLayout layoutImageBorderOrange;

    /**
     * Loads the cached response string and expects a JSON object with a status under JSON_RESPONSE
     * and the payload under JSON_OBJ. The status is compared case-insensitively to JSON_TRUE, and
     * only then does Gson map the payload and copy out both profiles. A missing key or malformed
     * JSON is printed and swallowed, which leaves whatever state had been set before the failure.
     */
    private void getPayoutParams() {
        if (mActivity != null) {
            try {
                String payoutResponse = SharedPrefUtil.getSharedPrefString(mActivity,
                        AppConstants.PREF_PAYOUT_DETAIL, null);
                if (payoutResponse != null) {
                    try {
                        Gson gson = AppUtils.getGson();
                        JSONObject jsonObject = new JSONObject(payoutResponse);
                        String status = jsonObject.getString(AppConstants.JSON_RESPONSE);
                        // Created before the status check, so a false status still leaves a
                        // non-null object with unset fields. setAnalyticProgress then goes into
                        // its parsing and ends up in its outer catch.
                        getPayoutParamsVO = new PayoutStatus();
                        if (status.equalsIgnoreCase(AppConstants.JSON_TRUE)) {
                            getPayoutParamsVO = gson.fromJson(jsonObject.getJSONObject(
                                    AppConstants.JSON_OBJ).toString(), PayoutStatus.class);
                            currentLoanParamsGreen = getPayoutParamsVO.getCurrentLoanParamsGreen();
                            currentLoanParamsOrange = getPayoutParamsVO.getCurrentLoanParamsOrange();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With nothing cached, the user gets an alert and getPayoutParamsVO stays
                    // null, so both progress methods skip all their work.
                    AppUtils.alertDialog(mActivity, R.string.alert_payout_status, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the activity straight to the new fragment so it can be used before attachment;
     * onAttach later overwrites it with the host activity.
     */
    public static PayoutProgressFragment newInstance(AppCompatActivity activity) {
        PayoutProgressFragment payoutProgressFragment = new PayoutProgressFragment();
        payoutProgressFragment.mActivity = activity;
        return payoutProgressFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_payout_progress, container, false);
        return rootView;
    }

    /**
     * Fills the green progress block. It parses the paid amount and the goal, turns them into a
     * whole percent for the bar, posts arrow placement until after layout, and formats the dollar
     * labels. Example: paid "2500" and goal "10000" give 25.0 percent, so the bar is at 25 of 100,
     * the right label shows "25% : $2,500" and the goal label shows "$10,000".
     */
    private void setAnalyticProgress() {
        try {
            if (getPayoutParamsVO != null) {
                String total_paid = getPayoutParamsVO.getTotal_paid();
                String green_current_loan_paid = getPayoutParamsVO.
                        getGreen_current_loan_paid();
                String green_current_goal = getPayoutParamsVO.getGreen_current_goal();

                txtQueueTitle.setText(getPayoutParamsVO.getGreenCurrentGoalTitle());

                progressBarCurrentLoanPaid.setProgressDrawable(mActivity.
                        getDrawable(R.drawable.layout_progress_bar_green));

                // Starts at zero so an unparsable paid string counts as nothing paid. A null
                // string throws NullPointerException instead, which skips this catch and reaches
                // the outer one.
                double currLoanPaid = 0;
                try {
                    currLoanPaid = Double.parseDouble(green_current_loan_paid);
                } catch (NumberFormatException nfe) {
                    // an unparsable paid amount counts as zero
                }

                String percentStr;
                // Uses the unrounded quotient for the left/right label choice below. The int cast
                // truncates for the bar, so 1234.5 paid of 5000 gives 24.69 and a bar value of 24.
                double percentage = (currLoanPaid * 100) / Double.parseDouble(green_current_goal);
                // A final one-element array lets the posted lambda read the truncated percent.
                final int[] percent = {(int) percentage};

                // With the maximum fixed at 100, the progress value is read directly as a percent.
                progressBarCurrentLoanPaid.setMax(100);
                progressBarCurrentLoanPaid.setProgress(percent[0]);

                // position the arrow once the progress bar has been measured
                new Handler().postDelayed(() -> {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            txtProgressArrow.getLayoutParams();
                    int progressWidth = progressBarCurrentLoanPaid.getMeasuredWidth();
                    // Turns the percent into a pixel offset along the bar. Example: an 800 px bar
                    // at 25 percent gives 200.
                    int txtProgressMarginLeft = progressWidth * percent[0] / 100;
                    int txtProgressMarginTop = params.topMargin;

                    int[] location = new int[2];
                    progressBarCurrentLoanPaid.getLocationOnScreen(location);

                    // Compares the unrounded percentage, so exactly 50.0 still shows the right
                    // label, while 50.4 switches to the left label drawn in white.
                    if (percentage > 50) {
                        txtAmountPaidLeft.setVisibility(View.VISIBLE);
                        txtAmountPaidRight.setVisibility(View.GONE);
                        txtAmountPaidLeft.setTextColor(Color.WHITE);
                    } else {
                        txtAmountPaidRight.setVisibility(View.VISIBLE);
                        txtAmountPaidLeft.setVisibility(View.GONE);
                    }
                    // The arrow's left margin is pulled back by 20 px from the computed offset. At
                    // 0 percent the margin becomes -20; in the 800 px example it becomes 180.
                    int progressStartPoint = 20;
                    params.setMargins(txtProgressMarginLeft - progressStartPoint,
                            txtProgressMarginTop, 0, 0);
                    txtProgressArrow.setLayoutParams(params);
                }, 500);


                // Groups thousands and prints no decimals. The pattern uses the default locale's
                // grouping symbol, while Locale.US in String.format governs only the surrounding
                // format.
                NumberFormat currencyFormatter = new DecimalFormat("#,###,###");

                try {
                    // The int cast truncates before formatting, so "1999.99" shows as "$1,999".
                    txtTotalAmount.setText(String.format(Locale.US, "$%s", currencyFormatter
                            .format((int) Double.parseDouble(total_paid))));
                    txtZeroAmount.setText("$0");
                    // "%%" prints a literal percent sign. The paid amount is truncated here the
                    // same way as the total.
                    percentStr = String.format(Locale.US, "%d%% : $%s", percent[0],
                            currencyFormatter.format((int) Double.parseDouble
                                    (green_current_loan_paid)));
                    txtAmountPaidLeft.setText(percentStr);
                    txtAmountPaidRight.setText(percentStr);
                    // The goal is formatted as a double with no int cast, so DecimalFormat rounds
                    // it: 9999.6 shows as "$10,000".
                    txtTotalAmount2.setText(String.format(Locale.US, "$%s",
                            currencyFormatter
                                    .format(Double.parseDouble(green_current_goal))));
                } catch (NumberFormatException nfe) {
                    Log.e(getClass().getName(), "Number format exception");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rltAnalyticProgress.setVisibility(View.GONE);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Mirrors setAnalyticProgress with the orange fields, views and drawable. Both cards format
     * the same total_paid value, so their total labels match.
     */
    private void setAnalyticProgressOrange() {
        try {
            if (getPayoutParamsVO != null) {
                String total_paid = getPayoutParamsVO.getTotal_paid();
                String orange_current_loan_paid = getPayoutParamsVO.
                        getOrange_current_loan_paid();
                String orange_current_goal = getPayoutParamsVO.getOrange_current_goal();

                // The title comes from the orange goal title getter, set before any parsing so it
                // shows even if the numbers fail.
                txtQueueTitleOrange.setText(getPayoutParamsVO.getOrangeCurrentGoalTitle());

                progressBarCurrentLoanPaidOrange.setProgressDrawable(mActivity.
                        getDrawable(R.drawable.layout_progress_bar_orange));

                double currLoanPaid = 0;
                try {
                    currLoanPaid = Double.parseDouble(orange_current_loan_paid);
                } catch (NumberFormatException nfe) {
                    // an unparsable paid amount counts as zero
                }

                String percentStr;
                // Same percent math as the green card: the unrounded value picks the label side,
                // and the truncated value drives the bar and arrow.
                double percentage = (currLoanPaid * 100) / Double.parseDouble
                        (orange_current_goal);
                final int[] percent = {(int) percentage};

                progressBarCurrentLoanPaidOrange.setMax(100);
                progressBarCurrentLoanPaidOrange.setProgress(percent[0]);

                // position the arrow once the progress bar has been measured
                new Handler().postDelayed(() -> {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                            txtProgressArrowOrange.getLayoutParams();
                    int progressWidth = progressBarCurrentLoanPaidOrange.getMeasuredWidth();
                    int txtProgressMarginLeft = progressWidth * percent[0] / 100;
                    int txtProgressMarginTop = params.topMargin;

                    int[] location = new int[2];
                    progressBarCurrentLoanPaid.getLocationOnScreen(location);

                    if (percentage > 50) {
                        txtAmountPaidLeftOrange.setVisibility(View.VISIBLE);
                        txtAmountPaidRightOrange.setVisibility(View.GONE);
                        txtAmountPaidLeftOrange.setTextColor(Color.WHITE);
                    } else {
                        txtAmountPaidRightOrange.setVisibility(View.VISIBLE);
                        txtAmountPaidLeftOrange.setVisibility(View.GONE);
                    }
                    int progressStartPoint = 20;
                    params.setMargins(txtProgressMarginLeft - progressStartPoint,
                            txtProgressMarginTop, 0, 0);
                    txtProgressArrowOrange.setLayoutParams(params);
                }, 500);


                // Same thousands-grouping pattern as the green card. The total and paid amounts
                // are truncated and the goal is rounded.
                NumberFormat currencyFormatter = new DecimalFormat("#,###,###");

                try {
                    txtTotalAmountOrange.setText(String.format(Locale.US, "$%s",
                            currencyFormatter
                                    .format((int) Double.parseDouble(total_paid))));
                    txtZeroAmountOrange.setText("$0");
                    percentStr = String.format(Locale.US, "%d%% : $%s", percent[0],
                            currencyFormatter.format((int) Double.parseDouble
                                    (orange_current_loan_paid)));
                    txtAmountPaidLeftOrange.setText(percentStr);
                    txtAmountPaidRightOrange.setText(percentStr);
                    txtTotalAmount2Orange.setText(String.format(Locale.US, "$%s",
                            currencyFormatter
                                    .format(Double.parseDouble(orange_current_goal))));
                } catch (NumberFormatException nfe) {
                    Log.e(getClass().getName(), "Number format exception");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            rltAnalyticProgressOrange.setVisibility(View.GONE);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Shows the placeholder avatar first. When a green profile exists, its picture is loaded into
     * the same view and its name and place are filled in. With no profile, only the placeholder
     * shows; with no image URL, the placeholder picture stays. This method has no catch of its
     * own, so an exception throws out to onActivityCreated and ends setup before the orange card
     * is filled.
     */
    private void setUserValues() {
        layoutImageBorder.setBackground(mActivity.getDrawable(R.drawable.drawable_for_rounded_corner_green));
        RequestOptions option = new RequestOptions()
                .placeholder(R.drawable.placeholder_image)
                .error(R.drawable.placeholder_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH);
        // The avatar is loaded first so a card without a profile still shows the loader image. A
        // later load into the same view replaces this request.
        String nullImageUrl = "https://api.payout.example/portal/assets/css/images/avatars/IMG-bear-loader.png";
        Glide.with(mActivity).load(nullImageUrl).apply(option).into(imgCurrentLoanUser);
        if (currentLoanParamsGreen != null) {
            txtCurrentLoanFullName.setText(currentLoanParamsGreen.getFull_name());
            // A URL containing a scheme anywhere is used as it is. Any other non-null value is
            // treated as a path and appended to the portal base.
            if (currentLoanParamsGreen.getImage_url() == null) {
                // no picture: the placeholder stays
            } else if (currentLoanParamsGreen.getImage_url().contains("https://") ||
                    currentLoanParamsGreen.getImage_url().contains("http://")) {
                Glide.with(mActivity)
                        .load(currentLoanParamsGreen.getImage_url())
                        .apply(option).into(imgCurrentLoanUser);
            } else {
                Glide.with(mActivity)
                        .load("https://api.payout.example/portal/" +
                                currentLoanParamsGreen.getImage_url())
                        .apply(option).into(imgCurrentLoanUser);
            }

            // Shows the combination only when both town and state are present and non-empty, for
            // example "Austin, TX". Otherwise the label is set to an empty string rather than
            // showing half a pair.
            if (currentLoanParamsGreen.getHome_town() != null &&
                    currentLoanParamsGreen.getHome_state() != null &&
                    !currentLoanParamsGreen.getHome_town().isEmpty() &&
                    !currentLoanParamsGreen.getHome_state().isEmpty()) {
                String townState = String.format(Locale.US, "%s, %s",
                        currentLoanParamsGreen.getHome_town(),
                        currentLoanParamsGreen.getHome_state());
                txtCurrentLoanTownState.setText(townState);
            } else {
                txtCurrentLoanTownState.setText("");
            }
        }
    }

    /**
     * Mirrors setUserValues for the orange card: border drawable, loader avatar, then name,
     * picture and place from the orange profile. Like the green version it has no catch, so a
     * failure here goes to onActivityCreated's catch, which is after the green card is already
     * done.
     */
    private void setUserValuesOrange() {
        layoutImageBorderOrange.setBackground(mActivity.getDrawable(R.drawable.drawable_for_rounded_corner_orange));
        RequestOptions option = new RequestOptions()
                .placeholder(R.drawable.placeholder_image)
                .error(R.drawable.placeholder_image)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH);
        String nullImageUrl = "https://api.payout.example/portal/assets/css/images/avatars/IMG-bear-loader.png";
        Glide.with(mActivity).load(nullImageUrl).apply(option).into(imgCurrentLoanUserOrange);
        if (currentLoanParamsOrange != null) {
            txtCurrentLoanFullNameOrange.setText(currentLoanParamsOrange.getFull_name());
            // The scheme check looks anywhere in the string. A value without one is treated as a
            // relative path and appended to the portal base, so "assets/a.png" becomes the base
            // followed by that path.
            if (currentLoanParamsOrange.getImage_url().contains("https://") ||
                    currentLoanParamsOrange.getImage_url().contains("http://")) {
                Glide.with(mActivity)
                        .load(currentLoanParamsOrange.getImage_url())
                        .apply(option).into(imgCurrentLoanUserOrange);
            } else {
                Glide.with(mActivity)
                        .load("https://api.payout.example/portal/" +
                                currentLoanParamsOrange.getImage_url())
                        .apply(option).into(imgCurrentLoanUserOrange);
            }

            // Same rule as the green card: both parts must be non-null and non-empty, otherwise
            // the label is cleared.
            if (currentLoanParamsOrange.getHome_town() != null &&
                    currentLoanParamsOrange.getHome_state() != null &&
                    !currentLoanParamsOrange.getHome_town().isEmpty() &&
                    !currentLoanParamsOrange.getHome_state().isEmpty()) {
                String townStateOrange = String.format(Locale.US, "%s, %s",
                        currentLoanParamsOrange.getHome_town(),
                        currentLoanParamsOrange.getHome_state());
                txtCurrentLoanTownStateOrange.setText(townStateOrange);
            } else {
                txtCurrentLoanTownStateOrange.setText("");
            }
        }
    }

    /**
     * Runs the whole setup in a fixed order: parse the cached data, bind and fill the green card,
     * then bind and fill the orange card. The fill methods read views bound just before them, so
     * moving a call ahead of its lookups would leave those fields null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no activity there is nothing to resolve drawables or preferences against, so the
        // fragment stays as the bare inflated layout.
        if (mActivity != null) {
            try {
                // Must come first: it sets getPayoutParamsVO and both profiles, which every fill
                // method below reads.
                getPayoutParams();

                //current loan
                txtCurrentLoan = (TextView) rootView.findViewById(R.id.txt_current_loan);
                txtCurrentLoanFullName = (TextView) rootView.findViewById(R.id.txt_current_loan_full_name);
                txtCurrentLoanTownState = (TextView) rootView.findViewById(R.id.txt_current_loan_town_state);
                // Font overrides are applied right after lookup and before any text is set.
                FontManager.overrideFonts(mActivity, txtCurrentLoan,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentLoanFullName,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentLoanTownState,
                        AppConstants.BRANDON_BLACK);

                imgCurrentLoanUser = (ImageView) rootView.findViewById(R.id.img_current_loan_user);
                layoutImageBorder = (RelativeLayout) rootView.findViewById(R.id.layout_imageBorder);
                txtQueueTitle = (TextView) rootView.findViewById(R.id.txt_queue_title);
                txtTotalPaid = (TextView) rootView.findViewById(R.id.txt_total_paid);
                txtZeroAmount = (TextView) rootView.findViewById(R.id.txt_zero_amount);
                txtTotalAmount = (TextView) rootView.findViewById(R.id.txt_total_amount);
                txtAmountPaidRight = (TextView) rootView.findViewById(R.id.txt_amount_paid_right);
                txtAmountPaidLeft = (TextView) rootView.findViewById(R.id.txt_amount_paid_left);
                txtTotalAmount2 = (TextView) rootView.findViewById(R.id.txt_total_amount2);
                txtProgressArrow = (TextView) rootView.findViewById(R.id.txt_progress_arrow);
                FontManager.overrideFonts(mActivity, txtQueueTitle,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTotalPaid,
                        AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtZeroAmount,
                        AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtTotalAmount,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtAmountPaidRight,
                        AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtAmountPaidLeft,
                        AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtTotalAmount2,
                        AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtProgressArrow,
                        AppConstants.BRANDON_REGULAR);
                rltAnalyticProgress = (RelativeLayout) rootView.findViewById(R.id.rlt_analytic_progress);
                progressBarCurrentLoanPaid = (ProgressBar) rootView.findViewById(R.id.progressbar_current_loan_paid);

                // The green card is filled only after all its views, including the progress bar
                // and container, have been found.
                setUserValues();
                setAnalyticProgress();

                // The orange lookups start only after the green card is filled, so an exception
                // from setUserValues leaves every orange field null.
                txtCurrentLoanOrange = (TextView) rootView.findViewById(R.id.txt_current_loan_orange);
                txtCurrentLoanFullNameOrange = (TextView) rootView.findViewById(R.id.txt_current_loan_full_name_orange);
                txtCurrentLoanTownStateOrange = (TextView) rootView.findViewById(R.id.txt_current_loan_town_state_orange);
                FontManager.overrideFonts(mActivity, txtCurrentLoanOrange,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentLoanFullNameOrange,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtCurrentLoanTownStateOrange,
                        AppConstants.BRANDON_BLACK);

                imgCurrentLoanUserOrange = (ImageView) rootView.findViewById(R.id.img_current_loan_user_orange);
                layoutImageBorderOrange = (RelativeLayout) rootView.findViewById(R.id.layout_imageBorder_orange);
                txtQueueTitleOrange = (TextView) rootView.findViewById(R.id.txt_queue_title_orange);
                txtTotalPaidOrange = (TextView) rootView.findViewById(R.id.txt_total_paid_orange);
                txtZeroAmountOrange = (TextView) rootView.findViewById(R.id.txt_zero_amount_orange);
                txtTotalAmountOrange = (TextView) rootView.findViewById(R.id.txt_total_amount_orange);
                txtAmountPaidRightOrange = (TextView) rootView.findViewById(R.id.txt_amount_paid_right_orange);
                txtAmountPaidLeftOrange = (TextView) rootView.findViewById(R.id.txt_amount_paid_left_orange);
                txtTotalAmount2Orange = (TextView) rootView.findViewById(R.id.txt_total_amount2_orange);
                txtProgressArrowOrange = (TextView) rootView.findViewById(R.id.txt_progress_arrow_orange);
                FontManager.overrideFonts(mActivity, txtQueueTitleOrange,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtTotalPaidOrange,
                        AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtZeroAmountOrange,
                        AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtTotalAmountOrange,
                        AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(mActivity, txtAmountPaidRightOrange,
                        AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtAmountPaidLeftOrange,
                        AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtTotalAmount2Orange,
                        AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(mActivity, txtProgressArrowOrange,
                        AppConstants.BRANDON_REGULAR);
                rltAnalyticProgressOrange = (RelativeLayout) rootView.findViewById(R.id.rlt_analytic_progress_orange);
                progressBarCurrentLoanPaidOrange = (ProgressBar) rootView.findViewById(R.id.progressbar_current_loan_paid_orange);

                // Same order as the green card: user values first, then progress, which hides its
                // own block on failure.
                setUserValuesOrange();
                setAnalyticProgressOrange();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * After the fragment has been recreated without newInstance, this is the only place mActivity
     * gets set. getActivity returns the host here, and the cast requires an AppCompatActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null)
            mActivity = (AppCompatActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
