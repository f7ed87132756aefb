/*
 * Lists funders as numbered rows showing nickname and funded amount. The given list serves as the
 * superclass's data and as the fundersVOs field used for the count, lookups and binding. getView
 * inflates a row once, caches its text views and fonts in a FunderHolder, then fills them for each
 * position.
 */
package com.syratix.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syratix.app.R;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.log.LogWrapper;

import app.model.Funder;

import java.util.ArrayList;
import java.util.List;

import static com.syratix.app.common.Util.AppConstants.BRANDON_BLACK;
import static com.syratix.app.common.Util.AppConstants.BRANDON_REGULAR;
import static com.syratix.app.common.Util.AppConstants.STRING_DOT;

public class FunderListAdapter extends ArrayAdapter {
    private final String TAG = FunderListAdapter.class.getSimpleName();
    private int layoutId;
    private Context context;
    private ArrayList<Funder> fundersVOs;

    @Override
    public int getPosition(Object item) {
        // Casts and delegates to the typed overload, which finds the index by equals in
        // fundersVOs, or -1 when absent.
        return getPosition((Funder) item);
    }

    public int getPosition(Funder item) {
        return fundersVOs.indexOf(item);
    }

    static class FunderHolder {
        TextView txtIndex, txtName, txtNameDetail, txtFunderAmountDetail, txtFunderAmount;

    }

    public FunderListAdapter(Context context, int layoutId, List<Funder> fundersVOs) {
        super(context, layoutId, fundersVOs);
        this.context = context;
        this.layoutId = layoutId;
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException here.
        this.fundersVOs = (ArrayList<Funder>) fundersVOs;
    }

    @Override
    public int getCount() {
        return fundersVOs.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        FunderHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(layoutId, null);
            holder = new FunderHolder();
            holder.txtNameDetail = (TextView) view.findViewById(R.id.txtNameDetail);
            holder.txtFunderAmountDetail = (TextView) view.findViewById(R.id.txtFunderAmountDetail);
            holder.txtIndex = (TextView) view.findViewById(R.id.txtIndex);
            // Fonts are set only when a row is inflated; recycled rows keep them.
            FontManager.overrideFonts(context, holder.txtNameDetail, BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtFunderAmountDetail, BRANDON_REGULAR);
            view.setTag(holder);
        } else {
            holder = (FunderHolder) view.getTag();
        }
        Funder funderVO = fundersVOs.get(position);
        LogWrapper.e(TAG, "Position : " + position + " " + funderVO.toString());
        // Shows a 1-based rank: position 0 displays "1" followed by STRING_DOT.
        holder.txtIndex.setText((position + 1) + STRING_DOT);
        holder.txtNameDetail.setText(" " + funderVO.getNickname());
        // A leading space and dollar sign are prepended to the amount as given, with no number
        // formatting.
        holder.txtFunderAmountDetail.setText(" $" + funderVO.getFunded_amount());

        return view;
    }

}
