/*
 * Shows a list of investment ledger entries together with a formatted entry count and total
 * amount. When the view is created, uiInitialize looks up the views and starts an
 * InvestmentLedgerTask with iResponseCallback. For the ledger URL, the callback passes the
 * response to executeGetInvestmentLedger, which parses it with Gson, fills the two summary labels
 * and calls loadData to bind the entries to the list. mActivity is set by newInstance and again in
 * onAttach, and is cast to CoreActivity to hide the loading view or show an error view.
 */
package com.syratix.app.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.syratix.app.R;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.AppUtils;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.adapter.InvestmentLedgerAdapter;
import com.syratix.app.common.core.CoreActivity;
import com.syratix.app.common.log.LogWrapper;
import com.syratix.app.service.async.InvestmentLedgerTask;

import app.callback2.ResponseCallback;
import app.model.InvestmentLedgerEntry;
import app.model.InvestmentLedgerResponse;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class InvestmentLedgerFragment extends Fragment
{
    /**
     * Used as the log tag for the adapter failure message in loadData.
     */
    private final String TAG = InvestmentLedgerFragment.class.getSimpleName();
    private View rootView;
    /*Associated Activity */
    private AppCompatActivity mActivity;
    /*Views*/
    private ListView mListView;
    /**
     * Null until a successful response is parsed; it is assigned just before loadData builds the
     * adapter from it.
     */
    private ArrayList<InvestmentLedgerEntry> investmentLedgerList;
    private TextView txtNoInvestmentsFound,txtInvestmentCount,txtInvestmentTotalAmount;
    
    private InvestmentLedgerAdapter investmentLedgerAdapter;
    /**
     * Given to InvestmentLedgerTask. Both methods do nothing while mActivity is null, because
     * every branch casts it to CoreActivity.
     */
    ResponseCallback iResponseCallback = new ResponseCallback() {
        @Override
        public void onResponseSuccess(String requestUrl, String requestTag, Object response) {
            if (mActivity != null) {
                try {
                    if (requestUrl != null) {
                        // Only the ledger URL is parsed. Any other URL just clears the loading
                        // view and leaves the list untouched.
                        switch (requestUrl) {
                            case AppConstants.URL_GET_INVESTMENT_LEDGER:
                                executeGetInvestmentLedger(response);
                                break;
                            default:
                                ((CoreActivity) mActivity).showLoadingView(false);
                                break;
                        }
                    } else {
                        ((CoreActivity) mActivity).showLoadingView(false);
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.oops_something_wrong),
                                getString(R.string.oops_something_wrong));
                    }

                } catch (JsonSyntaxException jsonException) {
                    // Malformed JSON thrown by Gson lands here. The raw response text is logged
                    // with the URL and tag before the JSON server error message is shown.
                    AppUtils.logJsonException(mActivity, requestUrl, requestTag, response.toString(), jsonException.getMessage());
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.oops_error),
                            AppConstants.JSON_ERROR_SERVER);
                } catch (Exception e) {
                    e.printStackTrace();
                    ((CoreActivity) mActivity).showLoadingView(false);
                    ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.oops_something_wrong),
                            getString(R.string.oops_something_wrong));
                }
            }
        }

        @Override
        public void onResponseError(String requestUrl, String requestTag, Object response) {
            if (mActivity != null) {
                try {
                    // A fragment that is no longer added cannot reach its resources, because
                    // getResources throws IllegalStateException. In that case only a toast built
                    // from the activity's strings is shown.
                    if (InvestmentLedgerFragment.this.isAdded()) {
                        ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.oops_something_wrong), AppConstants.MESSAGE_TIMEOUT_ERROR);
                        ((CoreActivity) mActivity).showLoadingView(false);

                    } else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.oops_something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void executeGetInvestmentLedger(Object response) {
        // Gson returns null for empty input, and the null check below turns that into the generic
        // error view. A malformed body instead throws JsonSyntaxException, which the callback
        // catches.
        InvestmentLedgerResponse investmentLedgerResponse=new Gson().fromJson(response.toString(),InvestmentLedgerResponse.class);
        if (investmentLedgerResponse!=null)
        {
            // The flag must equal "true" exactly, case included. Any other value, such as "TRUE"
            // or "false", takes the empty-state branch.
            if (investmentLedgerResponse.getResponse().equals("true"))
            {
               investmentLedgerList=investmentLedgerResponse.getInvestmentLedgerEntries().getInvestmentLedgerEntries();
                // Format no. of investments
                txtInvestmentCount.setText(NumberFormat.getNumberInstance(Locale.US).format(investmentLedgerResponse.getInvestmentLedgerEntries().getCount()));
                // Format amount
                txtInvestmentTotalAmount.setText(NumberFormat.getCurrencyInstance(Locale.US).format(investmentLedgerResponse.getInvestmentLedgerEntries().getTotalAmount()));
                ((CoreActivity) mActivity).showLoadingView(false);
                // Must run after investmentLedgerList is assigned above, since the adapter is
                // built from that field.
                loadData();
            }
            else
            {
                ((CoreActivity) mActivity).showLoadingView(false);
                txtNoInvestmentsFound.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the list's space in the layout while the empty message is shown.
                mListView.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            ((CoreActivity) mActivity).showLoadingView(false);
            ((CoreActivity) mActivity).showErrorView(getResources().getString(R.string.oops_something_wrong), getString(R.string.oops_something_wrong));
        }
    }

    private void loadData() {
        if (mActivity != null) {
            try {
                // Each response builds a new adapter that replaces any earlier one; every row uses
                // investment_item_row.
                investmentLedgerAdapter = new InvestmentLedgerAdapter(mActivity, R.layout.investment_item_row, investmentLedgerList);
                mListView.setAdapter(investmentLedgerAdapter);
            } catch (Exception ex) {
                // Adapter errors are logged and swallowed, which leaves the list showing whatever
                // it had before.
                LogWrapper.e(TAG, "Error at loadListAccordingToPage");
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stores the activity directly so the callback can use it. onAttach later replaces it with the
     * activity the fragment is actually attached to.
     */
    public static InvestmentLedgerFragment newInstance(AppCompatActivity mActivity)
    {
        InvestmentLedgerFragment fragmentFirst = new InvestmentLedgerFragment();
        fragmentFirst.mActivity=mActivity;
        return fragmentFirst;
    }
    private void setTypeface()
    {
        // Only the empty-state label gets the custom font.
        if (mActivity != null) {
            /*Font implementation */
            FontManager.overrideFonts(mActivity, txtNoInvestmentsFound,AppConstants.BRANDON_REGULAR);
        }
    }
    private void uiInitialize(View view)
    {
        // The views are looked up before the task starts because the callback writes to them. With
        // no activity or view, nothing is looked up and no request is sent.
        if (mActivity != null && view != null)
        {
            /*list view to display the result*/
            mListView=(ListView)view.findViewById(R.id.list_view);
            txtNoInvestmentsFound=(TextView)view.findViewById(R.id.txt_no_investments);
            txtInvestmentCount=(TextView)view.findViewById(R.id.txt_investment_total_count);
            txtInvestmentTotalAmount=(TextView)view.findViewById(R.id.txt_investment_total_amount);
            InvestmentLedgerTask investmentLedgerTask=new InvestmentLedgerTask(mActivity,iResponseCallback);
            // Runs from every onCreateView, so each recreation of the view sends a fresh request.
            investmentLedgerTask.execute();
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            // The cast requires the host to be an AppCompatActivity; any other host throws
            // ClassCastException.
            mActivity = (AppCompatActivity) getActivity();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.investment_ledger_layout,container,false);
        uiInitialize(rootView);
        // Must follow uiInitialize, because it needs txtNoInvestmentsFound to have been looked up
        // already.
        setTypeface();
        return rootView;
    }
}
