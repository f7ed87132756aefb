/*
 * Shows a points-exchange screen with two parts: the current exchange recipient with a
 * paid-versus-promised progress bar, and the user's opt-in and limit settings, which can be edited
 * and saved. onCreateView inflates the layout. onActivityCreated then binds the views, attaches
 * one click listener and fires two background tasks. All three tasks report to the shared
 * iResponseCallback, which routes each result by URL to a parser that fills the views. Saving
 * sends the checkbox and limit values through an update task, and its success opens a dialog that
 * leaves for the start fragment.
 */
package com.syratix.app.view.fragment;

import app.model.LoanProfile;
import app.model.PayoutStatus;
import app.callback2.ResponseCallback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syratix.app.R;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.service.async.GetQueuePointExchangeRecipientTask;
import com.syratix.app.service.async.GetQueuePointExchangeSettingsTask;
import com.syratix.app.service.async.QueuePointExchangeUpdateTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonSyntaxException;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class QueuePointExchangeFragment extends Fragment {

    /**
     * Host activity, set by newInstance and replaced in onAttach. Every handler checks it for null
     * and casts it to CoreActivity to reach the loading and error views.
     */
    private AppCompatActivity mActivity;

    private LoanProfile currentLoanParams;
    private PayoutStatus getPayoutParamsVO;
    private View rootView;
    private Button btnSaveChanges;
    private CheckBox chkOptIn;
    private CheckBox chkIsLimit;
    private EditText txtPointsLimit;

    /**
     * isOptIn, isPointsLimit and pointsLimit mirror the controls as strings ("1"/"0", and the
     * limit text). They are recomputed from the controls before every save.
     */
    private String isOptIn;
    private String isPointsLimit;
    private String pointsLimit;

    /**
     * Paid share of the promised amount, from 0 to 100. It is written by setAnalyticProgress and
     * read later by that method's delayed runnable.
     */
    private double percentage = 0f;

    TextView txtExchangeSettings;
    TextView txtCurrentLoan;
    TextView txtCurrentLoanFullName;
    TextView txtCurrentLoanTownState;
    TextView txtExchangeValueLabel;
    TextView txtExchangeValue;
    ImageView imgCurrentLoanUser;
    RelativeLayout layoutImageBorder;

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

    /**
     * One callback is shared by the recipient, settings and update tasks, which is why success
     * results are told apart by the url argument.
     */
    ResponseCallback iResponseCallback = new ResponseCallback() {

        @Override
        public void onResponseError(String url, String requestCode, Object error) {
            if (mActivity != null) {
                try {
                    // getResources() needs the fragment to be attached. When it is not, the
                    // message is shown as a Toast built from the activity's own context.
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.toastServerIssue), AppConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                    } else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.toastServerIssue), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        @Override
        public void onResponseSuccess(String url, String requestCode, Object response) {
            if (mActivity != null) {
                try {
                    if (url != null) {
                        // Each known endpoint goes to its own parser. An unknown URL only hides
                        // the loading view, and a null URL is treated as a server error.
                        switch (url) {
                            case AppConstants.URL_GET_QUEUE_POINT_EXCHANGE_RECIPIENT:
                                executeGetCurrentExchangeRecipient(response);
                                break;
                            case AppConstants.URL_GET_QUEUE_POINT_EXCHANGE_SETTINGS:
                                executeGetCurrentExchangeSettings(response);
                                break;
                            case AppConstants.URL_UPDATE_QUEUE_POINT_EXCHANGE_SETTINGS:
                                executeUpdateCurrentExchangeSettings(response);
                                break;
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.toastServerIssue), getString(R.string.toastServerIssue));
                    }
                } catch (JsonSyntaxException ex) {
                    // A Gson parse failure logs the raw response with its URL and request code
                    // before the JSON error view is shown.
                    AppUtils.logJsonException(mActivity, url, requestCode, response.toString(), ex.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.toastErrorArising), AppConstants.JSON_ERROR_SERVER);
                } catch (Exception ex) {
                    // Any other failure while handling a response hides the loading view and shows
                    // the generic server-issue message.
                    ex.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.toastServerIssue), getString(R.string.toastServerIssue));
                }
            }
        }
    };

    /**
     * Click listener
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                try {
                    switch (v.getId()) {

                        // Save builds the request from the current controls: each checkbox maps to
                        // "1" or "0", and an empty limit becomes "0". Non-numeric or
                        // out-of-int-range limit text makes parseInt throw, which is caught below
                        // and sent to Crashlytics, so no request is sent.
                        case R.id.btnPointsDone:
                            isOptIn = chkOptIn.isChecked() ? AppConstants.STRING_ONE : AppConstants.STRING_ZERO;

                            isPointsLimit = chkIsLimit.isChecked() ? AppConstants.STRING_ONE : AppConstants.STRING_ZERO;

                            pointsLimit = txtPointsLimit.getText().toString().isEmpty() ? "0" : txtPointsLimit.getText().toString();

                            new QueuePointExchangeUpdateTask(mActivity, Integer.parseInt(isOptIn), Integer.parseInt(isPointsLimit), Integer.parseInt(pointsLimit), iResponseCallback).execute();

                            break;
                        // Opt-in was toggled, so the flag is recomputed and the limit controls are
                        // enabled or cleared to match it.
                        case R.id.chkPointsExchangeOptIn:
                            isOptIn = chkOptIn.isChecked() ? AppConstants.STRING_ONE : AppConstants.STRING_ZERO;

                            if (isOptIn == "0") {
                                chkIsLimit.setEnabled(false);
                                chkIsLimit.setChecked(false);
                                isPointsLimit = "0";
                                txtPointsLimit.setEnabled(false);
                                txtPointsLimit.setText("0");
                                pointsLimit = "0";
                            } else {
                                chkIsLimit.setEnabled(true);
                                txtPointsLimit.setEnabled(true);
                            }
                            break;

                        case R.id.chkPointsExchangeIsLimit:
                            // The limit flag is "1" only when both boxes are checked, so a limit
                            // can't be set without opting in.
                            isPointsLimit = chkOptIn.isChecked() && chkIsLimit.isChecked() ? AppConstants.STRING_ONE : AppConstants.STRING_ZERO;

                            if (isPointsLimit == "0") {
                                // Unticking the limit box keeps it enabled as long as opt-in is
                                // still checked, so the user can tick it again.
                                chkIsLimit.setEnabled(chkOptIn.isChecked());
                                chkIsLimit.setChecked(false);
                                txtPointsLimit.setEnabled(false);
                                txtPointsLimit.setText("0");
                                pointsLimit = "0";
                            } else {
                                txtPointsLimit.setEnabled(true);
                            }
                            break;

                        default:
                            break;
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Parses the settings reply. Its response and message fields must equal the true and success
     * constants, ignoring case. The data object supplies opt_in and is_limit (1 means checked),
     * limit_max as text, and possible_dollars for the exchange value.
     */
    private void executeGetCurrentExchangeSettings(Object response) {
        try {
            if (response instanceof JSONObject) {
                JSONObject json = (JSONObject) response;
                String strResponse = json.getString(AppConstants.JSON_RESPONSE);
                String strMessage = json.getString(AppConstants.JSON_MESSAGE);
                if (strResponse.equalsIgnoreCase(AppConstants.JSON_TRUE) && strMessage.equalsIgnoreCase(AppConstants.JSON_SUCCESS)) {
                    JSONObject settingsData = json.getJSONObject(AppConstants.JSON_OBJ);
                    if (settingsData != null) {
                        chkOptIn.setChecked(settingsData.getInt("opt_in") == 1 ? true : false);
                        chkIsLimit.setChecked(settingsData.getInt("is_limit") == 1 ? true : false);
                        txtPointsLimit.setText(settingsData.getString("limit_max"));
                        // The pattern groups thousands and drops fractions, e.g. 12345.6 becomes
                        // "12,346", which is shown as "$12,346".
                        NumberFormat formatter = new DecimalFormat("#,###,###");
                        txtExchangeValue.setText(String.format(Locale.US, "$%s", formatter.format(settingsData.getDouble("possible_dollars"))));
                    }

                    // The flags are rebuilt from the freshly set controls, so pressing save with
                    // no other clicks sends back the loaded values.
                    isOptIn = chkOptIn.isChecked() ? AppConstants.STRING_ONE : AppConstants.STRING_ZERO;

                    isPointsLimit = chkIsLimit.isChecked() ? AppConstants.STRING_ONE : AppConstants.STRING_ZERO;

                    // An empty limit is stored as "0" so it can still go through parseInt on save.
                    pointsLimit = txtPointsLimit.getText().toString().isEmpty() ? "0" : txtPointsLimit.getText().toString();

                    if (isOptIn == "0") {
                        chkIsLimit.setEnabled(false);
                        chkIsLimit.setChecked(false);
                        isPointsLimit = "0";
                        txtPointsLimit.setEnabled(false);
                        txtPointsLimit.setText("0");
                        pointsLimit = "0";
                    } else {
                        chkIsLimit.setEnabled(true);
                        txtPointsLimit.setEnabled(true);
                        if (isPointsLimit == "0") {
                            txtPointsLimit.setEnabled(false);
                            txtPointsLimit.setText("0");
                            pointsLimit = "0";
                        } else {
                            txtPointsLimit.setEnabled(true);
                        }
                    }
                }
            }
        } catch (JSONException ex) {

        }
    }

    /**
     * The reply body is not read: any successful callback for the update URL shows the "settings
     * saved" dialog.
     */
    private void executeUpdateCurrentExchangeSettings(Object response) {
        showInfoDialog(R.string.dialogSettingsSaved);
    }

    /**
     * Parses the recipient reply into name, avatar and progress. Missing or mistyped keys throw
     * JSONException, and the catch then shows a "selecting" placeholder with zero amounts.
     */
    private void executeGetCurrentExchangeRecipient(Object response) {
        try {
            if (response instanceof JSONObject) {
                JSONObject json = (JSONObject) response;
                String strResponse = json.getString(AppConstants.JSON_RESPONSE);
                String strMessage = json.getString(AppConstants.JSON_MESSAGE);
                if (strResponse.equalsIgnoreCase(AppConstants.JSON_TRUE) && strMessage.equalsIgnoreCase(AppConstants.JSON_SUCCESS)) {
                    JSONObject userData = json.getJSONObject(AppConstants.JSON_OBJ);
                    if (userData != null) {
                        setCurrentExchangeRecipientValues(userData.getString("user_fullname"), userData.getString("avatarURL"));
                        // amountPromised is the bar's full scale and amountPaid its filled part.
                        setAnalyticProgress(userData.getDouble("amountPromised"), userData.getDouble("amountPaid"));
                    } else {
                        setCurrentExchangeRecipientValues("In process of selecting...", "");
                        setAnalyticProgress(0.0, 0.0);
                    }
                }
            }
        } catch (JSONException ex) {
            setCurrentExchangeRecipientValues("In process of selecting...", "");
            setAnalyticProgress(0.0, 0.0);
        }
    }

    /**
     * Two independent requests are sent. Their replies may arrive in either order, and each one is
     * handled separately by URL in iResponseCallback.
     */
    private void getExchangeData() {
        new GetQueuePointExchangeRecipientTask(mActivity, iResponseCallback).execute();
        new GetQueuePointExchangeSettingsTask(mActivity, iResponseCallback).execute();
    }

    /**
     * Storing the activity here lets handlers run before onAttach. onAttach later replaces it with
     * the real host.
     */
    public static QueuePointExchangeFragment newInstance(AppCompatActivity activity) {
        QueuePointExchangeFragment fragment = new QueuePointExchangeFragment();
        fragment.mActivity = activity;
        return fragment;
    }

    private void setAnalyticProgress(double totalPromised, double totalPaid) {
        try {
            progressBarCurrentLoanPaid.setProgressDrawable(mActivity.getDrawable(R.drawable.bright_green_progress_bar));
            // Example: promised 2000 and paid 500 gives 25.0. With max 100, the bar's progress is
            // 25.
            percentage = (100 * totalPaid) / totalPromised;
            progressBarCurrentLoanPaid.setMax(100);
            progressBarCurrentLoanPaid.setProgress((int) percentage);
            // The arrow is positioned after 500 ms so that the bar has been measured. Its left
            // margin is the bar width times the whole-number percentage over 100, minus 20. For
            // example, width 600 at 25% gives 150, so the margin is 130.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) txtProgressArrow.getLayoutParams();

                    int progress = (progressBarCurrentLoanPaid.getMeasuredWidth()) * (int) percentage / 100;
                    int[] location = new int[2];
                    progressBarCurrentLoanPaid.getLocationOnScreen(location);

                    // Above 50% the paid label sits on the left in white, over the filled part.
                    // Otherwise it shows on the right.
                    if (percentage > 50) {
                        txtAmountPaidLeft.setVisibility(View.VISIBLE);
                        txtAmountPaidRight.setVisibility(View.GONE);
                        txtAmountPaidLeft.setTextColor(Color.WHITE);
                    } else {
                        txtAmountPaidRight.setVisibility(View.VISIBLE);
                        txtAmountPaidLeft.setVisibility(View.GONE);
                    }

                    layoutParams.setMargins(progress - 20, layoutParams.topMargin, 0, 0);
                    txtProgressArrow.setLayoutParams(layoutParams);
                }
            }, 500);

            NumberFormat formatter = new DecimalFormat("#,###,###");
            try {
                txtZeroAmount.setText("$0");
                // Builds the shared label, e.g. "25% : $500". The same text goes to both the left
                // and right labels, and only one of them is visible.
                String promisedText = String.format(Locale.US, "%d%% : $%s", (int) percentage, formatter.format((int) totalPaid));
                txtAmountPaidLeft.setText(promisedText);
                txtAmountPaidRight.setText(promisedText);
                txtTotalAmount2.setText(String.format(Locale.US, "$%s", formatter.format(totalPromised)));
            } catch (NumberFormatException e) {
                Log.e(getClass().getName(), "Number format exception");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while setting up the bar hides the whole progress block and is recorded
            // to Crashlytics.
            rltAnalyticProgress.setVisibility(View.GONE);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Sets the avatar border and name, then starts two Glide loads into the same ImageView: a
     * fixed loader image, then the avatar. Glide cancels the earlier request when a new one
     * targets the same view, so the avatar (or the ic_avatar error image) ends up shown.
     */
    private void setCurrentExchangeRecipientValues(String fullname, String avatarURL) {
        layoutImageBorder.setBackground(mActivity.getDrawable(R.drawable.circle_5px_white_500px));

        // With disk caching turned off, the image is fetched again on every call. HIGH priority
        // moves these loads ahead of lower-priority Glide work.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_avatar)
                .error(R.drawable.ic_avatar)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH);

        Glide.with(mActivity)
                .load("https://api.rewards.example/app/assets/css/images/avatars/IMG-bear-loader.png")
                .apply(requestOptions)
                .into(imgCurrentLoanUser);

        txtCurrentLoanFullName.setText(fullname);

        Glide.with(mActivity)
                .load(avatarURL)
                .apply(requestOptions)
                .into(imgCurrentLoanUser);
    }

    /**
     * Runs after onCreateView, so rootView is already inflated. It binds every view, applies the
     * fonts and wires the listener, then fetches the data. If any lookup throws, the error is only
     * printed, and no listener or request is set up after that point.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {

                txtCurrentLoan = rootView.findViewById(R.id.txtCurrentLoan);
                FontManager.overrideFonts(mActivity, txtCurrentLoan, AppConstants.BRANDON_BLACK);

                txtExchangeSettings = rootView.findViewById(R.id.txtExchangeSettings);
                FontManager.overrideFonts(mActivity, txtExchangeSettings, AppConstants.BRANDON_BLACK);

                txtCurrentLoanFullName = rootView.findViewById(R.id.txtCurrentLoanFullName);
                FontManager.overrideFonts(mActivity, txtCurrentLoanFullName, AppConstants.BRANDON_BLACK);

                txtCurrentLoanTownState = rootView.findViewById(R.id.txtCurrentLoanTownState);
                FontManager.overrideFonts(mActivity, txtCurrentLoanTownState, AppConstants.BRANDON_BLACK);

                txtExchangeValueLabel = rootView.findViewById(R.id.txtExchangeValueLabel);
                FontManager.overrideFonts(mActivity, txtExchangeValueLabel, AppConstants.BRANDON_BLACK);

                txtExchangeValue = rootView.findViewById(R.id.txtExchangeValue);
                FontManager.overrideFonts(mActivity, txtExchangeValue, AppConstants.BRANDON_BLACK);

                imgCurrentLoanUser = rootView.findViewById(R.id.imgCurrentLoanUser);

                layoutImageBorder = rootView.findViewById(R.id.layoutImageBorder);

                txtQueueTitle = rootView.findViewById(R.id.txtQueueTitle);
                FontManager.overrideFonts(mActivity, txtQueueTitle, AppConstants.BRANDON_BLACK);

                txtTotalPaid = rootView.findViewById(R.id.txtTotalPaid);
                FontManager.overrideFonts(mActivity, txtTotalPaid, AppConstants.BRANDON_REGULAR);

                txtZeroAmount = rootView.findViewById(R.id.txtZeroAmount);
                FontManager.overrideFonts(mActivity, txtZeroAmount, AppConstants.BRANDON_REGULAR);

                txtTotalAmount = rootView.findViewById(R.id.txtTotalAmount);
                FontManager.overrideFonts(mActivity, txtTotalAmount, AppConstants.BRANDON_BLACK);

                txtAmountPaidRight = rootView.findViewById(R.id.txtAmountPaidRight);
                FontManager.overrideFonts(mActivity, txtAmountPaidRight, AppConstants.BRANDON_REGULAR);

                txtAmountPaidLeft = rootView.findViewById(R.id.txtAmountPaidLeft);
                FontManager.overrideFonts(mActivity, txtAmountPaidLeft, AppConstants.BRANDON_REGULAR);

                txtTotalAmount2 = rootView.findViewById(R.id.txtTotalAmount2);
                FontManager.overrideFonts(mActivity, txtTotalAmount2, AppConstants.BRANDON_REGULAR);

                txtProgressArrow = rootView.findViewById(R.id.txtProgressArrow);
                FontManager.overrideFonts(mActivity, txtProgressArrow, AppConstants.BRANDON_REGULAR);

                rltAnalyticProgress = rootView.findViewById(R.id.rltAnalyticProgress);

                progressBarCurrentLoanPaid = rootView.findViewById(R.id.progressBarCurrentLoanPaid);

                // These three controls are read and written by both the click handler and the
                // settings parser, so they must be bound before any reply arrives.
                chkOptIn = rootView.findViewById(R.id.chkPointsExchangeOptIn);
                chkIsLimit = rootView.findViewById(R.id.chkPointsExchangeIsLimit);
                txtPointsLimit = rootView.findViewById(R.id.editTxtPointsLimit);

                btnSaveChanges = rootView.findViewById(R.id.btnPointsDone);
                // The save button and both checkboxes share one listener, which tells them apart
                // by view id.
                btnSaveChanges.setOnClickListener(onClick);
                chkOptIn.setOnClickListener(onClick);
                chkIsLimit.setOnClickListener(onClick);

                // The fetch must come last, because the reply handlers write into the views bound
                // above.
                getExchangeData();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.getActivity() != null) {
            // The cast expects the host to be an AppCompatActivity. The handlers further cast it
            // to CoreActivity.
            mActivity = (AppCompatActivity) this.getActivity();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, as a fragment view must
        // be. It is kept in rootView so onActivityCreated can look up views in it.
        rootView = inflater.inflate(R.layout.fragment_current_exchange, container, false);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows a non-cancelable dialog that only its close button can dismiss. Closing it also asks
     * the activity's fragmentHelper to load the start fragment, which leaves this screen.
     */
    public void showInfoDialog(int msg) {
        if (mActivity != null) {
            final Dialog dialog = new Dialog(mActivity, R.style.CustomDialogStyle);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.set_info_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView editTextOverlay = dialog.findViewById(R.id.editTxtDialogInfo);
            ImageButton btnCloseDialog = dialog.findViewById(R.id.btnCloseDialog);

            // setText(int) treats msg as a string resource id, not as a number to print.
            editTextOverlay.setText(msg);
            FontManager.overrideFonts(mActivity, editTextOverlay, AppConstants.BRANDON_REGULAR);

            btnCloseDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                }
            });
            dialog.show();
        }
    }
}
