/*
 * Shows invite suggestions as rows with a name and email address. Items come from the superclass's
 * getItem over the list given to the constructor. getView inflates suggestion_popup_layout once
 * per row, caches its two text views in a UserHolder kept in the view tag, then fills them on each
 * bind.
 */
package com.syratix.app.common.adapter;

import app.model.InviteVO;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syratix.app.R;
import com.syratix.app.common.Util.FontManager;

import java.util.List;

import static com.syratix.app.common.Util.AppConstants.BRANDON_BLACK;

public class UserListAdapter extends ArrayAdapter {

    public UserListAdapter(Context context, int layoutId, List<InviteVO> userVOList) {
        super(context, layoutId, userVOList);

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        UserHolder holder;
        if (null == view) {
            holder = new UserHolder();
            view = LayoutInflater.from(getContext()).inflate(R.layout.suggestion_popup_layout, null);
            holder.txtName = (TextView) view.findViewById(R.id.txtName);
            holder.txtEmailID = (TextView) view.findViewById(R.id.txtEmailID);

            view.setTag(holder);
        } else {
            holder = (UserHolder) view.getTag();
        }

        // getItem returns Object here, so each item is cast to InviteVO; any other element type
        // throws ClassCastException.
        holder.txtName.setText(((InviteVO) getItem(position)).getName());
        holder.txtEmailID.setText(((InviteVO) getItem(position)).getEmailID());
        // Both fonts are reapplied on every bind.
        FontManager.overrideFonts(getContext(), holder.txtName, BRANDON_BLACK);
        FontManager.overrideFonts(getContext(), holder.txtEmailID, BRANDON_BLACK);

        return view;
    }

    public static class UserHolder {
        public TextView txtEmailID;
        public TextView txtName;
    }
}
