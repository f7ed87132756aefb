/*
 * Displays one splash advertisement passed in as a SplashScreen and reports both its viewing and
 * its clicks to the server. After onCreateView keeps the inflated root, onActivityCreated binds
 * the widgets and copies header, body, button text, image and target URL from the advertisement.
 * It then starts a viewed task, whose success callback stores splashTrackingDetailId. A later tap
 * on the link button sends a click task only once that id has arrived. The tap then opens the coin
 * store, opens the URL in another app, or returns to the start screen when there is no URL; the
 * close button also returns to the start screen. Nearly every UI step catches and prints
 * exceptions rather than passing them on.
 */
package com.syratix.app.view.fragment;

import com.syratix.app.common.Util.AppConstants;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.service.async.ImageDownloadTask;
import com.syratix.app.service.async.SplashAdClickTask;
import com.syratix.app.service.async.SplashAdViewedTask;

import advertiser.SplashScreen;
import app.callback2.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashAdFragment extends Fragment {
    private SplashScreen splashVo;
    private TextView headerText, bodyText;
    private Button btnSplashLink;
    /**
     * Link target copied from the advertisement. When it is null or empty, the link button acts
     * like the close button.
     */
    private String btnUri;
    private ImageButton imgButtonClose;
    private ImageView logoImg;
    private View rootView;
    private AppCompatActivity mActivity;
    /**
     * Id the server assigns to this view. It stays 0 until the viewed callback succeeds, and while
     * it is 0 no click is reported.
     */
    private int splashTrackingDetailId = 0;
    private OnClickListener onClick = new OnClickListener() {
        public void onClick(View v) {
            try {
                if (mActivity != null) {
                    ((CoreActivity) mActivity).closeKeyboard(v);
                    switch (v.getId()) {
                        case R.id.btnSplashLink:
                            if (btnUri != null && btnUri.length() > 0) {
                                // A click is only reported once a view has been recorded, because
                                // the click request is keyed by the id returned for that view.
                                if (splashTrackingDetailId > 0) {
                                    new SplashAdClickTask(mActivity,
                                            splashTrackingDetailId, iResponseCallback)
                                            .execute();
                                }
                                // "COIN" opens the in-app coin store instead of an external link
                                if (btnUri.equals("COIN")) {
                                    ((CoreActivity) mActivity).showLoadingView(true);
                                    // Pops the top back-stack entry before loading the coin store.
                                    getFragmentManager().popBackStack();
                                    ((CoreActivity) mActivity).fragmentHelper
                                            .loadBuyCoinsFormFragment(mActivity, "BuyCoins");
                                } else {
                                    // Any other value is passed to the system as a URI. If no app
                                    // can handle it, startActivity throws
                                    // ActivityNotFoundException, which the outer catch only
                                    // prints.
                                    Intent directLink = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(btnUri));
                                    startActivity(directLink);
                                }
                            } else {
                                ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                            }
                            break;

                        case R.id.imgButtonClose:
                            ((CoreActivity) mActivity).fragmentHelper.loadStartFragment(mActivity);
                            break;

                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Receives the results of both server tasks, keyed by request id. Only the viewed result is
     * processed; the click result and all errors are ignored.
     */
    private ResponseCallback iResponseCallback = new ResponseCallback() {

        @Override
        public void onResponseSuccess(String request_id, String qry, Object result) {
            switch (request_id) {
                case AppConstants.URL_VIEWED_SPLASH_ADVERTISEMENT:
                    executeViewedSplashAdvertisement(result);
                    break;

                case AppConstants.URL_CLICKED_SPLASH_ADVERTISEMENT_OFFER:
                    break;
            }
        }

        @Override
        public void onResponseError(String request_id, String qry, Object result) {
        }
    };

    /**
     * Expects a JSONObject whose response and message fields match the true and success constants,
     * ignoring case, and then reads splash_tracking_detail_id from the nested object. For example,
     * a nested value of 42 sets the field to 42, and the next link tap sends a click task with 42.
     * A missing field or a wrong type raises JSONException, which is swallowed and leaves the id
     * at 0.
     */
    private void executeViewedSplashAdvertisement(Object result) {
        try {
            if (result instanceof JSONObject) {
                AppUtils.getGson();
                JSONObject jsonObject = (JSONObject) result;
                String response = jsonObject.getString(AppConstants.JSON_RESPONSE);
                String message = jsonObject.getString(AppConstants.JSON_MESSAGE);
                if (response.equalsIgnoreCase(AppConstants.JSON_TRUE)
                        && message
                        .equalsIgnoreCase(AppConstants.JSON_SUCCESS)) {

                    JSONObject jObject = jsonObject
                            .getJSONObject(AppConstants.JSON_OBJ);
                    if (jObject != null) {
                        splashTrackingDetailId = jObject
                                .getInt("splash_tracking_detail_id");
                    }
                }
            }
        } catch (JSONException jse) {
        }
    }

    /**
     * Like the other fragments' factories, it stores its arguments in fields. The advertisement
     * has no other source, so splashVo is null in an instance the framework recreates.
     */
    public static SplashAdFragment newInstance(AppCompatActivity mActivity,
                                               SplashScreen splash) {
        SplashAdFragment fragment = new SplashAdFragment();
        fragment.mActivity = mActivity;
        fragment.splashVo = splash;
        return fragment;
    }

    /**
     * Requires splashVo to be set. If it is null, the NullPointerException is caught
     * and only printed.
     */
    private void uiInitialize(View view) {
        try {
            if (mActivity != null) {
                headerText = (TextView) view.findViewById(R.id.headerText);
                bodyText = (TextView) view.findViewById(R.id.bodyText);
                btnSplashLink = (Button) view.findViewById(R.id.btnSplashLink);

                imgButtonClose = (ImageButton) view.findViewById(R.id.imgButtonClose);
                logoImg = (ImageView) view.findViewById(R.id.logoImg);

                imgButtonClose.setOnClickListener(onClick);
                btnSplashLink.setOnClickListener(onClick);

                // The widgets are filled before the view is reported, so an exception while
                // filling them skips the viewed task and leaves the tracking id at 0.
                setAdvertisementValues(splashVo);
                new SplashAdViewedTask(mActivity, splashVo.getSplashId(),
                        iResponseCallback).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity != null) {
            try {
                uiInitialize(rootView);
                // Runs after uiInitialize because it styles the widgets that method binds.
                // Exceptions from either call are only printed, and the loading view is then left
                // as it was.
                setTypeface();
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            mActivity = (AppCompatActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_splash_ad, container, false);
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mActivity != null) {
            try {
                ((CoreActivity) mActivity).showLoadingView(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires uiInitialize to have bound the widgets first. Unlike the other steps, it has no
     * catch of its own, so a null splash or unbound widget throws a NullPointerException to its
     * caller.
     */
    public void setAdvertisementValues(SplashScreen splash) {
        headerText.setText(splash.getHeaderText());
        bodyText.setText(splash.getSplashBodyText());
        bodyText.setMovementMethod(new ScrollingMovementMethod());
        // The image is first set from the parsed URL and then handed to ImageDownloadTask, with
        // the same URL, to fill logoImg.
        logoImg.setImageURI(Uri.parse(splash.getImgUrl()));
        btnSplashLink.setText(splash.getSplashButtonText());
        // Stored here for the click handler, which chooses between the store, an external link or
        // the start screen based on this value.
        btnUri = splash.getAdvertUrl();

        new ImageDownloadTask(logoImg).execute(splash.getImgUrl());
    }

    /**
     * Header text gets the black weight, and the body and button get the regular one. Any failure
     * is printed and leaves the default fonts in place.
     */
    public void setTypeface() {
        if (this.mActivity != null) {
            try {
                FontManager.overrideFonts(this.mActivity, headerText, AppConstants.BRANDON_BLACK);
                FontManager.overrideFonts(this.mActivity, bodyText, AppConstants.BRANDON_REGULAR);
                FontManager.overrideFonts(this.mActivity, btnSplashLink, AppConstants.BRANDON_REGULAR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
