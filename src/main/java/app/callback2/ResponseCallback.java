/*
 * Callback with separate success and error methods, each carrying a type string and an object.
 */
package app.callback2;

public interface ResponseCallback {
    public void onResponseSuccess(String response, String type, Object object);

    public void onResponseError(String error, String errorType, Object object);
}
