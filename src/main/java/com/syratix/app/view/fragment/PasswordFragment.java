/*
 * Collects a password and its retyped copy as the registration wizard step before the zip code.
 * newInstance or onAttach supplies the host activity, and onCreateView inflates the layout.
 * onActivityCreated then finds the widgets, sets fonts, builds PasswordIncomingHandler and starts
 * screen tracking. On next, three checks run in order, and the first failure posts code 13, 9 or
 * 10 to the handler, which focuses the matching field and sets an error. When all pass, both
 * strings go into static CoreActivity fields and fragmentHelper loads the zip code step.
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
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.core.CoreActivity;

import java.lang.ref.WeakReference;

public class PasswordFragment extends Fragment {

  /**************************** Member Variables ****************************************************/

  private AppCompatActivity mActivity;
  private TextView wizardLabel;

  private EditText passwordInput;
  private EditText reTypePasswordInput;

  private Button nextButton;

  private View rootView;

  /**
   * Raw text of both inputs; the blank checks trim, but the comparison and the stored values use
   * the text as typed.
   */
  private String password;
  private String reTypePassword;

  /**
   * Created in onActivityCreated; codes 13, 9 and 10 only have meaning between this class's
   * onClick and handleMessage.
   */
  private PasswordIncomingHandler incomingHandler;

  /**************************** Listeners *****************************************************************/

  private View.OnClickListener onClick = new View.OnClickListener() {

    // The cast requires a CoreActivity host; exceptions raised here are caught without logging.
    @Override public void onClick(View v) {
      try {
        if (mActivity != null) {
          // Hide Keyboard and Remove Focus from Edit Text
          ((CoreActivity) mActivity).closeKeyboard(v);

          // Check Which view was clicked
          switch (v.getId()) {
            case R.id.btn_next_password:

              password = passwordInput.getText().toString();
              reTypePassword = reTypePasswordInput.getText().toString();
              // Password is Empty
              if (password.trim().length() == 0) {
                // Only the first failing check reports, so a blank password sends 13 even when the
                // retype is blank as well.
                incomingHandler.sendEmptyMessage(13);
              }
              else if (reTypePassword.trim().length() == 0) {
                // 9 means the password is filled but the retype trims to nothing.
                incomingHandler.sendEmptyMessage(9);
              }
              else if (!password.equals(reTypePassword)) {
                // The comparison is exact and untrimmed: "abc" against "abc " differs by the
                // trailing space and sends 10, and letter case matters.
                incomingHandler.sendEmptyMessage(10);
              }
              else {
                // Both copies are kept in static CoreActivity fields, though they are equal at
                // this point.
                CoreActivity.regPassword = password;
                CoreActivity.reTypePassword = reTypePassword;

                // Next wizard step: zip code
                ((CoreActivity) mActivity).fragmentHelper.loadRegistrationWizardZipCodeFragment(mActivity);
              }
              break;
          }
        }
      } catch (Exception e) {
      }
    }
  };

  /******************** Lifecycle ******************************************************************/
  public PasswordFragment() {
  }

  /**
   * Sets the activity directly; onAttach overwrites it with getActivity() when that is non-null,
   * including for system-rebuilt instances.
   */
  public static PasswordFragment newInstance(AppCompatActivity activity) {
    PasswordFragment f = new PasswordFragment();
    f.mActivity = activity;

    return f;
  }

  /**
   * Runs after onCreateView, so rootView is inflated; the resize mode is set on the activity
   * window and outlasts this step.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (mActivity != null) {
      try {

        // Resize layout when the keyboard is shown
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // uiInitialize must precede setTypeface, which uses the wizardLabel and nextButton fields
        // it assigns.
        uiInitialize(rootView);

        setTypeface();

        // Bound to the main thread's looper, so the errors are applied on the UI thread after the
        // click returns.
        incomingHandler = new PasswordIncomingHandler(this);

        AnalyticsUtil.getInstance(mActivity).startTrackingScreen("RegistrationWizardPassword");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Whenever attached, getActivity() takes priority over the activity given to newInstance.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (getActivity() != null) {
      mActivity = (AppCompatActivity) getActivity();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the view; rootView keeps it for
    // onActivityCreated.
    rootView = inflater.inflate(R.layout.fragment_registration_password, container, false);

    return rootView;
  }

  /************************************Font methods ************************************************/

  /**
   * Setting Typefaces to UI Elements
   */
  public void setTypeface() {

    // Labels
    FontManager.overrideFonts(mActivity, wizardLabel, AppConstants.BRANDON_BLACK);

    // Buttons et al
    FontManager.overrideFonts(mActivity, nextButton, AppConstants.BRANDON_BLACK);
  }

  /**
   * Inflating views and adding listeners to views
   */
  public void uiInitialize(View view) {
    passwordInput = (EditText) view.findViewById(R.id.password_input);
    reTypePasswordInput = (EditText) view.findViewById(R.id.retype_input);

    wizardLabel = (TextView) view.findViewById(R.id.wizard_label);

    nextButton = (Button) view.findViewById(R.id.btn_next_password);
    // Only btn_next_password is handled by the listener's switch.
    nextButton.setOnClickListener(onClick);
  }

  /*************************************** IncomingHandler ****************************************/
  private static class PasswordIncomingHandler extends Handler {
    /** A weak reference to prevent memory leak. */
    private WeakReference<PasswordFragment> yourActivityWeakReference;

    public PasswordIncomingHandler(PasswordFragment activity) {
      this.yourActivityWeakReference = new WeakReference<PasswordFragment>(activity);
    }

    /**
     * Codes 13 and 9 show the shared empty-field message on the password and retype fields
     * respectively. Code 10 shows the mismatch message on the retype field and leaves the first
     * entry untouched.
     */
    @Override public void handleMessage(Message msg) {
      if (yourActivityWeakReference != null) {
        try {
          PasswordFragment fragment = yourActivityWeakReference.get();
          switch (msg.what) {
            case 13:
              fragment.passwordInput.requestFocus();
              fragment.passwordInput.setError(fragment.mActivity.getResources().getString(R.string.fields_cant_be_empty));
              break;

            case 9:
              fragment.reTypePasswordInput.requestFocus();
              fragment.reTypePasswordInput.setError(fragment.mActivity.getResources().getString(R.string.fields_cant_be_empty));
              break;

            case 10:
              fragment.reTypePasswordInput.requestFocus();
              fragment.reTypePasswordInput.setError(fragment.mActivity.getResources().getString(R.string.password_mismatch));
              break;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
