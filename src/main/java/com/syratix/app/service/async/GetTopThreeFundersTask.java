/*
 * Fetches the top three funders in the background by handing the URL and the caller's callback to
 * a ServerRequest and calling send. No request body or user credentials are attached.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import android.content.Context;
import android.os.AsyncTask;

import app.callback2.ResponseCallback;
import com.syratix.app.common.Util.ServerRequest;

public class GetTopThreeFundersTask extends AsyncTask<Void, Void, Void> {

    private Context context;

    private ResponseCallback iResponseCallback;

    @Override
    protected Void doInBackground(Void... arg0) {
        try {

            new ServerRequest(context,
                    AppConstants.URL_GET_TOP_THREE_FUNDERS,
                    iResponseCallback).send();

        } catch (Exception e) {
            // Failures are only printed, so the callback is not called from here.
            e.printStackTrace();
        }
        return null;
    }

    public GetTopThreeFundersTask(Context context,
                                  ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;

    }
}
