/*
 * Third registration step: offers an optional invite code and then moves on to the name step. Next
 * stores the typed text in the static CoreActivity.inviteCode before navigating, while Skip
 * navigates without touching that field. No validation or server call happens on this screen.
 * Views are bound in onActivityCreated from the layout that onCreateView inflated, and both
 * buttons share one click listener.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.core.CoreActivity;

import java.lang.ref.WeakReference;

import static com.syratix.app.common.Util.AppConstants.BRANDON_BLACK;

public class RegistrationInviteFragment extends Fragment {
	private AppCompatActivity mActivity;
	private EditText 		inviteCodeInput;
	private Button 			nextButton;
	private View 			rootView;
	private TextView 		inviteBlurb;
	private Button 			skipButton;
	private TextView 		wizardLabel;
	private InviteHandler incomingHandler;
	private String 			InviteCode;

	public static RegistrationInviteFragment newInstance(AppCompatActivity context) {
		RegistrationInviteFragment f = new RegistrationInviteFragment();
		f.mActivity = context;
		boolean isNewRegistration = CoreActivity.isNewRegistration;

		return f;
	}

	/**
	 * Closes the keyboard first, then chooses between the two buttons by view id.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mActivity != null) {
				try {
					((CoreActivity) mActivity).closeKeyboard(v);
					switch(v.getId()) {
						case R.id.inviteNextButton:
							// The text is stored exactly as typed, untrimmed and possibly empty;
							// nothing here checks it.
							CoreActivity.inviteCode =  inviteCodeInput.getText().toString();
							((CoreActivity) mActivity).fragmentHelper.loadRegistrationWizardNameFragment(mActivity);
							break;
						// Skip leaves CoreActivity.inviteCode at whatever value it already held.
						case R.id.skipButton:
							((CoreActivity) mActivity).fragmentHelper.loadRegistrationWizardNameFragment(mActivity);
							break;
					}
				} catch(Exception e) {
				}
			}
		}
	};

	/**
	 * Sets the keyboard resize mode, binds views, applies fonts and starts screen tracking;
	 * rootView is already set because onCreateView runs first.
	 */
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		if (mActivity != null) {
			try {
				mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				uiInitialize(rootView);
				setTypeface();

				incomingHandler = new InviteHandler(this);

				AnalyticsUtil.getInstance(mActivity).startTrackingScreen("RegistrationForm");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Replaces the activity set by newInstance with the activity the fragment is actually attached
	 * to.
	 */
	public void onAttach(Context context) {
		super.onAttach(context);
		if (getActivity() != null) {
			mActivity = (AppCompatActivity) getActivity();
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_registration_invite, container, false);
		return rootView;
	}

	public void setTypeface() {
		FontManager.overrideFonts(mActivity, wizardLabel , BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, nextButton, BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, inviteBlurb, BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, inviteBlurb, BRANDON_BLACK);
		FontManager.overrideFonts(mActivity, skipButton, BRANDON_BLACK);
	}

	/**
	 * Both buttons share the onClick listener, which switches on the view id.
	 */
	public void uiInitialize(View view) {
		inviteCodeInput = view.findViewById(R.id.invite_suggest_Input);						// Invite code input box
		wizardLabel =  view.findViewById(R.id.wizardLabel);
		nextButton = view.findViewById(R.id.inviteNextButton);									// Next button
		skipButton = view.findViewById(R.id.skipButton);

		nextButton.setOnClickListener(onClick);
		skipButton.setOnClickListener(onClick);
	}

	/**
	 * Holds the fragment through a weak reference, like the handlers in the phone and email steps.
	 */
	private static class InviteHandler extends Handler {
		private WeakReference<RegistrationInviteFragment> yourActivityWeakReference;
		public InviteHandler(RegistrationInviteFragment activity) {
			yourActivityWeakReference = new WeakReference<RegistrationInviteFragment>(activity);
		}
		public void handleMessage(Message msg) {
		}
	}
}
