/*
 * Sends a free-play token request on a worker thread by building a ServerRequest for that endpoint
 * with no payload and calling send; the callback passed in is handed straight through.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import android.content.Context;
import android.os.AsyncTask;

import com.syratix.app.common.Util.ServerRequest;
import app.callback2.ResponseCallback;

public class FreePlayTokenTask extends AsyncTask<Void, Void, Void> {

	private Context context;
	private ResponseCallback iResponseCallback;

	@Override
	protected Void doInBackground(Void... params) {

		try {

			new ServerRequest(context,
					AppConstants.URL_SEND_FREE_PLAY_TOKEN,
					iResponseCallback).send();

		} catch (Exception e) {
			// Failures are only printed; the callback is not told.
			e.printStackTrace();
		}

		return null;
	}

	public FreePlayTokenTask(Context context,
			ResponseCallback iResponseCallback) {
		this.context = context;
		this.iResponseCallback = iResponseCallback;
	}

}
