/*
 * First step of a registration wizard: collects a cell phone number, asks the server whether it is
 * already registered, and passes the digits on. Key events on the input start the server duplicate
 * check whenever the field holds exactly ten digits, and the task's callback sets or clears an
 * error on the field. The Next click refuses to advance while that error is set, so the server
 * reply gates the step. Local validation errors go through CellHandler as message codes 7 (empty)
 * and 8 (not ten digits). An accepted number is stored digits-only in the static
 * CoreActivity.cellPhoneNumber before the email step loads.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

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

import org.json.JSONException;
import org.json.JSONObject;

import static com.syratix.app.common.Util.AppConstants.BLANK_STRING;
import static com.syratix.app.common.Util.AppConstants.BRANDON_BLACK;
import static com.syratix.app.common.Util.AppConstants.JSON_ERROR_SERVER;
import static com.syratix.app.common.Util.AppConstants.JSON_FALSE;
import static com.syratix.app.common.Util.AppConstants.JSON_INVALID;
import static com.syratix.app.common.Util.AppConstants.JSON_MESSAGE;
import static com.syratix.app.common.Util.AppConstants.JSON_OK;
import static com.syratix.app.common.Util.AppConstants.JSON_RESPONSE;
import static com.syratix.app.common.Util.AppConstants.JSON_TRUE;
import static com.syratix.app.common.Util.AppConstants.MESSAGE_TIMEOUT_ERROR;
import static com.syratix.app.common.Util.AppConstants.MESSAGE_UNKNOWN_ERROR;

public class RegistrationCellFragment extends Fragment implements View.OnKeyListener{
	/**
	 * Host activity, cast to CoreActivity for keyboard, loading, error and navigation calls; most
	 * callbacks skip their work when it is null.
	 */
	private AppCompatActivity mActivity;
	private EditText 		cellPhoneInput;
	private Button 			nextButton;
	private View 			rootView;
	/**
	 * Created in onActivityCreated; the click and key paths that post codes 7 and 8 depend on it
	 * being set by the time the user can type or tap.
	 */
	private CellHandler 	incomingHandler;
	private TextView		wizardLabel;
	private ScrollView 		mainView;
	/**
	 * Last value read from the input: onClick keeps the formatted text, while onKey keeps digits
	 * only.
	 */
	String 					cellNumber;

	/**
	 * Sets mActivity up front; onAttach then replaces it with the attached activity, which also
	 * covers instances the framework recreates without this factory.
	 */
	public static RegistrationCellFragment newInstance(AppCompatActivity context) {
		RegistrationCellFragment f = new RegistrationCellFragment();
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
						case R.id.cellNextButton:
							// An error left on the field by the server reply or by the handler
							// blocks advancing, and the click then does nothing.
							if(cellPhoneInput.getError() != null && cellPhoneInput.getError().length() > 0) {
								return;
							} else {
								cellNumber = cellPhoneInput.getText().toString();

								// Whitespace-only input counts as empty and gets code 7.
								if(cellNumber.trim().length() == 0) {
									incomingHandler.sendEmptyMessage(7);
								} else if (cellNumber.replaceAll("[^\\d]", "").length() != 10) {
									incomingHandler.sendEmptyMessage(8);
								} else {
									// Stored digits-only, with the watcher's punctuation removed,
									// in the static CoreActivity field before navigation moves to
									// the email step.
									CoreActivity.cellPhoneNumber =  cellPhoneInput.getText().toString().replaceAll("[^\\d]","");
									((CoreActivity) mActivity).fragmentHelper.loadRegistrationWizardEmailFragment(mActivity);
								}
							}
							break;
					}
				} catch(Exception e) {
				}
			}
		}
	};

	private void setTypeface() {
		FontManager.overrideFonts(mActivity, wizardLabel , BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, nextButton, BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, cellPhoneInput , BRANDON_BLACK);
	}

	/**
	 * Binds views from the inflated layout, so it must run after onCreateView has set rootView.
	 */
	private void uiInitialize(View view) {
		if (mActivity != null) {
			try {
				wizardLabel = view.findViewById(R.id.wizardLabel);
				nextButton = view.findViewById(R.id.cellNextButton);
				cellPhoneInput = view.findViewById(R.id.cellPhoneNumberInput);					// Cellphone number input box
				mainView = view.findViewById(R.id.mainView);							// Main scrollview
				// The watcher inserts punctuation while typing. That is why Next and onKey
				// strip everything but digits before checking the length.
				cellPhoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher());	// Text Formatting the Cellphone Number
				cellPhoneInput.setOnKeyListener(this);											// Backspace or Delete key capture
				nextButton.setOnClickListener(onClick);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);

		if (mActivity != null) {
			try {
				// Resizes the window when the keyboard opens, so the layout shrinks above it
				// instead of being covered.
				mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				// rootView is set in onCreateView, which the framework runs before this callback,
				// so the views exist here.
				uiInitialize(rootView);
				setTypeface();

				incomingHandler = new CellHandler(this);

				AnalyticsUtil.getInstance(mActivity).startTrackingScreen("RegistrationForm");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onAttach(Context context) {
		super.onAttach(context);
		if (getActivity() != null) {
			mActivity = (AppCompatActivity) getActivity();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_registration_cell, container, false);
		return rootView;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (mActivity != null) {
			try {
				if (event.isShiftPressed()) {	// If shift is held, release the listener
					return false;
				} else {
					if(AppUtils.isNetworkAvailable(mActivity)) {
						if (v.getId()==R.id.cellPhoneNumberInput) {
							// Strips the formatting so that only digits are counted; for example,
							// "(555) 555-01" gives 8 digits.
							cellNumber = cellPhoneInput.getText().toString().trim().replaceAll("[^\\d]", "");

							// Delete passes through and clears any error, so editing a rejected
							// number also removes the server's message.
							if(keyCode == KeyEvent.KEYCODE_DEL) {
								cellPhoneInput.setError(null);
								return false;
							}

							// With fewer or more than ten digits the key passes through and any
							// error is cleared; the server check starts only at exactly ten.
							if (cellNumber.length()!=10) {
								cellPhoneInput.setError(null);
								return false;
							}

							if (cellNumber.length() == 0) {
								incomingHandler.sendEmptyMessage(7);
							} else if (cellNumber.length() != 10) {
								incomingHandler.sendEmptyMessage(8);
							} else {
								// The phone number goes in the third argument, with blanks for the
								// other two; the email step fills the first argument instead.
								DuplicateUserCheckTask duplicateUserCheckTask;
								duplicateUserCheckTask = new DuplicateUserCheckTask(mActivity, 	BLANK_STRING, BLANK_STRING,
										cellNumber, iResponseCallback);
								duplicateUserCheckTask.execute();
							}
						}
						// Reached when the field holds ten digits or the view is not the phone
						// input; the key is consumed, so a further digit is not added to a
						// ten-digit number.
						return true;
					} else {
						// Without a network no check runs; the dialog is shown and the key falls
						// through to the field.
						AppUtils.alertDialog(mActivity, R.string.msg_check_network, false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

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
				// getString throws JSONException when either key is missing, which leads to the
				// warning branch below.
				String response = jsonObject.getString(JSON_RESPONSE);
				String message = jsonObject.getString(JSON_MESSAGE);
				LogWrapper.d("RegistrationFormFragment", "Registration Response:: " + response);

				// Three outcomes: false/invalid marks the number invalid, true/OK clears the error
				// so Next can proceed, and any other pair is treated as a number already in use.
				if(response.equalsIgnoreCase(JSON_FALSE) && message.equalsIgnoreCase(JSON_INVALID)) {
					cellPhoneInput.requestFocus();
					cellPhoneInput.setError(mActivity.getResources().getString(R.string.client_error_invalid_cellphone));
				} else if (response.equalsIgnoreCase(JSON_TRUE) && message.equalsIgnoreCase(JSON_OK)) {
					cellPhoneInput.setError(null);
					cellPhoneInput.clearFocus();
				} else {
					cellPhoneInput.requestFocus();
					cellPhoneInput.setError(mActivity.getResources().getString(R.string.client_error_duplicate_cell));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Records the raw reply and the parse message before showing the server-error
				// warning.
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

	/**
	 * Shows local validation errors on the input; it holds the fragment weakly, so a queued
	 * message does not keep the fragment reachable.
	 */
	private static class CellHandler extends Handler {
		private WeakReference<RegistrationCellFragment> yourActivityWeakReference;
		public CellHandler(RegistrationCellFragment activity) {
			yourActivityWeakReference = new WeakReference<RegistrationCellFragment>(activity);
		}
		/**
		 * Both codes clear focus, request it again and then set the error text; any other code is
		 * ignored.
		 */
		public void handleMessage(Message msg) {
			if(yourActivityWeakReference == null) {
				return;
			} else {
				try {
					RegistrationCellFragment p = yourActivityWeakReference.get();

					switch (msg.what) {
						case 7: {
							p.cellPhoneInput.clearFocus();
							p.cellPhoneInput.requestFocus();
							p.cellPhoneInput.setError(p.mActivity.getResources().getString(R.string.client_error_invalid_cellphone));
						}
						break;
						case 8: {
							p.cellPhoneInput.clearFocus();
							p.cellPhoneInput.requestFocus();
							// Code 8 uses this fixed English text, while code 7 uses a string
							// resource.
							p.cellPhoneInput.setError("Please enter a valid, 10 digit phone number");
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
