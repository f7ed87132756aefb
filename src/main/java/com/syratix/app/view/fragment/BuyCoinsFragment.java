/*
 * Lets the user buy coins by card through the Braintree drop-in screen, and shows what the chosen
 * quantity costs and where the money goes. onActivityCreated binds the views, reads cached payout
 * settings and user info, and prepares the drop-in client. Each edit of the quantity recomputes
 * the fee and total. Pressing the buy button first sends a purchase limit check; a positive answer
 * plays a sound and a particle burst, then opens the drop-in two seconds later, and its payment
 * nonce is sent with the quantity in a purchase task. Every server reply arrives in one callback
 * that dispatches by API name, and the final dialog navigates according to the screen that opened
 * this one.
 */
package com.syratix.app.view.fragment;

import app.model.CoinsRequest;
import app.model.LoanProfile;
import app.model.LoanResponse;
import app.model.PayoutStatus;
import app.model.UserProfile2;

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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.braintreepayments.api.DropInClient;
import com.braintreepayments.api.DropInListener;
import com.braintreepayments.api.DropInRequest;
import com.braintreepayments.api.DropInResult;
import com.braintreepayments.api.UserCanceledException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.provider.ClientTokenProvider;
import com.syratix.app.service.async.BuyCoinsTask;
import com.syratix.app.service.async.PurchaseLimitCheckTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.plattysoft.leonids.ParticleSystem;

import app.callback2.ResponseCallback;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCoinsFragment extends Fragment implements DropInListener {
    /**
     * Host activity, first set by newInstance and replaced in onAttach. Each handler checks it for
     * null and casts it to CoreActivity to reach the loading, error and keyboard helpers.
     */
    private AppCompatActivity mActivity;
    private View rootView;
    private Button btnBuyThem;
    private EditText edtQuantity;
    /**
     * strQuantity is reassigned only in uiInitialize and buyCoins, so the coin count sent with the
     * payment nonce is the text from the last buy press. fromWhich names the opening screen and
     * decides where the OK button of the message dialog leads.
     */
    private String strQuantity, fromWhich;
    private TextView txtUserName, txtUserEmail, txtQuantity, txtTransactionFee, txtTotal,
            txtBuyCoins, txtChooseQuantity, txtCrowdfundingCoins,txtBuyCoinsInfo,txtCoinEqualsOneGame;
    private TextView txtTotalRemaining;
    private ImageView imgProfilePic,imgProfilePicOrange;
    private UserProfile2 playerInfoVO;
    /**
     * Quantity plus the service fee, recomputed by quantityCalculation on every edit and truncated
     * to an int as the request amount in buyCoins.
     */
    private double totalPriceWithQuantity;
    private ScrollView scrollViewBuyCoins;
    private DropInClient dropInClient;
    private DropInRequest dropInRequest;
    /**
     * mPaymentTypeUsed holds the enum name of the payment method type from the last successful
     * drop-in result.
     */
    private String mBTClientToken,mPaymentTypeUsed;
    /**
     * Filled by getPayoutParams only when the cached payout reply reports success. Otherwise these
     * stay null and setUserInfo falls back to "?" for the payee names.
     */
    private LoanProfile currentLoanParamsOrange, currentLoanParamsGreen;
    private PayoutStatus getPayoutParamsVO;

    /**
     * Closes the keyboard for any click; only the buy button then starts a purchase. Nothing
     * happens while there is no activity.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mActivity != null) {
                ((CoreActivity) mActivity).closeKeyboard(v);
                if (v.getId() == R.id.btnBuyThem) {
                    buyCoins();
                }
            }
        }
    };

    /**
     * Shared by PurchaseLimitCheckTask and BuyCoinsTask. Replies are told apart only by apiName,
     * and a null name just hides the loading view.
     */
    private ResponseCallback iResponseCallback = new ResponseCallback() {

        @Override
        public void onResponseSuccess(String apiName, String statusCode, Object data) {

            if (mActivity != null) {

                try {

                    if (apiName != null) {
                        switch (apiName) {
                            // This branch leaves the loading view as it is; only a false response
                            // leads to a dialog.
                            case AppConstants.URL_VERIFY_ZIP_CODE:
                                executeVerifyZipCode(data);
                                break;

                            // The loading view is hidden first because a positive answer goes on
                            // to the drop-in, which has its own screen.
                            case AppConstants.URL_IS_LIMIT_EXCEEDED:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                executeIsLimitExceeded(data);
                                break;

                            // executeBtPurchaseCoins hides the loading view itself as its first
                            // step.
                            case AppConstants.URL_BUY_COINS_BT:
                                executeBtPurchaseCoins(data);
                                break;

                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                    }

                } catch (JSONException e) {
                    // A missing or mistyped key in any handler lands here: it is recorded, the
                    // loading view is hidden and the server-error view is shown. Any other
                    // exception gets the unknown-error view instead.
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.msg_no_record_selected), AppConstants.JSON_ERROR_SERVER);
                }catch (Exception e)
                {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.msg_unknown_error), AppConstants.MESSAGE_UNKNOWN_ERROR);
                }
            }
        }

        @Override
        public void onResponseError(String apiName, String message, Object data) {

            if (mActivity != null) {
                try {
                    // getResources cannot be used by a fragment that is no longer added, so in
                    // that case a short Toast is shown through the stored activity instead of the
                    // error view.
                    if (isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.msg_unknown_error), AppConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);
                    } else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.msg_unknown_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Sets the host and the caller's screen name directly on fields, not in arguments; fromWhich
     * is set nowhere else.
     */
    public static BuyCoinsFragment newInstance(AppCompatActivity activity, String fromWhich) {
        BuyCoinsFragment buyCoinsFragment = new BuyCoinsFragment();
        buyCoinsFragment.mActivity = activity;
        buyCoinsFragment.fromWhich = fromWhich;
        return buyCoinsFragment;
    }

    @Override
    public void onAttach(Context context) {
        // Once attached, the activity that actually hosts the fragment replaces the one passed to
        // newInstance.
        super.onAttach(context);
        if (getActivity() != null) {
            this.mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_buy_coins, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Setup runs only with an activity. The resize mode keeps the quantity field above the
        // keyboard. uiInitialize must run before setTypeface, because fonts are applied to the
        // views it looks up. Screen tracking starts under "BuyCoinsForm".
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            uiInitialize(rootView);
            setTypeface();
            AnalyticsUtil.getInstance(mActivity).startTrackingScreen("BuyCoinsForm");
        }

    }

    private void uiInitialize(View v) {
        if (mActivity != null) {
            if (v != null) {

                imgProfilePic = (ImageView) v.findViewById(R.id.imgProfilePic);
                imgProfilePicOrange = (ImageView) v.findViewById(R.id.imgProfilePicOrange);

                txtUserName = (TextView) v.findViewById(R.id.txtUserName);
                txtUserEmail = (TextView) v.findViewById(R.id.txtUserEmail);

                txtChooseQuantity = (TextView) v.findViewById(R.id.txtChooseQuantity);
                txtQuantity = (TextView) v.findViewById(R.id.txtQuantity);

                txtBuyCoins = (TextView) v.findViewById(R.id.txtBuyCoins);
                txtTransactionFee = (TextView) v.findViewById(R.id.txtTransactionFee);
                txtTotal = (TextView) v.findViewById(R.id.txtTotal);
                txtBuyCoinsInfo = (TextView) v.findViewById(R.id.txtBuyCoinsInfo);

                edtQuantity = (EditText) v.findViewById(R.id.edtQuantity);
                btnBuyThem = (Button) v.findViewById(R.id.btnBuyThem);
                // The starting text is priced before the watcher is attached, so the fee and total
                // are filled in before the first edit.
                strQuantity = edtQuantity.getText().toString();
                quantityCalculation(strQuantity);

                edtQuantity.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit recomputes the fee and total, including deleting down to
                        // empty, which quantityCalculation treats as zero.
                        quantityCalculation(s.toString());
                    }
                });

                scrollViewBuyCoins = (ScrollView) v.findViewById(R.id.scrollViewBuyCoins);
                // The form stays hidden while payout data, user info and the drop-in client are
                // set up, and it is made visible again at the end of this method.
                scrollViewBuyCoins.setVisibility(View.GONE);

                btnBuyThem.setOnClickListener(onClick);

                // Must run before setUserInfo, which reads the green and orange loan params that
                // this call fills in.
                getPayoutParams();

                setUserInfo();

                // The client is bound to this fragment and gets its client token through
                // ClientTokenProvider. Setting the fragment as listener routes results to
                // onDropInSuccess and onDropInFailure. Enabling the vault manager lets the user
                // manage saved payment methods inside the drop-in.
                dropInClient = new DropInClient(this,
                        new ClientTokenProvider(mActivity));
                dropInClient.setListener(this);
                dropInRequest = new DropInRequest();
                dropInRequest.setVaultManagerEnabled(true);
                ((CoreActivity) mActivity).showLoadingView(false);
                scrollViewBuyCoins.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Called from the delayed runnable after a successful limit check. It relies on uiInitialize
     * having created the client and request.
     */
    public void onBraintreeSubmit() {
        if (mActivity != null) {
            dropInClient.launchDropIn(dropInRequest);
        }
    }

    @Override
    public void onDropInSuccess(@NonNull DropInResult result) {
        // The nonce is read outside the try, so an exception here is not caught by this method.
        String token = result.getPaymentMethodNonce().getString();
        try {
            if (AppUtils.isNetworkAvailable(mActivity)) {
                ((CoreActivity) mActivity).showLoadingView(true);
                mPaymentTypeUsed = result.getPaymentMethodType().name();
                // Sends the nonce with strQuantity from the last buy press; the reply returns
                // under URL_BUY_COINS_BT. Without a network, only an alert is shown and no loading
                // view appears.
                new BuyCoinsTask(mActivity, token, strQuantity, iResponseCallback).execute();


            } else {
                AppUtils.alertDialog(mActivity, R.string.msg_network_error, false);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onDropInFailure(@NonNull Exception error) {
        // A user cancel closes without any message. Other failures are recorded and a server-issue
        // alert is shown.
        if (!(error instanceof UserCanceledException)) {
            FirebaseCrashlytics.getInstance().recordException(error);
            AppUtils.alertDialog(mActivity, R.string.app_server_isu, false);
        }
    }


    /**
     * Blank text, or text equal to STRING_ZERO, puts an error on the field. removeErrorFocus then
     * leaves that error in place, because it clears only for valid text. Any other text builds the
     * request and starts the limit check, with the loading view showing until the reply.
     */
    private void buyCoins() {
        if (mActivity == null ) return;
        strQuantity = edtQuantity.getText().toString();
        if (strQuantity.trim().length() == 0) {
            edtQuantity.requestFocus();
            edtQuantity.setError(getResources().getString(R.string.msg_enter_quantity));
            removeErrorFocus();
        } else if (strQuantity.equalsIgnoreCase(AppConstants.STRING_ZERO)) {
            edtQuantity.requestFocus();
            edtQuantity.setError(getResources().getString(R.string.msg_enter_valid_quantity));
            removeErrorFocus();
        } else {
            ((CoreActivity) mActivity).showLoadingView(true);

            CoinsRequest coinsRequest = new CoinsRequest();
            // The user id comes from preferences, with -1 when none is stored.
            coinsRequest.setUserId(SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1));
            // The total is truncated: a total of 5.30 is sent as 5.
            coinsRequest.setAmount((int)totalPriceWithQuantity);
            // The coin count is parsed from the field again. Text that is not a plain integer
            // throws NumberFormatException, which is not caught here.
            coinsRequest.setCoins(Integer.parseInt(edtQuantity.getEditableText().toString()));

            LoanResponse loanResponse = new LoanResponse();
            loanResponse.setJson(coinsRequest);

            // The reply is dispatched under URL_IS_LIMIT_EXCEEDED to executeIsLimitExceeded.
            new PurchaseLimitCheckTask(getActivity(), loanResponse, iResponseCallback).execute();
        }
    }

    /**
     * This method validate success of the IsLimitExceeded.
     */
    public void executeIsLimitExceeded(Object data) throws JSONException {
        // Only JSONObject replies are handled. Both the response and message keys must exist, or
        // getString throws JSONException, which the callback catches. A JSON_FALSE response shows
        // the limit-exceeded dialog; any other value besides JSON_TRUE does nothing.
        if (data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) data;
            Log.i("Buy coins ", "Check Limit ::::: " + jsonObject.toString());

            String strResponse = jsonObject.getString(AppConstants.JSON_RESPONSE);
            String strMessage = jsonObject.getString(AppConstants.JSON_MESSAGE);

            if (strResponse.equalsIgnoreCase(AppConstants.JSON_TRUE)) {
                AppUtils.playSound(getActivity(), R.raw.just_like_that);
                showEmission();
                // After the first sound and the particle burst start, the drop-in opens 2000 ms
                // later. runOnUiThread keeps the view and drop-in calls on the UI thread. If the
                // fragment has lost its activity by then, nothing is launched.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (BuyCoinsFragment.this != null) {
                            if (BuyCoinsFragment.this.getActivity() != null) {
                                BuyCoinsFragment.this.getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        AppUtils.playSound(mActivity, R.raw.bring_it_home);
                                        btnBuyThem.requestFocus();
                                        removeErrorFocus();
                                        onBraintreeSubmit();
                                    }
                                });
                            }
                        }
                    }
                }, 2000);

            } else if (strResponse.equalsIgnoreCase(AppConstants.JSON_FALSE)) {
                alertDialog(R.string.msg_limit_exceeded);
            }
        }
    }



    /**
     * Shows the server's error message when the zip code check fails.
     */
    public void executeVerifyZipCode(Object data) throws JSONException {
        // Only a JSON_FALSE response has an effect: it shows the "error_message" string from the
        // nested obj. Any other response leaves the screen unchanged.
        if (data instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) data;
            Log.i("Buy coins ", "Check Limit ::::: " + jsonObject.toString());

            String strResponse = jsonObject.getString(AppConstants.JSON_RESPONSE);
            if (strResponse.equalsIgnoreCase(AppConstants.JSON_FALSE)) {
                String obj = jsonObject.getJSONObject(AppConstants.JSON_OBJ).getString("error_message");
                alertDialog(obj);
            }
        }
    }


    /**
     * Handles the response of the Braintree coin purchase.
     *
     * @param data server response
     */
    private void executeBtPurchaseCoins(Object data) throws JSONException {

        ((CoreActivity) mActivity).showLoadingView(false);

        // Success needs both a true response and a JSON_OK message. A false response with
        // JSON_TOKEN_FAILED is handled by its error message, and every other combination, or
        // non-JSON data, shows the reload error view.
        if (data instanceof JSONObject) {
            JSONObject bcptObj = (JSONObject) data;

            String strResponse = bcptObj.getString(AppConstants.JSON_RESPONSE);
            String strMessage = bcptObj.getString(AppConstants.JSON_MESSAGE);

            if (strResponse.equalsIgnoreCase(AppConstants.JSON_TRUE) && strMessage.equalsIgnoreCase(AppConstants.JSON_OK)) {
                JSONObject jsonObject = bcptObj.getJSONObject(AppConstants.JSON_OBJ);

                // The coins-added dialog appears only when the object's text contains
                // JSON_TOKEN_ADDED. Otherwise a successful reply ends with no message.
                if (jsonObject != null && jsonObject.toString().contains(AppConstants.JSON_TOKEN_ADDED)) {
                    alertDialog(R.string.msg_coin_has_been_added);
                }
            } else if (strResponse.equalsIgnoreCase(AppConstants.JSON_FALSE) && strMessage.equalsIgnoreCase(AppConstants.JSON_TOKEN_FAILED)) {
                JSONObject jsonObject = bcptObj.getJSONObject(AppConstants.JSON_OBJ);
                String errorMessage = jsonObject.getString(AppConstants.JSON_ERROR_MESSAGE);
                // The server text is compared, ignoring case, with the app's own string resources.
                // A card alert appears only when it matches one of them exactly; any other text
                // gets the reload error view.
                if (errorMessage.equalsIgnoreCase(getResources().getString(R.string.msg_your_credit_card_not_processed))) {
                    AppUtils.alertDialog(mActivity, R.string.msg_your_credit_card_not_processed, false);
                } else if (errorMessage.equalsIgnoreCase(getResources().getString(R.string.msg_your_credit_card_was_declined))) {
                    AppUtils.alertDialog(mActivity,R.string.msg_your_credit_card_was_declined,false);
                }
                else if (errorMessage.equalsIgnoreCase(getResources().getString(R.string.msg_error_in_processing))) {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.msg_unknown_error), AppConstants.MESSAGE_RELOAD);
                } else {
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.msg_unknown_error), AppConstants.MESSAGE_RELOAD);
                }

            } else {
                ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.msg_unknown_error), AppConstants.MESSAGE_RELOAD);
            }
        } else {
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.msg_unknown_error), AppConstants.MESSAGE_RELOAD);
        }

    }

    /**
     * Set all required params for Payouts
     */
    private void getPayoutParams()
    {
        // Works from the payout reply cached in preferences, not from a network call. A missing
        // entry shows the cannot-get-details alert. A parse failure is recorded and leaves the
        // loan params null.
        if(mActivity == null)
            return;
        try
        {
            String strPayoutSetting = SharedPrefUtil.getSharedPrefString(mActivity, AppConstants.PREF_PAYOUT_DETAIL, null);

            if (strPayoutSetting != null) {
                try {
                    Gson gson = AppUtils.getGson();
                    JSONObject payoutJSON = new JSONObject(strPayoutSetting);

                    String strResponse = payoutJSON.getString(AppConstants.JSON_RESPONSE);
                    getPayoutParamsVO = new PayoutStatus();

                    if (strResponse.equalsIgnoreCase(AppConstants.JSON_TRUE)) {
                        // The nested obj is turned back into text and parsed by Gson into
                        // PayoutStatus, from which the green and orange loan params are taken.
                        Object getPayoutParamsVO2 = payoutJSON.getJSONObject(AppConstants.JSON_OBJ).toString();
                        getPayoutParamsVO = gson.fromJson(getPayoutParamsVO2.toString(), PayoutStatus.class);

                        currentLoanParamsGreen = getPayoutParamsVO.getCurrentLoanParamsGreen();
                        currentLoanParamsOrange = getPayoutParamsVO.getCurrentLoanParamsOrange();
                    }

                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    e.printStackTrace();
                }
            } else {
                AppUtils.alertDialog(mActivity, R.string.msg_cannot_get_details, false);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Empty text (BLANK_STRING) is replaced by STRING_ZERO before parsing; other non-integer text
     * throws from parseInt. The total adds braintreeServiceFee once rather than per coin. For
     * example, with a fee of 0.30 and quantity 5, the total is 5.30, shown as $5.30, and the fee
     * line shows $5.00 with the percentage 30 from (int)(0.30 * 100).
     */
    private void quantityCalculation(String strQuantity) {
        if (strQuantity.equalsIgnoreCase(AppConstants.BLANK_STRING)) {
            strQuantity = AppConstants.STRING_ZERO;
        }

        int quantity = Integer.parseInt(strQuantity);
        totalPriceWithQuantity = quantity+CoreActivity.braintreeServiceFee;

        // The currency format uses Locale.US, like the explanation text below.
        String strTotal = NumberFormat.getCurrencyInstance(Locale.US).format((totalPriceWithQuantity));
        String strTransactionFee = String.format(getResources().getString(R.string.msg_txn_fee_percentage),
                NumberFormat.getCurrencyInstance(Locale.US).format(quantity),
                String.valueOf((int)(CoreActivity.braintreeServiceFee*100)));
        String strTotalFormatted = String.format(getResources().getString(R.string.msg_total),strTotal);

        txtTransactionFee.setText(AppConstants.BLANK_STRING + strTransactionFee);
        txtTotal.setText(AppConstants.BLANK_STRING + strTotalFormatted);

    }

    /**
     * Clears the field's error and focus only when strQuantity is non-blank and not STRING_ZERO.
     * After a failed validation in buyCoins, the error therefore stays visible.
     */
    private void removeErrorFocus() {
        if (strQuantity.trim().length() != 0 && !strQuantity.equalsIgnoreCase(AppConstants.STRING_ZERO)) {
            edtQuantity.setError(null);
            edtQuantity.clearFocus();
        }
    }


    private void setTypeface() {
        FontManager.overrideFonts(mActivity, txtUserName, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtUserEmail, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtChooseQuantity, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtQuantity, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtCrowdfundingCoins, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtBuyCoins, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtTransactionFee, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtTotal, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, edtQuantity, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, btnBuyThem, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtBuyCoinsInfo, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(mActivity, txtCoinEqualsOneGame, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(mActivity, txtTotalRemaining, AppConstants.BRANDON_REGULAR);
    }

    /**
     * Resolves the string id and delegates to the String overload; a failed lookup is recorded
     * instead of thrown.
     */
    private void alertDialog(int resMessage) {
        if (mActivity != null) {
            try {
                alertDialog(mActivity.getResources().getString((resMessage)));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Payee names default to "?" and are replaced only for loan params that exist and have a
     * non-empty full name. For each of those, the profile image is loaded with a placeholder shown
     * while loading and on error. Disk caching is off, so each visit fetches the image again.
     */
    private void setUserInfo() {

        String shortNameGreen = "?", shortNameOrange = "?";

        if(mActivity != null){
            try {
                playerInfoVO = ((CoreActivity) mActivity).getUserInfo(mActivity);
                if (currentLoanParamsGreen != null && !currentLoanParamsGreen.getFull_name().isEmpty()) {

                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.profile_placeholder)
                            .error(R.drawable.profile_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .priority(Priority.HIGH);

                    Glide.with(mActivity)
                            .load("https://api.triviafund.example/app/" + currentLoanParamsGreen.getImage_url())
                            .apply(requestOptions)
                            .into(imgProfilePic);
                    shortNameGreen = currentLoanParamsGreen.getFull_name();

                }
                if (currentLoanParamsOrange != null && !currentLoanParamsOrange.getFull_name().isEmpty()) {

                    RequestOptions requestOptions = new RequestOptions()
                            .placeholder(R.drawable.profile_placeholder)
                            .error(R.drawable.profile_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .priority(Priority.HIGH);

                    Glide.with(mActivity)
                            .load("https://api.triviafund.example/app/" + currentLoanParamsOrange.getImage_url())
                            .apply(requestOptions)
                            .into(imgProfilePicOrange);
                    shortNameOrange = currentLoanParamsOrange.getFull_name();
                }
            } catch (Exception e) {
                // Exceptions here are only printed, not recorded. The explanation text below is
                // still set, using whatever names were reached.
                e.printStackTrace();
            }
        }

        // check if queue point exchange is on and current payee is someone other than self
        if(CoreActivity.isQueuePointExchangeTurnedOn && CoreActivity.fundQpeCurrentPayeeId !=
                SharedPrefUtil.getSharedPrefInteger(mActivity, AppConstants.PREF_USER_ID, -1)) {
            txtChooseQuantity.setText(
                    String.format(Locale.US,"Thank you for Crowdfunding.  After bank fees, %s will go to fund %s in the Crowdfund $50K Queue.  " +
                                    "%s will go to fund %s in the Partners $50K Queue.  %s will go to fund the Exchange and %s will go to TriviaFund.  " +
                                    "You'll receive %s Queue Points per $1 you fund and earn a coin to play " +
                                    "an extra trivia game.",
                            CoreActivity.fundQpeQueueGreenPercent,shortNameGreen, CoreActivity.fundQpeQueueOrangePercent,
                            shortNameOrange, CoreActivity.fundQpeExchangePercent,CoreActivity.fundQpeSyratixPercent,
                            CoreActivity.queuePointExchangePointsPerDollarString));
        }else {
            txtChooseQuantity.setText(
                    String.format(Locale.US,"Thank you for Crowdfunding.  After bank fees, %s will go to fund %s and %s will go to TriviaFund.  " +
                                    "You'll earn a coin to play an extra trivia game per $1 you fund.",
                            CoreActivity.fundDirectQueuePercent,shortNameGreen,CoreActivity.fundDirectSyratixPercent));
        }
    }

    /**
     * Shows a message whose only button dismisses it and then navigates by fromWhich. The dialog
     * cannot be closed by touching outside it.
     */
    private void alertDialog(String message) {
        if (mActivity != null) {
            try {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
                alertDialogBuilder
                        .setPositiveButton(getResources().getString(R.string.msg_ok), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, int id) {

                                dialog.dismiss();
                                // With a null fromWhich, OK only dismisses.
                                // ChallengeFriendFragment reloads the challenge-friend screen;
                                // GameStartFragment, StartGameFragment and any other name refresh
                                // the player's game info.
                                if (fromWhich != null) {
                                    if (fromWhich.equals(GameStartFragment.class.getSimpleName())) {
                                        ((CoreActivity) mActivity).setPlayerGameInfo();
                                    } else if (fromWhich.equals(StartGameFragment.class.getSimpleName())) {
                                        ((CoreActivity) mActivity).setPlayerGameInfo();
                                    } else if (fromWhich.equals(ChallengeFriendFragment.class.getSimpleName())) {
                                        ((CoreActivity) mActivity).fragmentHelper.loadChallengeFriendFragment(mActivity);
                                    } else
                                        ((CoreActivity) mActivity).setPlayerGameInfo();
                                }

                            }
                        });

                final AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setMessage(message);
                alertDialog.show();
                alertDialog.setCanceledOnTouchOutside(false);
                // AlertDialog creates its buttons only once shown, so the positive button is
                // fetched after show().
                Button btn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                btn.setFocusable(false);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the two app-open preference flags, then shows the limit-exceeded message in a custom
     * dialog. The dialog ignores back presses and outside touches, so only its cancel button
     * dismisses it.
     */
    public void showDialog() {
        if (mActivity != null) {
            SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_APP_OPEN_COUNT_DIALOG, true);
            SharedPrefUtil.setSharedPrefBoolean(mActivity, AppConstants.PREF_APP_OPEN_SIGN_IN_NOW, false);
            final Dialog dialog = new Dialog(mActivity, R.style.CustomDialogCoins);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_no_money);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView txtLoginMsg = (TextView) dialog.findViewById(R.id.txtLimitExceededMsg);
            ImageButton imgBtnCancel = (ImageButton) dialog.findViewById(R.id.imgBtnCancel);

            txtLoginMsg.setText(R.string.msg_limit_exceeded);
            FontManager.overrideFonts(mActivity, txtLoginMsg, AppConstants.BRANDON_REGULAR);
            imgBtnCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();

        }
    }

    /**
     * Fires three one-shot star bursts, pink from the logo button, blue from the menu button and
     * gold from the user button. Each system has 100 particles living 3000 ms, emits 70 of them
     * once, and fades them out with an accelerating curve over 200 ms. The host must be a
     * CoreActivity with these three views present.
     */
    public void showEmission() {

        ParticleSystem ps = new ParticleSystem(mActivity, 100, R.drawable.star_pink, 3000);
        ps.setScaleRange(0.7f, 1.3f);
        ps.setSpeedRange(0.1f, 0.25f);
        ps.setScaleRange(1.0f, 3.0f);
        ps.setFadeOut(200, new AccelerateInterpolator());
        ps.oneShot(((CoreActivity) mActivity).imgBtnSyratixLogo, 70);

        ParticleSystem ps1 = new ParticleSystem(mActivity, 100, R.drawable.star_blue, 3000);
        ps1.setScaleRange(0.7f, 1.3f);
        ps1.setSpeedRange(0.1f, 0.25f);
        ps1.setScaleRange(1.0f, 3.0f);
        ps1.setFadeOut(200, new AccelerateInterpolator());
        ps1.oneShot(((CoreActivity) mActivity).btnMenu, 70);

        ParticleSystem ps2 = new ParticleSystem(mActivity, 100, R.drawable.star_goldish, 3000);
        ps2.setScaleRange(0.7f, 1.3f);
        ps2.setSpeedRange(0.1f, 0.25f);
        ps2.setScaleRange(1.0f, 3.0f);
        ps2.setFadeOut(200, new AccelerateInterpolator());
        ps2.oneShot(((CoreActivity) mActivity).btnUser, 70);

    }
}
