/*
 * Fetches the jackpot payout parameters in the background. doInBackground hands the payout-params
 * URL and the caller's callback to a ServerRequest and calls send, with no request body. Results
 * reach the caller only through that callback, because the task itself returns nothing.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import app.callback2.ResponseCallback;
import com.syratix.app.common.Util.ServerRequest;

public class GetJackpotPayoutParamsTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    private ResponseCallback iResponseCallback;

    private ProgressDialog prDialog = null;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        try {


            new ServerRequest(context,
                    AppConstants.URL_GET_PAYOUT_PARAMS,
                    iResponseCallback).send();

        } catch (Exception e) {
            // Any exception while building or sending the request is only printed here. This block
            // does not call the callback, so the caller hears nothing from it.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

    public GetJackpotPayoutParamsTask(Context context,
                                      ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
    }
}
