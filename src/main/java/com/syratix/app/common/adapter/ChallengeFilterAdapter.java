/*
 * Shows a fixed array of filter labels as rows of a list or spinner, one label per position. The
 * constructor stores the context, row layout and array. The framework then calls getCount to size
 * the list and getView to bind each label into the row's txtChallengeHistorySpinner view, reusing
 * row views through a holder kept in the view tag.
 */
package com.syratix.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syratix.app.R;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.log.LogWrapper;

import static com.syratix.app.common.Util.AppConstants.BRANDON_REGULAR;

public class ChallengeFilterAdapter extends BaseAdapter {
    private final String TAG = ChallengeFilterAdapter.class.getSimpleName();
    private int layoutId;
    private Context context;
    private String[] challengeFilters;

    public ChallengeFilterAdapter(Context context, int layoutId, String[] challengeFilters) {
        this.context = context;
        this.layoutId = layoutId;
        this.challengeFilters = challengeFilters;
    }

    /**
     * Caches the label view found once at inflation, so recycled rows skip findViewById.
     */
    static class ChallengeFilterHolder {
        TextView txtChallengeHistorySpinner;
    }

    @Override
    public int getCount() {
        // A null filter array makes the length lookup throw; the catch logs it and the list
        // reports zero rows.
        int size = 0;
        try {
            size = challengeFilters.length;
        } catch (Exception e) {
            LogWrapper.e(TAG, "getCount: Exception");
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the label; callers wanting the text must index the array
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ChallengeFilterHolder holder;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(layoutId, null);
            holder = new ChallengeFilterHolder();
            holder.txtChallengeHistorySpinner = (TextView) view.findViewById(R.id.txtChallengeHistorySpinner);
            view.setTag(holder);
        } else {
            holder = (ChallengeFilterHolder) view.getTag();
        }
        holder.txtChallengeHistorySpinner.setText(challengeFilters[position]);
        // The font is reapplied on every bind, recycled rows included.
        FontManager.overrideFonts(context, holder.txtChallengeHistorySpinner, BRANDON_REGULAR);
        return view;
    }
}
