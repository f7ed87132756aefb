/*
 * Shows the splash screen and decides when to open HomeActivity. With a network on resume, it
 * starts GetJackpotPayoutParamsTask and arms two timers: after 10 s it emails a slow-start report
 * for a stored user, and after 30 s it shows a dialog whose OK button sends a similar report. A
 * success reply cancels both timers, and a payout-params reply is stored in preferences and sets
 * HomeActivity.SYRATIX_PLAY_COUNTS before HomeActivity opens; an error reply opens HomeActivity
 * directly. Offline, a runnable opens HomeActivity after 3 s. onPause removes every pending timer
 * and the offline runnable.
 */
package com.syratix.app.view;

import com.syratix.app.common.Util.AppConstants;
import app.callback2.ResponseCallback;

import app.model.LoanProfile;
import app.model.PayoutStatus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syratix.app.R;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.common.log.LogWriter;
import com.syratix.app.service.async.GetJackpotPayoutParamsTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.syratix.app.common.Util.AppConstants.*;

/**
 * Displays a splash screen while initializing it and calling the Web API.
 */
public class SplashActivity extends CoreActivity {

	private static final String TAG = SplashActivity.class.getSimpleName();
	/**
	 * These timestamps use "yyyy-MM-dd HH:mm:ss". The start is set when the request begins, and
	 * each end is set when its timer fires; they fill the email bodies.
	 */
	private String endFormattedDate;
	private String endFormattedDate30;
	private String startformattedDate;

	/**
	 * This is replaced with a new LogWriter each time an instance is destroyed.
	 */
	public static LogWriter logWriter;
	private TextView txtSplashLine;
	private TextView txtSplashTagLine;

	/**
	 * Opens HomeActivity with the current static play count and closes the splash. onResume posts
	 * it 3 s after resuming while offline.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			startActivity(new Intent(SplashActivity.this, HomeActivity.class)
					.putExtra(INTENT_SYRATIX_PLAY_COUNTS, HomeActivity.SYRATIX_PLAY_COUNTS));
			finish();
		}
	};

	/**
	 * Each call to getCurrentSyratixSeries recreates these handlers, so they stay null until the
	 * first call, hence the null checks before removing.
	 */
	private Handler trackTimeHandler10;
	private Handler trackTimeHandler30;
	private final Handler offlineHandler = new Handler();

	/**
	 * Fires 10000 ms after getCurrentSyratixSeries unless a success response removes it first. It
	 * emails the start and end times.
	 */
	private Runnable trackTimeRunnable10 = new Runnable() {
		@Override
		public void run() {
			Calendar c = Calendar.getInstance();
			System.out.println("Current time => "+c.getTime());
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			endFormattedDate = df.format(c.getTime());
			// The report is sent only when a user id is stored, because ERROR_INDICATOR is the
			// value returned when none is.
			if (SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_USER_ID, ERROR_INDICATOR) != ERROR_INDICATOR) {
				AppUtils.sendEmail("Splash screen took longer than 10 seconds", "URL: https://api.service.example/app/ajaxCom.php?ajax_command=getTimedJackpotProgressPayoutParams_V1_17_0"
						+"\nStart Second: "+ startformattedDate +"\nEnd Second: "+ endFormattedDate +"\nUserID: "
						+ SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_USER_ID, ERROR_INDICATOR));
			}
		}
	};

	/**
	 * Fires 30000 ms after getCurrentSyratixSeries unless a success reply or onPause removes it
	 * first. It records the end time and shows the dialog, and the email waits for the user to tap
	 * OK.
	 */
	private Runnable trackTimeRunnable30 = new Runnable() {
		@Override
		public void run() {
			Calendar c = Calendar.getInstance();
			System.out.println("Current time => "+c.getTime());
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			endFormattedDate30 = df.format(c.getTime());
			showDialog();

		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The no-title feature must be requested before setContentView, or Android throws.
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_splash);
			LogWrapper.LOG_ENABLE = true;
			// Clears the stored user profile once. Setting the flag afterwards makes later
			// launches skip this step.
			if (!SharedPrefUtil.getSharedPrefBoolean(mActivity, PREF_IS_DATA_CLEARED, false)) {
				clearUserProfile(mActivity);
				SharedPrefUtil.setSharedPrefBoolean(mActivity, PREF_IS_DATA_CLEARED, true);
			}
			uiInitialize();
			// This counts an open only for a logged-in user, so the counter stays unchanged
			// otherwise.
			saveAppCount();
		} catch (Exception e) {
			// A failure here is only logged, and the splash stays up; onResume still runs the
			// request or the offline delay.
			LogWrapper.e(TAG, e.toString());
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			logWriter = new LogWriter(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the timers while the screen is hidden. onResume posts new ones through
		// getCurrentSyratixSeries.
		if(trackTimeHandler10!=null && trackTimeRunnable10!=null)
			trackTimeHandler10.removeCallbacks(trackTimeRunnable10);

		if(trackTimeHandler30!=null && trackTimeRunnable30!=null)
			trackTimeHandler30.removeCallbacks(trackTimeRunnable30);

		// Also cancels the pending offline navigation, so a hidden splash does not open
		// HomeActivity in the background.
		offlineHandler.removeCallbacks(runnable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppUtils.isNetworkAvailable(this))
			getCurrentSyratixSeries();
		else {
			Handler mHandler = offlineHandler;
			// Removing first means repeated resumes while offline leave one pending navigation,
			// not several.
			mHandler.removeCallbacks(runnable);
			mHandler.postDelayed(runnable, 3000);
		}
	}

	/**
	 * Increments the stored app open count for a logged-in user
	 */
	private void saveAppCount() {
		if (AppUtils.isLoggedIn(mActivity)) {
			// A missing count reads as 0, so the first counted open stores 1; a stored 4 becomes
			// 5.
			int appCount = SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_APP_OPEN_COUNT, 0);
			SharedPrefUtil.setSharedPrefInteger(mActivity, PREF_APP_OPEN_COUNT, appCount + 1);
		}
	}

	/**
	 * @description
	 * Starts the 10 and 30 second slow-response timers and calls the web service api
	 * for the timed jackpot payout params
	 */
	public void getCurrentSyratixSeries() {
		// The timers are armed before the network check, so they still fire if the connectivity
		// alert is shown instead of the request.
		trackTimeHandler10 = new Handler();
		trackTimeHandler10.postDelayed(trackTimeRunnable10,10000);

		trackTimeHandler30 = new Handler();
		trackTimeHandler30.postDelayed(trackTimeRunnable30,30000);

		try {
			// This flag stays true while the request is pending; the error path and
			// executePayoutParams set it back to false.
			isCurrentSyratixSeries = true;
			if (AppUtils.isNetworkAvailable(this)) {
				Calendar c = Calendar.getInstance();
				System.out.println("Current time => "+c.getTime());
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				startformattedDate = df.format(c.getTime());
				// Replies arrive in iResponseCallback below.
				new GetJackpotPayoutParamsTask(this, iResponseCallback)
						.execute();
			} else {
				AppUtils.alertDialog(this, R.string.connectivity_message,
						false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @description
	 * Initialize the user interface
	 */
	public void uiInitialize() {
		txtSplashTagLine = (TextView) findViewById(R.id.txtSplashTagLine);
		FontManager.overrideFonts(this, txtSplashLine, BRANDON_BLACK);
		FontManager.overrideFonts(this, txtSplashTagLine, BRANDON_BLACK);
	}

	/**
	 * Handles the payout-params reply. Success cancels both slow-start timers for any URL, but
	 * only the payout-params URL is parsed. A parse failure still opens HomeActivity, and a
	 * JSONException is also recorded with Crashlytics.
	 */
	private ResponseCallback iResponseCallback = new ResponseCallback() {

		@Override
		public void onResponseSuccess(String responseUrl, String responseValue,
									  Object responseObject) {
			if(trackTimeHandler10 != null && trackTimeRunnable10!=null) {
				trackTimeHandler10.removeCallbacks(trackTimeRunnable10);
			}

			if(trackTimeHandler30 != null && trackTimeRunnable30!=null) {
				trackTimeHandler30.removeCallbacks(trackTimeRunnable30);
			}

			try {
				if (responseUrl != null && responseUrl.equals(AppConstants.URL_GET_PAYOUT_PARAMS)) {
					executePayoutParams(responseObject);
				}
			} catch (JSONException e) {
				FirebaseCrashlytics.getInstance().recordException(e);
				e.printStackTrace();
				startActivity(new Intent(SplashActivity.this, HomeActivity.class)
						.putExtra(INTENT_SYRATIX_PLAY_COUNTS, HomeActivity.SYRATIX_PLAY_COUNTS));
				finish();

			} catch (Exception e) {
				e.printStackTrace();
				startActivity(new Intent(SplashActivity.this, HomeActivity.class)
						.putExtra(INTENT_SYRATIX_PLAY_COUNTS, HomeActivity.SYRATIX_PLAY_COUNTS));
				finish();
			}
		}

		@Override
		public void onResponseError(String responseUrl, String errorMsg,
									Object errorObject) {
			try {
				// The timers are not removed here; finish() leads to onPause, which removes them.
				isCurrentSyratixSeries = false;
				startActivity(new Intent(SplashActivity.this, HomeActivity.class)
						.putExtra(INTENT_SYRATIX_PLAY_COUNTS, HomeActivity.SYRATIX_PLAY_COUNTS));
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * @param responseObject
	 * @description
	 * Stores the payout params from the given response, takes the play count from the
	 * first loan with status one and opens the home screen.
	 * @throws JSONException
	 */
	public void executePayoutParams(Object responseObject)
			throws JSONException {
		if (responseObject instanceof JSONObject) {
			Gson gson = new Gson();
			JSONObject objectResponse = (JSONObject) responseObject;
			// The raw response is saved whole before parsing, and the countdown is reset to 0 ms.
			isCurrentSyratixSeries = false;
			SharedPrefUtil.setSharedPrefString(SplashActivity.this, PREF_PAYOUT_DETAIL,
					objectResponse.toString());
			SharedPrefUtil.setSharedPrefLong(mActivity, PREF_COUNTDOWN_TIMER_MILLISECONDS, 0L);
			// This throws JSONException when the field is absent, and the caller catches it and
			// opens HomeActivity.
			String Response = objectResponse.getString(JSON_RESPONSE);
			PayoutStatus payoutStatus = new PayoutStatus();
			// When the response is not true, payoutStatus stays a fresh PayoutStatus and nothing
			// from the reply is copied into it.
			if (Response.equalsIgnoreCase(JSON_TRUE)) {
				JSONObject jsonObject = objectResponse.getJSONObject(JSON_OBJ);
				if (jsonObject != null) {
					payoutStatus = gson.fromJson(jsonObject.toString(),
							PayoutStatus.class);
					// The queue status is an array of arrays, flattened in order: for example,
					// [[a,b],[c]] gives the list a, b, c. The list is replaced only when the outer
					// array is not empty.
					JSONArray QstatusArray = jsonObject
							.getJSONArray(JSON_LOAN_Q_STATUS);
					if (QstatusArray.length() > 0) {
						ArrayList<LoanProfile> payoutParamsQStatusVOs = new ArrayList<LoanProfile>();
						for (int k = 0; k < QstatusArray.length(); k++) {
							JSONArray jsonArr = QstatusArray
									.getJSONArray(k);
							for (int i = 0; i < jsonArr.length(); i++) {
								JSONObject jsonObj = jsonArr.getJSONObject(i);
								LoanProfile objPayoutParamsQStatus = gson
										.fromJson(jsonObj.toString(),
												LoanProfile.class);
								payoutParamsQStatusVOs.add(objPayoutParamsQStatus);
							}
						}
						payoutStatus.setPayoutParamsLoanQStatusVOs(payoutParamsQStatusVOs);
					}
				}
				SharedPrefUtil.setSharedPrefInteger(this, "totalPaid", getTotalLoansPaid(payoutStatus));
			}

			// The first loan whose status equals STRING_ONE, ignoring case, supplies the play
			// count from its per_cent. A non-numeric value throws, and the caller's general catch
			// still opens HomeActivity.
			for(LoanProfile objPayoutParamsQStatus: payoutStatus.getPayoutParamsLoanQStatusVOs()) {
				if(objPayoutParamsQStatus.getLoan_status()
						.equalsIgnoreCase(STRING_ONE)) {
					HomeActivity.SYRATIX_PLAY_COUNTS = Integer.parseInt(objPayoutParamsQStatus.getPer_cent());
					break;
				}
			}
		}
		// This runs even when responseObject is not a JSONObject, so the play count keeps its
		// previous static value.
		startActivity(new Intent(SplashActivity.this, HomeActivity.class)
				.putExtra(INTENT_SYRATIX_PLAY_COUNTS, HomeActivity.SYRATIX_PLAY_COUNTS));
		finish();

	}

	public void showDialog()
	{
		if (mActivity != null) {
			// The dialog cannot be cancelled by touch or back, so only OK closes it.
			final Dialog dialog = new Dialog(this, R.style.TransparentProgressDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_service);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
			TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk);
			FontManager.overrideFonts(SplashActivity.this, txtTitle, BRANDON_REGULAR);
			FontManager.overrideFonts(SplashActivity.this, txtOk, BRANDON_REGULAR);
			txtOk.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (!String.valueOf(SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_USER_ID, ERROR_INDICATOR)).equals("")) {
						AppUtils.sendEmail("Splash screen took longer than 10 seconds", "URL: https://api.service.example/app/ajaxCom.php?ajax_command=getTimedJackpotProgressPayoutParams_V1_17_0"
								+"\nStart Second: "+ startformattedDate +"\nEnd Second: "+ endFormattedDate30 +"\nUserID: "
								+ SharedPrefUtil.getSharedPrefInteger(mActivity, PREF_USER_ID, ERROR_INDICATOR));
					}
				}
			});

			// Showing a dialog on a finishing activity can fail because its window may be gone, so
			// it is skipped then.
			if (!mActivity.isFinishing())
				dialog.show();
		}
	}

}
