/*
 * Supplies drawer menu rows from an array of label strings, styled by the whichList name given at
 * construction. getView sets each label and shows an unread-count badge only on the "Challenges"
 * row when the stored count is positive. It then applies either the account-list style
 * (start-aligned, larger text, red logout entry) or a centered style with the detail text hidden.
 * getItem and getItemId both return the row position rather than the label.
 */
package com.syratix.app.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syratix.app.R;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.SharedPrefUtil;
import com.syratix.app.common.log.LogWrapper;

import static com.syratix.app.common.Util.AppConstants.BLANK_STRING;
import static com.syratix.app.common.Util.AppConstants.BRANDON_BLACK;
import static com.syratix.app.common.Util.AppConstants.PREF_UNREAD_NOTIFICATION;
import static com.syratix.app.common.Util.AppConstants.STRING_ACCOUNT_LIST;
import static com.syratix.app.common.Util.AppConstants.STRING_LOGOUT;

public class NavigationListAdapter  extends BaseAdapter {

    private final String TAG = NavigationListAdapter.class.getSimpleName();
    private Context context;
    private int layoutId;
    private String[] listItems;
    private String whichList;
    private String dailyAward;

    public NavigationListAdapter(Context context, int layoutId, String[] listItems, String whichList) {
        this.context = context;
        this.layoutId = layoutId;
        this.listItems = listItems;
        this.whichList = whichList;
    }

    @Override
    public int getCount() {
        int returnValue = 0;
        try {
            // A null listItems throws NullPointerException here, which is caught so the count
            // falls back to 0.
            returnValue = listItems.length;

        } catch (Exception e) {
            LogWrapper.e(TAG, "getCount: Exception");
            e.printStackTrace();
            return returnValue;
        }
        return returnValue;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MenuViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new MenuViewHolder();

            holder.txtLbl = convertView.findViewById(R.id.txtLbl);
            holder.txtLblDetail = convertView.findViewById(R.id.txtLblDetail);
            holder.txtUnreadCount = convertView.findViewById(R.id.text_view_unread_count);
            holder.lnrListRoot = convertView.findViewById(R.id.drawer_menu_root);
            convertView.setTag(holder);
        } else {
            holder = (MenuViewHolder) convertView.getTag();
        }
        holder.txtLbl.setText(listItems[position]);

        // Read on every bind so the badge shows the currently stored value; a missing preference
        // yields -1, which hides the badge just as zero does.
        int unreadNotificationCount = SharedPrefUtil.getSharedPrefInteger(context, PREF_UNREAD_NOTIFICATION, -1);
        // This label match is exact and case-sensitive, unlike the whichList and logout checks
        // below.
        if (listItems[position].equals("Challenges")) {
            if (unreadNotificationCount > 0) {
                // The concatenation passes a String; setText with a bare int would treat it as a
                // string resource id.
                holder.txtUnreadCount.setText(unreadNotificationCount + BLANK_STRING);
                holder.txtUnreadCount.setVisibility(View.VISIBLE);
            } else
                holder.txtUnreadCount.setVisibility(View.GONE);
        } else {
            // Visibility is set in every branch because a recycled row may still show a badge from
            // another position.
            holder.txtUnreadCount.setVisibility(View.GONE);
        }
        //Here is One list with menu options on drawer
        //so finding based on list name
        // and based on that setting text color and gravity
        if (whichList.equalsIgnoreCase(STRING_ACCOUNT_LIST)) {
            // Account-list rows are start-aligned with 16sp labels, since setTextSize(float) takes
            // scaled pixels.
            holder.lnrListRoot.setGravity(Gravity.START);
            holder.txtLbl.setTextSize(16);
            //setting text color
            if (listItems[position].equalsIgnoreCase(STRING_LOGOUT))
                holder.txtLbl.setTextColor(context.getResources().getColor(R.color.colorRed_login));
            else
                holder.txtLbl.setTextColor(context.getResources().getColor(R.color.text_color_two));
        } else {
            holder.lnrListRoot.setGravity(Gravity.CENTER);
            holder.txtLblDetail.setGravity(Gravity.CENTER);
            holder.txtLbl.setTextSize(14);
            holder.txtLbl.setTextSize(14);
            holder.txtLblDetail.setVisibility(View.GONE);
        }
        // Both labels get BRANDON_BLACK on every bind, recycled rows included.
        FontManager.overrideFonts(context, holder.txtLbl, BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtLblDetail, BRANDON_BLACK);
        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Both list types report every row as enabled.
        if (whichList.equalsIgnoreCase(STRING_ACCOUNT_LIST))
            return true;
        else
            return true;
    }

    static class MenuViewHolder {
        TextView txtLbl, txtLblDetail;
        TextView txtUnreadCount;
        LinearLayout lnrListRoot;
    }

    /**
     * Set daily award
     */
    public void setDailyAwards(String dailyAward) {
        this.dailyAward = dailyAward;
    }
}
