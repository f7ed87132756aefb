/*
 * Second registration step: reads an email address, validates it locally and then asks the server
 * whether it is already used. The Next click trims and lowercases the text, then posts code 2
 * (empty) or 3 (malformed) to EmailHandler, or else starts DuplicateUserCheckTask. Unlike the
 * phone step, moving on happens in the task's success callback. Only a true/OK reply stores the
 * address in the static CoreActivity.email and loads the invite step; any other reply leaves an
 * error on the field.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.callback2.ResponseCallback;
import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.service.async.DuplicateUserCheckTask;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import static com.syratix.app.common.Util.AppConstants.BLANK_STRING;
import static com.syratix.app.common.Util.AppConstants.BRANDON_BLACK;
import static com.syratix.app.common.Util.AppConstants.JSON_ERROR_SERVER;
import static com.syratix.app.common.Util.AppConstants.JSON_MESSAGE;
import static com.syratix.app.common.Util.AppConstants.JSON_OK;
import static com.syratix.app.common.Util.AppConstants.JSON_RESPONSE;
import static com.syratix.app.common.Util.AppConstants.JSON_TRUE;
import static com.syratix.app.common.Util.AppConstants.MESSAGE_TIMEOUT_ERROR;
import static com.syratix.app.common.Util.AppConstants.MESSAGE_UNKNOWN_ERROR;

public class RegistrationEmailFragment extends Fragment {
	/**
	 * Set by newInstance and then replaced in onAttach with the attached activity.
	 */
	private AppCompatActivity mActivity;
	private EditText 		emailInput;
	private Button 			nextButton;
	private View 			rootView;
	private TextView		wizardLabel;
	private EmailHandler 				incomingHandler;
	/**
	 * Normalized address from the last Next click; the success callback reads it, so it has to be
	 * assigned before the task starts.
	 */
	private String							email;

	public static RegistrationEmailFragment newInstance(AppCompatActivity context) {
		RegistrationEmailFragment f = new RegistrationEmailFragment();
		f.mActivity = context;

		return f;
	}

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mActivity != null) {
				try {
					((CoreActivity) mActivity).closeKeyboard(v);
					switch(v.getId()) {
						case R.id.emailNextButton:
							email = emailInput.getText().toString().trim().toLowerCase(Locale.ROOT);

							// An error still on the field, such as one from a duplicate reply,
							// stops the click before any check runs.
							if(emailInput.getError() != null && emailInput.getError().length() > 0) {
								return;
							} else if (email.length() == 0) {
								incomingHandler.sendEmptyMessage(2);
							} else if (!AppUtils.isValidEmail(email)) {
								incomingHandler.sendEmptyMessage(3);
							} else {
								DuplicateUserCheckTask duplicateUserCheckTask;
								// The email goes in the first argument, with blanks for the other
								// two; the phone step uses the third argument.
								duplicateUserCheckTask = new DuplicateUserCheckTask(
										mActivity,
										email,
										BLANK_STRING,
										BLANK_STRING,
										iResponseCallback);
								duplicateUserCheckTask.execute();
							}
							break;
					}
				} catch(Exception e) {
				}
			}
		}
	};

	private ResponseCallback iResponseCallback = new ResponseCallback() {

		@Override
		public void onResponseError(String apiClass, String apiMethod, Object object) {
			if (mActivity != null) {
				try {
					((CoreActivity) mActivity).showLoadingView(false);
					((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.title_error), MESSAGE_TIMEOUT_ERROR);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onResponseSuccess(String apiClass, String apiMethod, Object object) {
			try {
				((CoreActivity) mActivity).showLoadingView(false);
				JSONObject jsonObject = (JSONObject) object;
				// A missing key throws JSONException, which the warning branch below handles.
				String response = jsonObject.getString(JSON_RESPONSE);
				String message = jsonObject.getString(JSON_MESSAGE);
				LogWrapper.d("RegistrationFormFragment", "Registration Response:: " + response);

				// Only this exact pair advances; every other pair, including true with a different
				// message, is treated as an address already in use.
				if(response.equalsIgnoreCase(JSON_TRUE) && message.equalsIgnoreCase(JSON_OK)) {
					emailInput.setError(null);
					emailInput.clearFocus();

					// The address reaches the static field only after the server has accepted it.
					CoreActivity.email = email;
					((CoreActivity) mActivity).fragmentHelper.loadRegistrationWizardInviteFragment(mActivity);

				} else {
					emailInput.requestFocus();
					emailInput.setError(mActivity.getResources().getString(R.string.client_error_duplicate_email));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				AppUtils.logJsonException(mActivity, apiClass, apiMethod, object.toString(), e.getMessage());
				((CoreActivity) mActivity).showLoadingView(false);
				((CoreActivity) mActivity).showErrorView(mActivity.getResources().getString(R.string.title_warning), JSON_ERROR_SERVER);
			} catch (Exception e) {
				e.printStackTrace();
				((CoreActivity) mActivity).showLoadingView(false);
				((CoreActivity) mActivity).showErrorView(mActivity.getResources().getString(R.string.title_error), MESSAGE_UNKNOWN_ERROR);
			}

		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (mActivity != null) {
			// onAttach runs before onCreate, so mActivity is normally the host activity here; the
			// window is set to resize when the keyboard opens.
			mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);

		if(mActivity != null) {
			try {
				// Needs rootView from onCreateView, which runs before this callback.
				uiInitialize(rootView);
				setTypeface();

				incomingHandler = new EmailHandler(this);

				/*
				 * Purpose: Track screen views
				 */
				AnalyticsUtil.getInstance(mActivity).startTrackingScreen("RegistrationForm");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onAttach(Context context) {
		super.onAttach(context);
		if(getActivity() != null) {
			mActivity = (AppCompatActivity) getActivity();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_registration_email, container, false);
		return rootView;
	}

	public void setTypeface() {
		FontManager.overrideFonts(mActivity, wizardLabel , BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, nextButton, BRANDON_BLACK);
	}

	/**
	 * Binds the input and the Next button; the click listener is the only entry point to
	 * validation and the server check.
	 */
	public void uiInitialize(View view) {
		emailInput = view.findViewById(R.id.email_Input);											// Email Input box
		nextButton = view.findViewById(R.id.emailNextButton);										// Next button

		nextButton.setOnClickListener(onClick);
	}

	/**
	 * Shows local validation errors on the input; it holds the fragment weakly, so queued messages
	 * do not keep the fragment reachable.
	 */
	private static class EmailHandler extends Handler {
		private WeakReference<RegistrationEmailFragment> yourActivityWeakReference;
		public EmailHandler(RegistrationEmailFragment activity) {
			yourActivityWeakReference = new WeakReference<RegistrationEmailFragment>(activity);
		}
		public void handleMessage(Message msg) {
			if(yourActivityWeakReference == null) {
				return;
			} else {
				try {
					RegistrationEmailFragment p = yourActivityWeakReference.get();

					switch (msg.what) {
						// Code 2: the input is empty after trimming.
						case 2: {
							p.emailInput.clearFocus();
							p.emailInput.requestFocus();
							p.emailInput.setError(p.mActivity.getResources().getString(R.string.client_error_email));
						}
						break;
						// Code 3: the text was rejected by AppUtils.isValidEmail.
						case 3: {
							p.emailInput.clearFocus();
							p.emailInput.requestFocus();
							p.emailInput.setError(p.mActivity.getResources().getString(R.string.client_error_valid_email));
						}
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
