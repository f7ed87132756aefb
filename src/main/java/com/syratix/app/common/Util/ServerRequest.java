/*
 * Wraps one Volley POST to a URL and reports the outcome to a ResponseCallback. A request carries
 * either form parameters, added with addParam before send(), or a JSONObject body, which the
 * second constructor sends at once. Every request gets a Basic Authorization header built from the
 * AppConstants credentials plus the stored session cookie, and any Set-Cookie header in a response
 * is saved to shared preferences for the next request. Successful bodies are parsed to JSON and
 * passed on with a description of the request; failures reach the callback through errorListener
 * or deliverError.
 */
package com.syratix.app.common.Util;

import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import app.callback2.ResponseCallback;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.controller.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class will help us make the volley request and response
 * <p/>
 * A network request is made to the server supposed to be defined by the url
 * field, the Response is parsed to JSON and then send to the UI for further
 * processing.
 *
 * @see ResponseCallback
 */
public class ServerRequest {

    /**
     * Holds the last parsed JSON body; it stays null until a response without the JSON_HTML marker
     * has been parsed.
     */
    public JSONObject getResponse() {
        return jsonResponse;
    }

    private JSONObject jsonResponse;
    private Context context;
    private String url;
    /**
     * {@link ResponseCallback}
     */
    private ResponseCallback iResponseCallback;
    /**
     * Form parameters in insertion order; only the first constructor creates this list.
     */
    private ArrayList<Pair<String, String>> params;
    private String username = AppConstants.AUTH_USERNAME;
    private String password = AppConstants.AUTH_PASSWORD;
    /**
     * Stays null for form requests; the callbacks and getBody check it to choose between the JSON
     * path and the form path.
     */
    private JSONObject jsonRequest = null;
    /**
     * Constructor 1.
     * <p/>
     * This will help in making the volley request and controlling the cookie
     * and other headers
     *
     * @param context          {@link Context}
     * @param url              String
     * @param responseListener {@link ResponseCallback}
     */
    public ServerRequest(Context context, String url,
                         ResponseCallback responseListener) {
        this.context = context;
        this.url = url;
        this.iResponseCallback = responseListener;
        params = new ArrayList<Pair<String, String>>();
        // Not sent here: the caller adds its params and then calls send(), so Volley's thread
        // never reads the params list before it is complete.
    }

    /**
     * Queues the request on the application's shared Volley queue; call it once, after all
     * addParam calls.
     */
    public void send() {
        send(AppController.getInstance().getRequestQueue());
    }

    /**
     * Constructor 2.
     * <p/>
     * This will help in making the volley request with the JSONObject as the
     * request
     *
     * @param context          {@link Context}
     * @param url              String
     * @param jsonRequest      {@link JSONObject}
     * @param responseListener {@link ResponseCallback}
     */
    public ServerRequest(Context context, String url, JSONObject jsonRequest,
                         ResponseCallback responseListener) {
        this.context = context;
        this.url = url;
        this.iResponseCallback = responseListener;
        this.jsonRequest = jsonRequest;
        // jsonRequest must not be null, since toString is called on it here and again when the
        // body is built.
        Log.i("Request JSON Data : ", jsonRequest.toString());
        // Unlike the first constructor, this one queues the request immediately, so the JSON must
        // be complete when passed in; params is never created here, and the jsonRequest checks in
        // the listener and getBody run before params would be touched.
        send(AppController.getInstance().getRequestQueue());
    }

    Response.Listener<String> listener = new Response.Listener<String>() {

        @Override
        public void onResponse(String response) {
            try {
                LogWrapper.i("Response :: ", url + " :: " + response.toString());
                // A body containing the JSON_HTML marker is handed over as the raw string without
                // parsing; otherwise a JSONException from a non-JSON body lands in the catch and
                // becomes onResponseError.
                if (!response.contains(AppConstants.JSON_HTML)) {
                    jsonResponse = new JSONObject(response);

                    // The second callback argument describes the request: the JSON text, a
                    // parameter line built from params, or ERROR_STRING when there are neither.
                    if (jsonRequest != null) {
                        iResponseCallback.onResponseSuccess(url,
                                jsonRequest.toString(), jsonResponse);
                    } else if (!params.isEmpty()) {
                        Iterator<Pair<String, String>> iterator = params.iterator();
                        String paramString = "";
                        while (iterator.hasNext()) {
                            Pair<String, String> pair = iterator.next();
                            LogWrapper.i("Request Parameter", "Parameters:: \n" + pair.first + " ::  " + pair.second);
                            paramString = pair.first + " ::  " + pair.second;
                        }

                        iResponseCallback.onResponseSuccess(url, paramString,
                                jsonResponse);
                    } else {
                        if (jsonRequest != null) {
                            iResponseCallback.onResponseSuccess(url,
                                    jsonRequest.toString(), jsonResponse);
                        } else {
                            iResponseCallback.onResponseSuccess(url,
                                    AppConstants.ERROR_STRING, jsonResponse);
                        }

                    }
                } else {
                    if (jsonRequest != null) {
                        iResponseCallback.onResponseSuccess(url,
                                jsonRequest.toString(), response);
                    } else {
                        iResponseCallback.onResponseSuccess(url, AppConstants.ERROR_STRING,
                                response);
                    }

                }

            } catch (Exception e) {
                // Parse or callback failures are turned into onResponseError with the exception,
                // using the same request description.
                e.printStackTrace();
                if (jsonRequest != null) {
                    iResponseCallback.onResponseError(url,
                            jsonRequest.toString(), e);
                } else {
                    iResponseCallback.onResponseError(url, AppConstants.ERROR_STRING, e);
                }

            }
        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

            // Only errors with an HTTP response are sent to the callback here; errors without one,
            // such as timeouts, reach it through deliverError, so each error is reported once.
            // Both cases go to sendErrorReport, with status 0 when there is no response.
            if (error.networkResponse != null) {
                LogWrapper.e("Error Response code: ", "ERROR :: " + error.networkResponse.statusCode);
                if (jsonRequest != null) {
                    iResponseCallback.onResponseError(url,
                            jsonRequest.toString(), error);
                } else {
                    iResponseCallback.onResponseError(url, AppConstants.ERROR_STRING, error);

                }
                AppUtils.sendErrorReport(error.networkResponse.statusCode, url);
            } else {
                LogWrapper.e("Error Response", "Error object is null");
                AppUtils.sendErrorReport(0, url);

            }


        }
    };

    /**
     * @param user
     * @param pass
     * @return
     * @category getting the headers parameters
     */
    public static Map<String, String> getHeaderAuthen(String user, String pass) {
        // Returns a new mutable map holding only the Authorization header, so getHeaders can add
        // the cookie to it.
        Map<String, String> headersMap = new HashMap<String, String>();
        String getAuthenCode = getHeaderAuthenEncode(user, pass);
        headersMap.put(AppConstants.STRING_AUTHORIZATION, getAuthenCode);

        return headersMap;
    }

    public static String getHeaderAuthenEncode(String user, String pass) {
        // Formats user and password with STRING_FORMAT, then Base64-encodes the bytes with
        // NO_WRAP, since a header value can't contain line breaks, and prefixes STRING_BASIC.
        String headerString = String.format(AppConstants.STRING_FORMAT, user, pass);
        byte[] data = headerString.getBytes();
        String base64 = Base64.encodeToString(data, Base64.NO_WRAP);

        return AppConstants.STRING_BASIC + base64;
    }

    /**
     * @param key
     * @param value
     * @category adding the parameters to the Array list
     */
    public void addParam(String key, String value) {
        params.add(new Pair<String, String>(key, value));
    }

    /**
     * This will return the cookie value from the shared preference if the
     * session has not expired, otherwise on negation condition it will return
     * "" and remove the cookie from the shared pref
     *
     * @return
     */
    public String getCookie() {
        String value = SharedPrefUtil.getSharedPrefString(context,
                AppConstants.PREF_COOKIE, AppConstants.BLANK_STRING);
        // A stored value containing the JSON_EXPIRES marker is deleted from preferences and
        // treated as no cookie, so it is never sent.
        if (value.contains(AppConstants.JSON_EXPIRES)) {
            SharedPrefUtil.removeCookie(context, AppConstants.PREF_COOKIE);
            value = AppConstants.BLANK_STRING;
        }
        return value;
    }

    /**
     * @param cookie
     * @category saving the response cookie to the shared preference
     */
    public void saveCookie(String cookie) {
        // Responses without a Set-Cookie header pass null here, which keeps the cookie already
        // stored.
        if (cookie == null)
            return;
        SharedPrefUtil
                .setSharedPrefString(context, AppConstants.PREF_COOKIE, cookie);
    }

    public void send(RequestQueue requestQueue) {
        Request<String> request = new StringRequest(Request.Method.POST, url,
                listener, errorListener) {
            @Override
            protected void deliverResponse(String response) {
                super.deliverResponse(response);
            }

            @Override
            public void deliverError(VolleyError error) {
                // super.deliverError runs errorListener first; the lines below then cover the
                // errors it leaves unreported to the callback.
                super.deliverError(error);
                LogWrapper.e("deliverError", "getNetworkTimeMs : " + error.getNetworkTimeMs());
                if (error.networkResponse != null)
                    return;
                if (jsonRequest != null) {
                    iResponseCallback.onResponseError(url,
                            jsonRequest.toString(), error);
                } else {
                    iResponseCallback.onResponseError(url, AppConstants.ERROR_STRING, error);

                }
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // A JSON request sends the JSON text as the whole body; otherwise Volley builds a
                // URL-encoded form body from getParams.
                if (jsonRequest != null) {
                    return jsonRequest.toString().getBytes();
                }
                return super.getBody();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // For Requesting headers
                LogWrapper.i("Request:: Done by volley", url);
                Map<String, String> headers = null;
                // Headers start from the new map built by getHeaderAuthen whenever username is
                // set; getCookie runs on every request, so a cookie marked as expiring is dropped
                // before it can be sent.
                if (username != null) {
                    headers = getHeaderAuthen(
                            username, password);
                } else {
                    headers = super.getHeaders();
                }
                if (!getCookie().equals(AppConstants.BLANK_STRING))
                    headers.put(AppConstants.STRING_COOKIE, getCookie());
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Copies the pairs into a map, so a repeated key keeps only its last value, e.g.
                // a=1 then a=2 sends a=2.
                Map<String, String> params = new HashMap<String, String>();
                try {
                    if (!ServerRequest.this.params.isEmpty()) {
                        Iterator<Pair<String, String>> iterator = ServerRequest.this.params.iterator();
                        while (iterator.hasNext()) {
                            Pair<String, String> pair = iterator.next();
                            LogWrapper.i("Request Parameter", "Parameters:: \n" + pair.first + " ::  " + pair.second);
                            params.put(pair.first, pair.second);
                        }
                    }
                } catch (Exception e) {
                    if (jsonRequest != null) {
                        iResponseCallback.onResponseSuccess(url,
                                jsonRequest.toString(), e);
                    } else {
                        iResponseCallback.onResponseSuccess(url, AppConstants.ERROR_STRING,
                                e);
                    }
                }
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(
                    NetworkResponse response) {
                // Runs on Volley's worker thread before the response is delivered, so the cookie
                // is saved before the listener runs.
                String cookieHeader = response.headers
                        .get(AppConstants.MESSAGE_SET_COOKIE);
                saveCookie(cookieHeader);
                return super.parseNetworkResponse(response);
            }

        };
        LogWrapper.i("Request:: Done by Application", url);
        // Starts with a timeout of REQUEST_TIMEOUT times 2500 ms and allows 2 retries; with a
        // backoff multiplier of 1.0, Volley doubles the timeout before each retry, e.g. 10000 ms,
        // then 20000, then 40000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                (AppConstants.REQUEST_TIMEOUT * 2500), 2, 1.0f));
        // Adding to the queue is the last step, so every listener and override above is in place
        // before Volley can run the request.
        requestQueue.add(request);
    }
}
