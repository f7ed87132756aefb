/*
 * Shows a cancellable, untitled dialog for one CoreActivity; tapping its close button dismisses it
 * and, if the network is up, starts NewGameTask, whose reply comes back through iResponseCallback
 * to be parsed with Gson. newInstance keeps one cached instance and reuses it while asked for the
 * same activity, and the constructor builds the dialog once so show and dismiss work any time
 * after.
 */
package com.syratix.app.common.customcomponent.dialogs;

import app.callback2.ResponseCallback;

import app.model.ChallengeResponse2;
import app.model.SyratixSession;
import app.model.ProfileResponse;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syratix.app.R;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.service.async.NewGameTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class SponsorFreePlayDialog {

    /**
     * The last CoreActivity given to newInstance is kept. A call with another activity builds a
     * new dialog for that activity.
     */
    private static SponsorFreePlayDialog sponsorFreePlayDialog;

    /**
     * Owning activity; used to build the dialog, check the network, start the task and show
     * loading and error views, and compared by reference in newInstance.
     */
    private CoreActivity context;
    private Dialog dialog;

    private ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseSuccess(String apiName, String message, Object response) {
            // JSONException and JsonSyntaxException hide the loading view and show the internal-server error. Any
            // other exception only hides the loading view.
            try {
                // A null apiName becomes the empty string because switching on a null String
                // throws NullPointerException; unmatched names do nothing.
                switch (apiName != null ? apiName : "") {
                    case AppConstants.URL_NEW_GAME:
                        executeSponsorFreePlay(response);
                        break;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                context.showLoadingView(false);
                context.showErrorView(context.getResources().getString(R.string.error_message_internal_server), AppConstants.JSON_ERROR_SERVER);
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                context.showLoadingView(false);
                context.showErrorView(context.getResources().getString(R.string.error_message_internal_server), AppConstants.JSON_ERROR_SERVER);
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Exception e) {
                e.printStackTrace();
                context.showLoadingView(false);
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        @Override
        public void onResponseError(String apiName, String message, Object response) {

        }
    };

    private void buildDialog() {
        dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sponsor_free_play);
        // Tapping outside or pressing back closes the dialog without starting a game; only the
        // close button does that.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        TextView tvSubTitle = (TextView) dialog.findViewById(R.id.textView_no_free_plays_left_sub_title);
        ImageButton ibClose = (ImageButton) dialog.findViewById(R.id.imageButton_close);

        FontManager.overrideFonts(context, tvSubTitle, AppConstants.BRANDON_REGULAR);

        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before the request is made, so it closes whether or not the network
                // check passes.
                dialog.dismiss();
                startSponsorGame();
            }
        });
    }

    /**
     * Goes on only when isResponse is true and the message equals JSON_OK ignoring case; malformed
     * JSON throws JsonSyntaxException and game data that is not a JSON object throws
     * JSONException, both shown as the server error by the callback, while a null message gives a
     * NullPointerException that only hides the loading view.
     */
    private void executeSponsorFreePlay(Object response) throws JSONException {
        Gson mGson = new Gson();
        ProfileResponse mProfileResponse = mGson.fromJson(response.toString(), ProfileResponse.class);
        if (mProfileResponse.isResponse() && mProfileResponse.getMessage().equalsIgnoreCase(AppConstants.JSON_OK)) {
            ChallengeResponse2 mChallengeResponse = mProfileResponse.getJson();
            if (mChallengeResponse != null) {
                SyratixSession session = new SyratixSession();
                String session_json = mChallengeResponse.getGameData();
                JSONObject jsonObject = new JSONObject(session_json);
            }
        }

    }

    public SponsorFreePlayDialog(CoreActivity context) {
        this.context = context;
        buildDialog();
    }

    public static SponsorFreePlayDialog newInstance(CoreActivity context) {
        // Reference comparison: asking again with the same activity returns the cached dialog,
        // while asking with another activity builds and caches a new one for it.
        if (sponsorFreePlayDialog == null || sponsorFreePlayDialog.context != context) {
            sponsorFreePlayDialog = new SponsorFreePlayDialog(context);
        }
        return sponsorFreePlayDialog;
    }

    private void startSponsorGame() {
        try {
            // Without a network only an alert is shown; exceptions from the check or the task
            // launch are printed and otherwise ignored.
            if (AppUtils.isNetworkAvailable(context)) {
                new NewGameTask(context, false, iResponseCallback).execute();
            } else {
                AppUtils.alertDialog(context, R.string.no_network, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        // The isShowing guards make repeated dismiss or show calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }
}
