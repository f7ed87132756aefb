/*
 * Saves the user's queue point exchange settings on the server. The constructor takes the opt-in
 * flag, the limit flag and the limit maximum as ints. doInBackground writes them under the literal
 * keys opt_in, is_limit and limit_max, adds the stored user id and token, and nests the result
 * under JSON_OBJ. It then passes this to ServerRequest for
 * URL_UPDATE_QUEUE_POINT_EXCHANGE_SETTINGS. Exceptions are only printed.
 */
package com.syratix.app.service.async;

import com.syratix.app.common.Util.AppConstants;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import com.syratix.app.common.Util.ServerRequest;
import com.syratix.app.common.Util.SharedPrefUtil;
import app.callback2.ResponseCallback;

public class QueuePointExchangeUpdateTask extends AsyncTask<Void, Void, Void> {

    private ResponseCallback iResponseCallback;
    private Context context;
    private int userId;
    private int isOptIn;
    private int isLimit;
    private int limitMax;

    protected Void doInBackground(Void... param) {
        try {
            JSONObject obj = new JSONObject();
            // The three values are sent exactly as the caller gave them. Nothing here checks their
            // range or makes limitMax depend on isLimit.
            obj.put("opt_in", isOptIn);
            obj.put("is_limit", isLimit);
            obj.put("limit_max", limitMax);
            obj.put(AppConstants.JSON_USER_ID, SharedPrefUtil.getSharedPrefInteger(context, AppConstants.PREF_USER_ID, -1));
            obj.put(AppConstants.JSON_USER_TOKEN, SharedPrefUtil.getSharedPrefString(context, AppConstants.JSON_USER_TOKEN, ""));
            JSONObject data = new JSONObject();
            data.put(AppConstants.JSON_OBJ, obj);

            new ServerRequest(context, AppConstants.URL_UPDATE_QUEUE_POINT_EXCHANGE_SETTINGS, data, iResponseCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public QueuePointExchangeUpdateTask(Context context, int isOptIn, int isLimit, int limitMax, ResponseCallback iResponseCallback) {
        this.context = context;
        this.iResponseCallback = iResponseCallback;
        this.isOptIn = isOptIn;
        this.isLimit = isLimit;
        this.limitMax = limitMax;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void a) {
        super.onPostExecute(a);
    }
}
