/*
 * Lists the users who signed up through the current user's invitation. onCreateView only inflates
 * the layout. onActivityCreated then calls uiInitialize, which looks up the views, shows the
 * progress state and, when a network is available, starts an IafReportTask whose results arrive in
 * iResponseCallback. A positive JSON response is parsed with Gson and bound to the list through a
 * UserListAdapter. A negative response, a network error or no connectivity hides the list and
 * shows a message in txtInfo. mActivity is cast to CoreActivity to toggle the loading view.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AnalyticsUtil;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.adapter.UserListAdapter;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.service.async.IafReportTask;

import app.callback2.ResponseCallback;
import app.model.InviteListResponse;
import app.model.InviteVO;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class InviteFriendsFragment extends Fragment {

    private ListView lstInvitee;
    private AppCompatActivity mActivity;
    private ArrayList<InviteVO> inviteVOs;
    private UserListAdapter inviteeAdapter;
    private ProgressBar prbLoading;
    private TextView txtInfo;
    private TextView txtHeaderInvite;

    private ImageView imgMedal;
    private View rootView;

    /**
     * Stores the activity directly; onAttach replaces it with the activity the fragment is
     * attached to.
     */
    public static InviteFriendsFragment newInstance(AppCompatActivity mActivity)
    {
        InviteFriendsFragment fragmentFirst=new InviteFriendsFragment();
        fragmentFirst.mActivity=mActivity;
        return fragmentFirst;
    }
    private ResponseCallback iResponseCallback=new ResponseCallback() {
        @Override
        public void onResponseSuccess(String requestUrl, String requestTag, Object response) {
            // Only JSONObject responses are handled. Any other type leaves the progress bar and
            // the loading view as they were.
            if (response instanceof JSONObject)
            {
                JSONObject temp=(JSONObject) response;
                InviteListResponse inviteListResponse =new Gson().fromJson(temp.toString(),InviteListResponse.class);
                // The flag is matched against AppConstants.JSON_TRUE ignoring case. Any other
                // value shows the no-signups message.
                if (inviteListResponse.getResposne().equalsIgnoreCase(AppConstants.JSON_TRUE))
                {
                     inviteVOs = inviteListResponse.getInviteVOs();
                    // A new adapter built from the parsed list replaces any earlier one; the
                    // resource argument passed is 0.
                    inviteeAdapter = new UserListAdapter(mActivity, 0, inviteVOs);
                    lstInvitee.setAdapter(inviteeAdapter);
                    lstInvitee.setVisibility(View.VISIBLE);
                    prbLoading.setVisibility(View.INVISIBLE);
                    txtInfo.setVisibility(View.INVISIBLE);
                    ((CoreActivity) mActivity).showLoadingView(false);
                }
                else
                {
                    lstInvitee.setVisibility(View.INVISIBLE);
                    prbLoading.setVisibility(View.INVISIBLE);
                    txtInfo.setVisibility(View.VISIBLE);
                    ((CoreActivity) mActivity).showLoadingView(false);
                    txtInfo.setText("There are no friends signed up using your invitation yet!");
                }
            }
        }

        @Override
        public void onResponseError(String requestUrl, String requestTag, Object response) {
            // Same end state as the negative and offline branches: the list and spinner are hidden
            // and only the message is shown.
            lstInvitee.setVisibility(View.INVISIBLE);
            prbLoading.setVisibility(View.INVISIBLE);
            txtInfo.setVisibility(View.VISIBLE);
            ((CoreActivity) mActivity).showLoadingView(false);
            txtInfo.setText("Network Problem! Please try again.");

        }
    };
    private void uiInitialize(View view)
    {
        if (mActivity!=null)
        {
            lstInvitee=(ListView) view.findViewById(R.id.lst_invite_list);
            prbLoading=(ProgressBar) view.findViewById(R.id.prb_progress_invite);

            txtInfo=(TextView)view.findViewById(R.id.txt_invite_info);
            txtHeaderInvite=(TextView)view.findViewById(R.id.txt_header_title);
            FontManager.overrideFonts(getContext(), txtInfo, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(getContext(),txtHeaderInvite,AppConstants.BRANDON_BLACK);
            // Starting state while the request runs: only the progress bar and the activity's
            // loading view are visible.
            lstInvitee.setVisibility(View.INVISIBLE);
            prbLoading.setVisibility(View.VISIBLE);
            txtInfo.setVisibility(View.INVISIBLE);
            ((CoreActivity) mActivity).showLoadingView(true);
            // Connectivity is checked first, so no task starts while offline; the message below
            // takes the spinner's place.
            if (AppUtils.isNetworkAvailable(mActivity))
            {
                IafReportTask iafReportTask=new IafReportTask(getActivity(),iResponseCallback);
                iafReportTask.execute();
            }
            else
            {
                lstInvitee.setVisibility(View.INVISIBLE);
                prbLoading.setVisibility(View.INVISIBLE);
                txtInfo.setVisibility(View.VISIBLE);
                ((CoreActivity) mActivity).showLoadingView(false);
                txtInfo.setText("Internet is not available. Please connect to internet!");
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // If inflation throws, the exception is printed and rootView keeps what it held
            // before, which is null on first creation.
            rootView = inflater.inflate(R.layout.invitee_fragment_layout, container, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // uiInitialize runs here rather than in onCreateView. By this point onAttach has set
        // mActivity and rootView holds the inflated layout.
        if (mActivity != null) {
            try {
                //Initialize all UI here
                uiInitialize(rootView);
                // The screen is tracked only if uiInitialize returns without throwing; otherwise
                // both are skipped and the exception is printed.
                AnalyticsUtil.getInstance(mActivity).startTrackingScreen("Invite Friends");
            } 
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    

}
