/*
 * Collects a zip code as the registration wizard step that leads to the registration screen.
 * newInstance or onAttach supplies the host activity, and onCreateView inflates the layout.
 * onActivityCreated then finds the widgets, applies fonts, builds ZipCodeIncomingHandler and
 * starts screen tracking. Pressing next checks only the trimmed length. A short entry posts code
 * 14, which the handler turns into focus and an error on the field. An entry of five or more
 * characters is stored in a static field on CoreActivity before fragmentHelper loads the
 * registration fragment.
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

public class ZipCodeFragment extends Fragment {

  /**************************** Member Variables ****************************************************/

  private AppCompatActivity mActivity;
  private TextView wizardLabel;

  private EditText zipCodeInput;

  private Button nextButton;

  private View rootView;

  /**
   * Untrimmed text read from the input on the last next-button press.
   */
  private String zipCode;

  private ZipCodeIncomingHandler incomingHandler;

  /**************************** Listeners *****************************************************************/

  private View.OnClickListener onClick = new View.OnClickListener() {

    // The cast requires a CoreActivity host; any exception here is caught and printed rather than
    // leaving the click.
    @Override public void onClick(View v) {
      try {
        if (mActivity != null) {
          // Hide Keyboard and Remove Focus from Edit Text
          ((CoreActivity) mActivity).closeKeyboard(v);

          // Check Which view was clicked
          switch (v.getId()) {
            case R.id.btn_next_zipcode:

              zipCode = zipCodeInput.getText().toString();
              // Zip code is shorter than five characters
              if (zipCode.trim().length() < 5) {
                // The test is length only, on trimmed text: "1234" sends 14, while " 12345 ",
                // "ABCDE" and "123456789" all pass, since neither digits nor an upper limit are
                // checked.
                incomingHandler.sendEmptyMessage(14);

                // Stays on this step with nothing stored.
                return;
              }

              // Saved untrimmed, so " 12345 " keeps its spaces in the static CoreActivity field.
              CoreActivity.zipCode = zipCode;
              // Next wizard step: registration
              ((CoreActivity) mActivity).fragmentHelper.loadRegistrationFragment(mActivity);

              break;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  /******************** Lifecycle ******************************************************************/
  public ZipCodeFragment() {
  }

  /**
   * Sets the activity directly; onAttach overwrites it with getActivity() when that is non-null,
   * including for system-rebuilt instances.
   */
  public static ZipCodeFragment newInstance(AppCompatActivity activity) {
    ZipCodeFragment f = new ZipCodeFragment();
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

        // Bound to the main thread's looper, so the error is applied on the UI thread after the
        // click returns and closeKeyboard has run.
        incomingHandler = new ZipCodeIncomingHandler(this);
        AnalyticsUtil.getInstance(mActivity).startTrackingScreen("RegistrationWizardName");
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
    rootView = inflater.inflate(R.layout.fragment_registration_zipcode, container, false);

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
    zipCodeInput = (EditText) view.findViewById(R.id.zipCode_input);

    wizardLabel = (TextView) view.findViewById(R.id.wizard_label);

    nextButton = (Button) view.findViewById(R.id.btn_next_zipcode);
    // Only btn_next_zipcode is handled by the listener's switch.
    nextButton.setOnClickListener(onClick);
  }

  /*************************************** IncomingHandler ****************************************/
  private static class ZipCodeIncomingHandler extends Handler {
    /** A weak reference to prevent memory leak. */
    private WeakReference<ZipCodeFragment> yourActivityWeakReference;

    public ZipCodeIncomingHandler(ZipCodeFragment activity) {
      this.yourActivityWeakReference = new WeakReference<ZipCodeFragment>(activity);
    }

    /**
     * Code 14 is the only one handled; it focuses the zip field and shows the shared empty-field
     * message, and other codes do nothing.
     */
    @Override public void handleMessage(Message msg) {
      if (yourActivityWeakReference != null) {
        try {
          ZipCodeFragment fragment = yourActivityWeakReference.get();
          switch (msg.what) {
            case 14:
              fragment.zipCodeInput.requestFocus();
              fragment.zipCodeInput.setError(fragment.mActivity.getResources().getString(R.string.fields_cant_be_empty));
              break;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
