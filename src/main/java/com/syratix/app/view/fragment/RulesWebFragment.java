/*
 * Shows the official rules page in a WebView, with a back button that returns to a screen chosen
 * by the origin string the fragment was created with. The origin is set on the field by
 * newInstance and also stored in the arguments, and onCreateView restores it from there when the
 * field is null. onAttach takes the host activity, and onActivityCreated then wires the views and
 * records an analytics screen view, but only when an activity is held. The back handler treats the
 * host as a CoreActivity, closes its menu if open, and uses its fragmentHelper to load the
 * matching screen.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.core.CoreActivity;

public class RulesWebFragment extends Fragment {
	private AppCompatActivity mActivity;
	private View rootView;
	private Button btnHIWOfficialRulesBack;
	private WebView webView;
	private String fromWhere;

	/**
	 * from must not be null. A null value throws when back is pressed, the catch swallows it, and
	 * the button does nothing. from is kept in the arguments so it survives recreation; the
	 * activity is not.
	 */
	public static RulesWebFragment newInstance(AppCompatActivity activity, String from) {
		RulesWebFragment fragment = new RulesWebFragment();
        fragment.fromWhere = from;
		Bundle args = new Bundle();
		args.putString("from", from);
		fragment.setArguments(args);
		fragment.mActivity = activity;
		return fragment;
	}

	/**
	 * The framework calls this empty constructor when it recreates the fragment, so fromWhere and
	 * mActivity stay null until onCreateView and onAttach fill them.
	 */
	public RulesWebFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (fromWhere == null && getArguments() != null) {
			fromWhere = getArguments().getString("from");
		}
		rootView = inflater.inflate(R.layout.fragment_rules_web, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without a held activity neither the views nor tracking are set up, so the back button
		// has no listener.
		if (mActivity != null) {
			try {
				uiInitialize(rootView);
				// GA tracking for app rules
				AnalyticsUtil.getInstance(mActivity).startTrackingScreen(
						"Official Rules");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (getActivity() != null) {
			mActivity = (AppCompatActivity) getActivity();
		}
	}

	private void uiInitialize(View view) {
		if (mActivity != null) {
			try {
				btnHIWOfficialRulesBack = (Button) view
						.findViewById(R.id.btn_hiw_official_rules_back);
				btnHIWOfficialRulesBack.setOnClickListener(onClick);

				webView = (WebView) view.findViewById(R.id.wv_rules);
				webView.loadUrl("https://api.sample.example/app/"+AppConstants.LEGAL_RULES_PHP);
				webView.getUrl();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The switch on the view id means only the back button acts, even though the listener could be
	 * attached to other views.
	 */
	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (mActivity != null) {
				try {
					// If the host is not a CoreActivity, this cast throws, the catch below prints
					// it, and the click does nothing.
					if (((CoreActivity) mActivity).isMenuOpen) {
						((CoreActivity) mActivity).closeMenuList();
					}
					switch (view.getId()) {
					case R.id.btn_hiw_official_rules_back:
                        // Matching ignores case, so "about" and "ABOUT" both go to the about
                        // screen. The how-it-works constant loads that screen, "About" or "Contact
                        // Us" load about, and "SignUp" goes back. Any other origin loads the rules
                        // list.
                        if(fromWhere.equalsIgnoreCase(AppConstants.TXT_HOW_IT_WORKS)){
                            ((CoreActivity) mActivity).fragmentHelper.loadHowItWorksFragment(mActivity);
                        }else if(fromWhere.equalsIgnoreCase("About") ||fromWhere.equalsIgnoreCase("Contact Us")){
                            ((CoreActivity) mActivity).fragmentHelper.loadAboutFragment(mActivity);
                        }else if(fromWhere.equalsIgnoreCase("SignUp")){
                            // This returns at once to the previous back-stack entry instead of
                            // loading a new fragment.
                            getFragmentManager().popBackStackImmediate();
                        }else{
                            ((CoreActivity) mActivity).fragmentHelper.loadRulesFragment(mActivity);
                        }
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Sends a plain-text send intent with the one address as the recipient array and shows a
	 * chooser. Nothing happens when no activity is held, and a failure to start is only printed.
	 */
	public void openEmailClient(String strMailAddress) {
		if (mActivity != null) {
			try {
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType(AppConstants.TXT_PLAIN_TEXT);
				emailIntent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { strMailAddress });
				mActivity.startActivity(Intent.createChooser(emailIntent,
						AppConstants.TXT_SEND_MAIL));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
