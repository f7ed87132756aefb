/*
 * Collects a first and last name as one step of the registration wizard. The host activity comes
 * from newInstance or onAttach, and onCreateView inflates the layout. onActivityCreated then finds
 * the widgets, sets fonts, creates the handler and starts screen tracking, in that order. Pressing
 * next checks both fields after trimming. A failing check posts a numbered message that
 * NameIncomingHandler turns into focus plus an error on one field. A passing check stores both
 * names in static fields on CoreActivity and asks its fragmentHelper to load the nickname step.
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

public class NameFragment extends Fragment {

  /**************************** Member Variables ****************************************************/

  private AppCompatActivity mActivity;
  private TextView wizardLabel;

  private EditText firstNameInput;
  private EditText lastNameInput;

  private Button nextButton;

  private TextView inviteBlurb;

  private View rootView;

  /**
   * Untrimmed text read from the inputs on the last next-button press; only the trimmed length is
   * ever tested.
   */
  private String firstName;
  private String lastName;

  /**
   * Created in onActivityCreated; the codes it receives, 11 and 12, only have meaning between this
   * class's onClick and handleMessage.
   */
  private NameIncomingHandler incomingHandler;

  /**************************** Listeners *****************************************************************/

  private View.OnClickListener onClick = new View.OnClickListener() {

    // The cast requires the host to be a CoreActivity; any exception in this method, including a
    // failed cast, is caught and printed rather than leaving the click.
    @Override public void onClick(View v) {
      try {
        if (mActivity != null) {
          // Hide Keyboard and Remove Focus from Edit Text
          ((CoreActivity) mActivity).closeKeyboard(v);

          // Check Which view was clicked
          switch (v.getId()) {
            case R.id.btn_next_name:

              firstName = firstNameInput.getText().toString();
              lastName = lastNameInput.getText().toString();
              // First name or Last Name is Empty
              if (firstName.trim().length() == 0 || lastName.trim().length() == 0) {
                // The last name is tested first, so when both are blank only the last-name field
                // gets the error: first "" with last "" sends 12, while first " " with last "Lee"
                // sends 11.
                if (lastName.trim().length() == 0) {
                  // Posting through the handler defers the focus and error until this click
                  // returns, so they are applied after closeKeyboard has cleared focus.
                  incomingHandler.sendEmptyMessage(12);
                } else if (firstName.trim().length() == 0) {
                  incomingHandler.sendEmptyMessage(11);
                }

                // Returning keeps the wizard on this step with nothing stored.
                return;
              }

              // The stored names keep any surrounding spaces, so " Ann " is saved as typed; the
              // static CoreActivity fields outlive this fragment instance.
              CoreActivity.firstName = firstNameInput.getText().toString();
              CoreActivity.lastName = lastNameInput.getText().toString();
              // Next wizard step: nickname
              ((CoreActivity) mActivity).fragmentHelper.loadRegistrationWizardNicknameFragment(mActivity);

              break;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  /******************** Lifecycle ******************************************************************/
  public NameFragment() {
  }

  /**
   * Sets the activity directly on the new instance; onAttach replaces it with getActivity() when
   * that is non-null, which also covers instances the system rebuilds through the empty
   * constructor.
   */
  public static NameFragment newInstance(AppCompatActivity activity) {
    NameFragment f = new NameFragment();
    f.mActivity = activity;

    return f;
  }

  /**
   * Runs after onCreateView, so rootView is already inflated; when mActivity is null nothing is
   * wired and the next button gets no listener.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (mActivity != null) {
      try {

        // Resize layout when the keyboard is shown
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // uiInitialize must come before setTypeface, which reads the wizardLabel and nextButton
        // fields it assigns.
        uiInitialize(rootView);

        setTypeface();

        // The no-argument Handler binds to this main thread's looper, so messages sent from
        // onClick are handled on the UI thread.
        incomingHandler = new NameIncomingHandler(this);
        AnalyticsUtil.getInstance(mActivity).startTrackingScreen("RegistrationWizardName");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Whenever attached, the activity from getActivity() takes priority over the one passed to
   * newInstance.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (getActivity() != null) {
      mActivity = (AppCompatActivity) getActivity();
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself; rootView keeps it for onActivityCreated.
    rootView = inflater.inflate(R.layout.fragment_registration_name, container, false);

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
    FontManager.overrideFonts(mActivity, inviteBlurb, AppConstants.BRANDON_BLACK);
  }

  /**
   * Inflating views and adding listeners to views
   */
  public void uiInitialize(View view) {
    // The casts fix the widget types that the click listener and setTypeface rely on.
    firstNameInput = (EditText) view.findViewById(R.id.first_name_input);
    lastNameInput = (EditText) view.findViewById(R.id.last_name_input);

    wizardLabel = (TextView) view.findViewById(R.id.wizard_label);

    nextButton = (Button) view.findViewById(R.id.btn_next_name);
    // The listener switches on the clicked id, so only btn_next_name triggers validation.
    nextButton.setOnClickListener(onClick);
  }

  /*************************************** IncomingHandler ****************************************/
  private static class NameIncomingHandler extends Handler {
    /** A weak reference to prevent memory leak. */
    private WeakReference<NameFragment> yourActivityWeakReference;

    public NameIncomingHandler(NameFragment activity) {
      this.yourActivityWeakReference = new WeakReference<NameFragment>(activity);
    }

    @Override public void handleMessage(Message msg) {
      if (yourActivityWeakReference != null) {
        try {
          NameFragment fragment = yourActivityWeakReference.get();
          switch (msg.what) {
            // 11 comes only from a blank first name with a filled last name.
            case 11:
              fragment.firstNameInput.requestFocus();
              fragment.firstNameInput.setError(fragment.mActivity.getResources().getString(R.string.fields_cant_be_empty));
              break;

            // 12 comes from any blank last name, including when the first name is blank too.
            case 12:
              fragment.lastNameInput.requestFocus();
              fragment.lastNameInput.setError(fragment.mActivity.getResources().getString(R.string.fields_cant_be_empty));
              break;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
}
