/*
 * Shows a donation form in which the user types a quantity and sees the subtotal plus a service
 * fee recalculated on every edit, then pays through the Braintree Drop-in UI. Tapping the button
 * first sends a purchase-limit check. Only a "true" reply plays a particle burst and, two seconds
 * later, opens Drop-in. A Drop-in result sends the payment nonce and the typed quantity to a
 * donation task. One shared response callback routes each server reply, by its URL, to a handler
 * that shows a dialog or an error view. The host activity must be a CoreActivity, because the
 * loading, error, keyboard and navigation calls all cast to it.
 */
package com.syratix.app.view.fragment;

import app.model.LoanProfile;
import app.model.LoanResponse;
import app.model.CoinsRequest;
import app.model.PayoutStatus;
import app.model.UserProfile2;
import app.callback2.ResponseCallback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.icu.text.NumberFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInListener;
import com.braintreepayments.api.DropInRequest;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.UserCanceledException;
import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.provider.ClientTokenProvider;
import com.syratix.app.service.async.MakeDonationTask;
import com.syratix.app.service.async.PurchaseLimitCheckTask;
import com.google.gson.Gson;
import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DonateCoinsFragment extends Fragment implements DropInListener {

    /**
     * Host activity, set by newInstance and again in onAttach. Handlers check it for null before
     * touching the UI.
     */
    private AppCompatActivity mActivity;
    private ImageView imgProfilePic;
    private TextView txtUserName, txtUserEmail, txtChooseQuantity, txtQuantity, txtBuyCoins, txtTransactionFee;
    private TextView txtTotal, txtBuyCoinsInfo, txtCurrentOffer;
    private ProgressBar progressBarBuyCoins;
    private ScrollView scrollViewBuyCoins;
    private EditText edtQuantity;
    private Button btnBuyThem;
    private ImageButton btnRefresh;
    /**
     * Simple class name of the screen that opened this form. The OK button in alertDialog(String)
     * uses it to choose where to navigate after a result.
     */
    private String fromWhich;
    /**
     * Last quantity text read from the field. buyCoins refreshes it on each valid tap, and
     * onDropInSuccess sends this value, not the total, with the nonce.
     */
    private String strQuantity;
    private String mBTClientToken;
    private String mPaymentTypeUsed;
    private View rootView;
    /**
     * Quantity plus CoreActivity.braintreeServiceFee, recomputed by quantityCalculation on every
     * edit. buyCoins sends it truncated to int as the request amount.
     */
    private double totalPriceWithQuantity;

    private UserProfile2 playerInfoVO;
    private PayoutStatus getPayoutParamsVO;
    /**
     * Loan picked by getPayoutParams from the cached queue. It stays null when no entry matches,
     * and then setUserInfo loads no image and leaves the loan name empty.
     */
    private LoanProfile currentLoanParams;

    /**
     * Created in uiInitialize with this fragment as its listener, so Drop-in results arrive in
     * onDropInSuccess or onDropInFailure.
     */
    private DropInClient dropInClient;
    private DropInRequest dropInRequest;

    public DonateCoinsFragment() {
    }

    /**
     * The activity and origin go straight into fields, not into an arguments Bundle, so only this
     * factory and onAttach ever set them.
     */
    public static DonateCoinsFragment newInstance(AppCompatActivity activity, String fromWhich) {
        DonateCoinsFragment fragment = new DonateCoinsFragment();
        fragment.mActivity = activity;
        fragment.fromWhich = fromWhich;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_donate_coins, container, false);
        return rootView;
    }

    /**
     * uiInitialize must run before setTypeface, because the font overrides act on the view fields
     * it binds.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = mActivity;
        if (activity != null) {
            // ADJUST_RESIZE shrinks the window around the soft keyboard, so the quantity field and
            // button stay reachable while typing.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            uiInitialize(rootView);
            setTypeface();
            //start tracking the donate form screen for analytics
            AnalyticsUtil.getInstance(mActivity).startTrackingScreen("DonateForm");
        }
    }


    //region <<==== Initialize ====>>

    private void uiInitialize(View view) {
        // Every later step dereferences the host or the inflated view, so nothing is bound when
        // either is missing.
        if (mActivity == null || view == null) return;

        //region <<==== User profile section ====>>
        imgProfilePic = view.findViewById(R.id.imgProfilePic);
        txtUserName = view.findViewById(R.id.txtUserName);
        txtUserEmail = view.findViewById(R.id.txtUserEmail);
        //endregion

        //region <<==== Buy coins section ====>>
        txtChooseQuantity = view.findViewById(R.id.txtChooseQuantity);
        txtQuantity = view.findViewById(R.id.txtQuantity);
        txtBuyCoins = view.findViewById(R.id.txtBuyCoins);
        txtTransactionFee = view.findViewById(R.id.txtTransactionFee);
        txtTotal = view.findViewById(R.id.txtTotal);
        txtBuyCoinsInfo = view.findViewById(R.id.txtBuyCoinsInfo);
        progressBarBuyCoins = view.findViewById(R.id.progressBarBuyCoins);
        edtQuantity = view.findViewById(R.id.edtQuantity);
        btnBuyThem = view.findViewById(R.id.btnBuyThem);
        //endregion

        strQuantity = edtQuantity.getText().toString();
        quantityCalculation(strQuantity);

        //region <<==== Region to add event listener to the "Quantity" edit text view ====>>
        edtQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                //region <<==== When something is typed in the "Quantity" edit text view ====>>
                quantityCalculation(editable.toString());
                //endregion
            }
        });
        //endregion

        scrollViewBuyCoins = view.findViewById(R.id.scrollViewBuyCoins);
        // The form stays hidden while payout data, header info and the Drop-in client are
        // prepared, and is shown again once setup finishes.
        scrollViewBuyCoins.setVisibility(View.GONE);

        //region <<== Buy Coins button click event ==>>
        btnBuyThem.setOnClickListener(onClick);
        //endregion

        getPayoutParams();

        setUserInfo();

        // ClientTokenProvider supplies the Braintree client token when Drop-in needs it, so no
        // token has to be fetched here first.
        dropInClient = new DropInClient(this,new ClientTokenProvider(mActivity));
        dropInClient.setListener(this);

        dropInRequest = new DropInRequest();
        // Enabling the vault manager lets Drop-in show controls for managing saved payment
        // methods.
        dropInRequest.setVaultManagerEnabled(true);
        ((CoreActivity) mActivity).showLoadingView(false);
        scrollViewBuyCoins.setVisibility(View.VISIBLE);
    }
    //endregion

    //region <<==== Region to resolve focus issue of edit text view ====>>
    private void removeErrorFocus() {
        if (strQuantity.trim().length() != 0 && !strQuantity.equalsIgnoreCase(AppConstants.STRING_ZERO)) {
            edtQuantity.setError(null);
            edtQuantity.clearFocus();
        }
    }
    //endregion

    //region <<==== Click events ====>>
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mActivity != null) {
                ((CoreActivity) mActivity).closeKeyboard(view);
                switch (view.getId()) {

                    //region <<==== Buy them button click event ====>>
                    case R.id.btnBuyThem:
                        buyCoins();
                        break;
                    //endregion


                }
            }
        }
    };
    //endregion

    //region <<==== Buy coins process ====>>
    private void buyCoins() {
        if (mActivity == null) return;
        strQuantity = edtQuantity.getText().toString();

        //region <<==== Quantity is empty ====>>
        if (strQuantity.trim().length() == 0) {
            edtQuantity.requestFocus();
            edtQuantity.setError(getResources().getString(R.string.app_quantity_empty));
            removeErrorFocus();
        }
        //endregion

        //region <<==== Quantity is zero ====>>
        else if (strQuantity.equalsIgnoreCase(AppConstants.STRING_ZERO)) {
            edtQuantity.requestFocus();
            edtQuantity.setError(getResources().getString(R.string.app_quantity_zero));
            removeErrorFocus();
        }
        //endregion

        //region <<==== Whene some text is typed in the "Quantity" Edit text view ====>>
        else {
            ((CoreActivity) mActivity).showLoadingView(true);
            // Builds the limit-check body. The user id comes from preferences, or -1 when missing.
            // The amount is the total truncated to int, and the coin count is the typed quantity
            // times two. For example, quantity 10 with a fee of 0.30 gives total 10.3, amount 10
            // and coins 20.
            LoanResponse obj=new LoanResponse();
            CoinsRequest coins=new CoinsRequest();
            coins.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1));
            coins.setAmount((int)totalPriceWithQuantity);
            coins.setCoins(Integer.parseInt(edtQuantity.getEditableText().toString())*2);
            obj.setJson(coins);
            // Its reply reaches iResponseCallback under URL_IS_LIMIT_EXCEEDED and is handled by
            // executeIsLimitExceeded.
            new PurchaseLimitCheckTask(getActivity(), obj, iResponseCallback).execute();
        }
        //endregion

    }
    //endregion

    //region <<==== Response callback ====>>
    private ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseSuccess(String url, String postData, Object jsonResponse) {
            if (mActivity != null) {
                try {
                    int which = -1;
                    if (url != null)
                        switch (url) {
                            case AppConstants.URL_DONATE_BT:
                                which = 0;
                                break;
                            case AppConstants.URL_IS_LIMIT_EXCEEDED:
                                which = 1;
                                break;

                            case AppConstants.URL_VERIFY_ZIP_CODE_DONATE:
                                which = 2;
                                break;
                        }
                    switch (which) {
                        case 0:
                            //region <<==== Buy coins ====>>
                            executeBtPurchaseCoins(jsonResponse);
                            //endregion
                            break;
                        case 1:
                            //region <<==== Check buy coins limit ====>>
                            ((CoreActivity) mActivity).showLoadingView(false);
                            executeIsLimitExceeded(jsonResponse);
                            //endregion
                            break;

                        case 2:
                            //region <<==== Verify zip code ====>>
                            executeVerifyZipCode(jsonResponse);
                            //endregion
                            break;
                        default:
                            ((CoreActivity) mActivity).showLoadingView(false);
                    }
                } catch (JSONException je) {
                    // A malformed reply hides loading, shows the server-data error view and
                    // reports the URL, request body, raw reply and parser message through
                    // AppUtils.logJsonException.
                    je.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);

                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.server_data_error),
                            AppConstants.JSON_ERROR_SERVER);

                    //region <<==== Sending json exception detail to server for reviewing ====>>
                    AppUtils.logJsonException(mActivity, url, postData, jsonResponse.toString(), je.getMessage());
                    //endregion

                } catch (Exception e) {
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_server_isu),
                            AppConstants.MESSAGE_UNKNOWN_ERROR);
                }
            }
        }

        @Override
        public void onResponseError(String url, String postData, Object error) {
            if (mActivity != null) {
                try {
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_server_isu),
                                AppConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                    } else
                        Toast.makeText(mActivity, mActivity.getString(R.string.app_server_isu), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Acts only on a "false" response, showing the server's error_message in the navigating alert.
     * Replies that are "true" or not JSON objects produce no dialog.
     */
    public void executeVerifyZipCode(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) json;
            String response = jsonObject.getString(AppConstants.JSON_RESPONSE);
            if (response.equalsIgnoreCase(AppConstants.JSON_FALSE)) {
                JSONObject jsonObj = jsonObject.getJSONObject(AppConstants.JSON_OBJ);
                String errorMessage = jsonObj.getString("error_message");
                alertDialog(errorMessage);
            }
        }
    }

    /**
     * A "true" response plays a sound, starts the particle burst and, 2000 ms later, opens
     * Drop-in. A "false" response shows the buy-more-tomorrow alert. Any other value or non-object
     * reply does nothing.
     */
    public void executeIsLimitExceeded(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) json;
            Log.i("Buy coins ", "Check Limit ::::: " + jsonObject.toString());
            String response = jsonObject.getString(AppConstants.JSON_RESPONSE);
            String message = jsonObject.getString(AppConstants.JSON_MESSAGE);
            if (response.equalsIgnoreCase(AppConstants.JSON_TRUE)) {
                AppUtils.playSound(getActivity(), R.raw.max_purchase_alert);
                showEmission();
                // A Handler is created for the delay and the work is posted through runOnUiThread,
                // so the view and Drop-in calls run on the main thread. The getActivity check
                // skips them if the fragment was detached during the wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (DonateCoinsFragment.this != null && DonateCoinsFragment.this.getActivity() != null)
                            DonateCoinsFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtils.playSound(mActivity, R.raw.record_button);
                                    btnBuyThem.requestFocus();
                                    removeErrorFocus();
                                    onBraintreeSubmit();
                                }
                            });
                    }
                }, 2000L);
            } else if (response.equalsIgnoreCase(AppConstants.JSON_FALSE)) {
                // show its max limits
                alertDialog(R.string.buy_more_tickets_tomorrow);
            }
        }
    }

    /**
     * Loading is hidden first, so every outcome below clears it. A success dialog appears only
     * when the response is true, the message is OK and the object text contains JSON_TOKEN_ADDED.
     * True with OK but without that marker shows nothing.
     */
    private void executeBtPurchaseCoins(Object json) throws JSONException {

        ((CoreActivity) mActivity).showLoadingView(false);
        if (json instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) json;
            String response = jsonObject.getString(AppConstants.JSON_RESPONSE);
            String message = jsonObject.getString(AppConstants.JSON_MESSAGE);
            if (response.equalsIgnoreCase(AppConstants.JSON_TRUE) && message.equalsIgnoreCase(AppConstants.JSON_OK)) {
                JSONObject obj = jsonObject.getJSONObject(AppConstants.JSON_OBJ);
                if (obj != null && obj.toString().contains(AppConstants.JSON_TOKEN_ADDED))
                    alertDialog(R.string.app_buy_coins_success);
            } else if (response.equalsIgnoreCase(AppConstants.JSON_FALSE) && message.equalsIgnoreCase(AppConstants.JSON_TOKEN_FAILED)) {
                JSONObject obj = jsonObject.getJSONObject(AppConstants.JSON_OBJ);
                String errorMsg = obj.getString(AppConstants.JSON_ERROR_MESSAGE);
                if (errorMsg.equalsIgnoreCase(getResources().getString(R.string.app_amount_negative)))
                    AppUtils.alertDialog(mActivity, R.string.app_amount_negative, false);
                else if (errorMsg.equalsIgnoreCase(getResources().getString(R.string.app_amount_zero)))
                    AppUtils.alertDialog(mActivity, R.string.app_amount_zero, false);
                else if (errorMsg.equalsIgnoreCase(getResources().getString(R.string.app_no_payment_method)))
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_server_isu),
                            AppConstants.MESSAGE_RELOAD);
                else
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_server_isu),
                            AppConstants.MESSAGE_RELOAD);
            } else
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_server_isu),
                        AppConstants.MESSAGE_RELOAD);
        } else
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.app_server_isu),
                    AppConstants.MESSAGE_RELOAD);
    }
    //endregion

    //region <<==== Quantity change event ====>>
    private void quantityCalculation(String strQuantity) {
        String seekBarValueString;
        // Text equal to BLANK_STRING is treated as STRING_ZERO, so clearing the field shows a zero
        // subtotal instead of failing to parse.
        seekBarValueString = strQuantity.equalsIgnoreCase(AppConstants.BLANK_STRING) ? AppConstants.STRING_ZERO : strQuantity;

        double subTotalTxnFeeValue = Double.parseDouble(seekBarValueString);
        // The currency instance uses the device's default locale, so the symbol and separators
        // follow the user's settings. The android.icu classes need API level 24 or higher.
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        String subTotalString = formatter.format(subTotalTxnFeeValue);
        subTotalTxnFeeValue = subTotalTxnFeeValue + CoreActivity.braintreeServiceFee;
        totalPriceWithQuantity = subTotalTxnFeeValue;

        String processingFeeString = String.format(getResources().getString(R.string.app_processing_fee_summary),
                subTotalString, String.valueOf((int) (CoreActivity.braintreeServiceFee * 100.0F)));

        txtTransactionFee.setText(AppConstants.BLANK_STRING + processingFeeString);
        String moneyString = formatter.format(subTotalTxnFeeValue);
        txtTotal.setText(String.format(getResources().getString(R.string.app_total_summary), moneyString));

    }
    //endregion

    //region <<==== Alert Dialog ====>>
    private void alertDialog(int message) {
        if (mActivity != null) {
            try {
                String showMessage = mActivity.getResources().getString(message);
                alertDialog(showMessage);
            } catch (Exception je) {
                je.printStackTrace();
            }
        }
    }

    /**
     * Shows a message with a single OK button. On OK, an origin of ChallengeFriendFragment reloads
     * that screen, and any other non-null origin refreshes the player's game info. A null origin
     * only dismisses the dialog.
     */
    private void alertDialog(String message) {
        if (mActivity != null) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                String strBtn = this.getResources().getString(R.string.app_ok);
                builder.setPositiveButton(strBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (fromWhich != null) {
                            if (fromWhich.equals(BuyCoinsFragment2.class.getSimpleName()))
                                ((CoreActivity) mActivity).setPlayerGameInfo();
                            else if (fromWhich.equals(StartGameFragment.class.getSimpleName()))
                                ((CoreActivity) mActivity).setPlayerGameInfo();
                            else if (fromWhich.equals(ChallengeFriendFragment.class.getSimpleName()))
                                ((CoreActivity) mActivity).fragmentHelper.loadChallengeFriendFragment(mActivity);
                            else
                                ((CoreActivity) mActivity).setPlayerGameInfo();
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setMessage(message);
                dialog.show();
                // Only taps outside the dialog are blocked here. The OK handler, which performs
                // the navigation, runs only when that button is pressed.
                dialog.setCanceledOnTouchOutside(false);
                // getButton is called after show, because the dialog's buttons exist only once it
                // has been shown.
                Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btnPositive.setFocusable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region <<==== Show Dialog ====>>
    public void showDialog() {
        if (mActivity != null) {
            SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_APP_OPEN_COUNT_DIALOG, true);
            SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_APP_OPEN_SIGN_IN_NOW, false);
            final Dialog dialog = new Dialog(mActivity, R.style.DialogSlideAnimDown);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_limit_exceeded_coins);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView txtLimitExceedCoins = dialog.findViewById(R.id.txtLimitExceedCoins);
            ImageButton btnLimitExceed = dialog.findViewById(R.id.btnLimitExceed);

            txtLimitExceedCoins.setText(R.string.buy_more_tickets_tomorrow);

            FontManager.overrideFonts(mActivity, txtLimitExceedCoins, AppConstants.BRANDON_REGULAR);

            btnLimitExceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }
    //endregion

    //region <<==== Typeface ====>>
    // Set Typeface
    private void setTypeface() {
        //region <<==== Type faces ====>>
        FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtUserEmail, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtChooseQuantity, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtQuantity, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtBuyCoins, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtTransactionFee, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtTotal, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, edtQuantity, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, btnBuyThem, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtBuyCoinsInfo, AppConstants.BRANDON_BLACK);
        //endregion
    }
    //endregion

    private void setUserInfo() {
        String currentLoan = "";
        if (mActivity != null) {
            try {
                playerInfoVO = ((CoreActivity) mActivity).getUserInfo(mActivity);
                if (currentLoanParams != null) {
                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.ic_profile_pic)
                            .error(R.drawable.ic_profile_pic)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .priority(Priority.HIGH);
                    Glide.with(mActivity).load("https://api.donation.example/app/" + currentLoanParams.getImage_url())
                            .apply(requestOptions).into(imgProfilePic);
                    currentLoan = currentLoanParams.getFull_name();
                }
                String payoutDetail = SharedPrefUtil.getSharedPrefString(mActivity,
                        AppConstants.PREF_PAYOUT_DETAIL, AppConstants.BLANK_STRING);

                // JSON errors while reading the cached payout detail are printed and skipped, so
                // the header text below is still set.
                String nextPayDate = "";
                try {
                    JSONObject jsonObject = new JSONObject(payoutDetail);
                    JSONObject jsonObjResponse = jsonObject.getJSONObject(AppConstants.JSON_OBJ);
                    nextPayDate = jsonObjResponse.getString("game_current_jackpot");
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        txtChooseQuantity.setText(String.format(Locale.US, getResources().getString(R.string.app_donate_choose), CoreActivity.fundDirectQueuePercent, currentLoan, CoreActivity.fundDirectSyratixPercent));
        txtBuyCoinsInfo.setText(String.format(Locale.US, getResources().getString(R.string.app_buy_coins_info)));
    }


    /**
     * Reads the cached payout JSON from preferences. A missing cache shows a profile-error alert.
     * Otherwise a "true" response is mapped into PayoutStatus, and the loan queue, an array of
     * arrays, is flattened into LoanProfile objects. Parse errors are printed, leaving the fields
     * as far as parsing got.
     */
    private void getPayoutParams() {
        if (mActivity == null) return;
        try {
            String getPayoutParamsDetail = SharedPrefUtil.getSharedPrefString(mActivity,
                    AppConstants.PREF_PAYOUT_DETAIL, null);


            if (getPayoutParamsDetail != null) {
                try {
                    Gson gson = AppUtils.getGson();
                    JSONObject jsonObject = new JSONObject(getPayoutParamsDetail);
                    String responseStatus = jsonObject.getString(AppConstants.JSON_RESPONSE);
                    // Replaced with an empty PayoutStatus before the status check, so a non-true
                    // response leaves an empty object rather than an older one.
                    getPayoutParamsVO = new PayoutStatus();

                    if (responseStatus.equalsIgnoreCase(AppConstants.JSON_TRUE)) {

                        JSONObject obj = jsonObject.getJSONObject(AppConstants.JSON_OBJ);
                        getPayoutParamsVO = gson.fromJson(obj.toString(), PayoutStatus.class);

                        JSONArray loanQStatus = obj.getJSONArray(AppConstants.JSON_LOAN_Q_STATUS);

                        ArrayList<LoanProfile> mGetPayoutParamsLoanQStatusVO = new ArrayList<>();

                        if (loanQStatus.length() > 0) {

                            for (int i = 0; i < loanQStatus.length(); i++) {
                                JSONArray objects = loanQStatus.getJSONArray(i);

                                for (int j = 0; j < objects.length(); j++) {

                                    JSONObject loanQObject = objects.getJSONObject(j);
                                    LoanProfile mLoanQStatus = gson.fromJson(loanQObject.toString(), LoanProfile.class);
                                    mGetPayoutParamsLoanQStatusVO.add(mLoanQStatus);
                                    // A per_cent value that is not an integer throws here, and the
                                    // catch below ends the whole loop, keeping any match found
                                    // before it.
                                    int percent = Integer.parseInt(mLoanQStatus.getPer_cent());
                                    // The last entry in traversal order with loan_status "1" and a
                                    // percent under 100 wins. Given entries (1, 100), (1, 40) and
                                    // (0, 10), the (1, 40) loan is chosen.
                                    if (mLoanQStatus.getLoan_status().equals("1")) {
                                        if (percent < 100) {
                                            currentLoanParams = mLoanQStatus;
                                        }
                                    }

                                }

                            }
                            // The flattened list is attached only when the queue is non-empty.
                            getPayoutParamsVO.setPayoutParamsLoanQStatusVOs(mGetPayoutParamsLoanQStatusVO);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                AppUtils.alertDialog(mActivity, R.string.app_something_wrong_with_profile,
                        false);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the dropInClient built in uiInitialize. The outcome arrives through onDropInSuccess or
     * onDropInFailure.
     */
    public void onBraintreeSubmit() {
        if (mActivity != null) {
            dropInClient.launchDropIn(dropInRequest);
        }
    }

    @Override
    public void onDropInFailure(@NonNull Exception e) {
        // A user cancel closes Drop-in silently. Any other failure shows the generic server alert.
        if (e instanceof UserCanceledException) {
        } else if (mActivity != null) {
            AppUtils.alertDialog(mActivity, R.string.app_server_isu, false);
        }
    }

    //region <<==== Particle system ====>>
    public void showEmission() {
        final ParticleSystem particleSystem = new ParticleSystem(mActivity, 100, R.drawable.ic_goal, 3000);
        particleSystem.setScaleRange(0.7f, 1.3f);
        particleSystem.setSpeedRange(0.10f, 0.25f);
        particleSystem.setScaleRange(1f, 3f);
        particleSystem.setFadeOut(200, new AccelerateInterpolator());
        particleSystem.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, 70);

        final ParticleSystem particleSystem1 = new ParticleSystem(mActivity, 100, R.drawable.ic_givcoin, 3000);
        particleSystem1.setScaleRange(0.7f, 1.3f);
        particleSystem1.setSpeedRange(0.10f, 0.25f);
        particleSystem1.setScaleRange(1f, 3f);
        particleSystem1.setFadeOut(200, new AccelerateInterpolator());
        particleSystem1.oneShot(((CoreActivity) mActivity).btnMenu, 70);

        final ParticleSystem particleSystem2 = new ParticleSystem(mActivity, 100, R.drawable.ic_givcash, 3000);
        particleSystem2.setScaleRange(0.7f, 1.3f);
        particleSystem2.setSpeedRange(0.10f, 0.25f);
        particleSystem2.setScaleRange(1f, 3f);
        particleSystem2.setFadeOut(200, new AccelerateInterpolator());
        particleSystem2.oneShot(((CoreActivity) mActivity).btnUser, 70);

    }
    //endregion

    @Override
    public void onDropInSuccess(@NonNull DropInResult result) {
        // The nonce string is the token sent to the server in place of card details.
        String nonce = result.getPaymentMethodNonce().getString();

        try {
            // The network is checked first, and offline the user gets an alert with no request
            // sent. Otherwise the payment type name is recorded and the nonce goes out with
            // strQuantity. The reply comes back through iResponseCallback.
            if (AppUtils.isNetworkAvailable(mActivity)) {
                ((CoreActivity) mActivity).showLoadingView(true);
                mPaymentTypeUsed = result.getPaymentMethodType().name();
                new MakeDonationTask(mActivity, nonce, strQuantity, iResponseCallback).execute();
            } else {
                AppUtils.alertDialog(mActivity, R.string.app_network_error, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any activity passed to newInstance with the real host, whenever one is available.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
