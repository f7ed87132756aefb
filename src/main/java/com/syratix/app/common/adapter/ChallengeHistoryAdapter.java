/*
 * Shows a player's challenge history as list rows, each with a date, the other user, a coin change
 * and a status icon. getView reuses rows through a HistoryViewHolder kept in the row's tag,
 * colours each row by whether its position is even or odd, and then binds the ChallengeDetail at
 * that position. A single winnerFlag drives both setCoins and setStatusImg. formatDate turns the
 * record's last-updated string into a month, day and superscript suffix, and getView renders that
 * markup with Html.fromHtml. getCount, getItem and getView all read the list field, so replacing
 * it through setChallengeLIst changes what the adapter shows.
 */
package com.syratix.app.common.adapter;

import app.model.ChallengeDetail;
import app.model.ChallengeRecord;
import app.model.UserProfile3;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syratix.app.R;
import com.syratix.app.common.Util.FontManager;

import java.util.ArrayList;
import java.util.List;

import static com.syratix.app.common.Util.AppConstants.BLANK_STRING;
import static com.syratix.app.common.Util.AppConstants.BRANDON_REGULAR;
import static com.syratix.app.common.Util.AppConstants.STRING_ND;
import static com.syratix.app.common.Util.AppConstants.STRING_RD;
import static com.syratix.app.common.Util.AppConstants.STRING_ST;
import static com.syratix.app.common.Util.AppConstants.STRING_TH;

public class ChallengeHistoryAdapter extends ArrayAdapter {
    private final String TAG = ChallengeHistoryAdapter.class.getSimpleName();
    private Context context;
    private int layoutId;
    /**
     * Backs every count, item and row lookup. The constructor stores the same list object it hands
     * to ArrayAdapter.
     */
    private ArrayList<ChallengeDetail> jsonResChallengeHistoryVOs;

    /**
     * Bridges ArrayAdapter's untyped overload to the typed one below. Any argument that is not a
     * ChallengeDetail throws ClassCastException.
     */
    public int getPosition(Object obj) {
        return this.getPosition((ChallengeDetail) obj);
    }

    public ChallengeDetail getItem(int position) {
        return jsonResChallengeHistoryVOs.get(position);
    }

    /**
     * indexOf compares with ChallengeDetail.equals, returns the first match when entries are
     * duplicated, and returns -1 when the item is absent.
     */
    public int getPosition(ChallengeDetail inputObject) {
        return jsonResChallengeHistoryVOs.indexOf(inputObject);
    }

    /****************************************************************
     * Constructor
     ****************************************************************/
    public ChallengeHistoryAdapter(Context _context, int _layoutId, List<ChallengeDetail> _objects) {
        super(_context, _layoutId, _objects);
        context = _context;
        layoutId = _layoutId;
        // The caller must pass an ArrayList. Any other List implementation makes this cast throw
        // ClassCastException.
        jsonResChallengeHistoryVOs = (ArrayList<ChallengeDetail>) _objects;

    }

    /**
     * Parses a two-digit month such as "03" to 3, which gives "Mar". Numbers outside 1 to 12 match
     * no case and return BLANK_STRING. Non-numeric text throws NumberFormatException.
     */
    private String appendMonth(String month) {
        int nMonth = Integer.parseInt(month);
        String monthForDate = BLANK_STRING;
        switch (nMonth) {
            case 1:
                monthForDate = "Jan";
                break;
            case 2:
                monthForDate = "Feb";
                break;
            case 3:
                monthForDate = "Mar";
                break;
            case 4:
                monthForDate = "Apr";
                break;
            case 5:
                monthForDate = "May";
                break;
            case 6:
                monthForDate = "Jun";
                break;
            case 7:
                monthForDate = "July";
                break;
            case 8:
                monthForDate = "Aug";
                break;
            case 9:
                monthForDate = "Sep";
                break;
            case 10:
                monthForDate = "Oct";
                break;
            case 11:
                monthForDate = "Nov";
                break;
            case 12:
                monthForDate = "Dec";
                break;
        }
        return monthForDate;
    }

    /**
     * 11, 12 and 13 are tested before the last digit, so they get "th" rather than "st", "nd" or
     * "rd". For example, 22 % 10 = 2 gives "nd", and 12 gives "th". The suffix comes wrapped in
     * sup tags, so it only renders as a superscript through Html.fromHtml.
     */
    private String getDayNumberSuffix(int day) {

        if (day >= 11 && day <= 13) {
            return "<sup>"+STRING_TH+"</sup>";
        }
        switch (day % 10) {
            case 1:
                return "<sup>"+STRING_ST+"</sup>";
            case 2:
                return "<sup>"+STRING_ND+"</sup>";
            case 3:
                return "<sup>"+STRING_RD+"</sup>";
            default:
                return "<sup>"+STRING_TH+"</sup>";
        }

    }
    /**
     * Holds the row's child views so that findViewById runs only when a row is first inflated.
     */
    static class HistoryViewHolder {
        TextView txtDate;
        TextView txtUser;
        TextView txtCoins;
        ImageView imgStatus;
    }

    /**
     * For example, flag 1 with credit 50 shows "+50", and flag 2 shows "-50". Flags outside 0 to 5
     * match no case and leave the text as it was.
     */
    private void setCoins(int winnerFlag, TextView txtCoins, int credit) {

        // flags 1 and 2 gain or lose the credit, the other known flags show no change
        switch (winnerFlag) {
            case 0:
                txtCoins.setText("--");
                break;
            case 1:
                txtCoins.setText("+" + credit);
                break;
            case 2:
                txtCoins.setText("-" + credit);
                break;
            case 3:
            case 4:
            case 5:
                txtCoins.setText("--");
                break;
        }

    }
    /**
     * Flags 3 and 5 share the closed icon. A flag outside 0 to 5 leaves the image unchanged.
     */
    private void setStatusImg(int winnerFlag, ImageView img) {

        switch (winnerFlag) {
            case 0:
                img.setImageResource(R.drawable.challenge_status_pending);
                break;
            case 1:
                img.setImageResource(R.drawable.challenge_status_won);
                break;
            case 2:
                img.setImageResource(R.drawable.challenge_status_lost);
                break;
            case 3:
                img.setImageResource(R.drawable.challenge_status_closed);
                break;
            case 4:
                img.setImageResource(R.drawable.challenge_status_tie);
                break;
            case 5:
                img.setImageResource(R.drawable.challenge_status_closed);
                break;
        }

    }
    /****************************************************************
     * method to format date
     ****************************************************************/
    public String formatDate(String date) {

        // Expects text that starts in the form yyyy-MM-dd: characters 5–6 hold the month and 8–9
        // the day. If those hold "03" and "02", the result is "Mar 2" followed by the superscript
        // "nd". Null or blank input returns BLANK_STRING. Non-blank text shorter than 10
        // characters throws StringIndexOutOfBoundsException.
        String formatedDate = BLANK_STRING;
        if(null!=date && !date.equals(BLANK_STRING)) {
            String month = date.substring(5, 7);
            String dateString = date.substring(8, 10);
            // Drops a leading zero, because dateString itself is printed, so "02" shows as "2".
            if (dateString.charAt(0) == '0') {
                dateString = dateString.substring(1);
            }
            month = appendMonth(month);
            String daySuffix = getDayNumberSuffix(Integer.parseInt(dateString));
            formatedDate = month + " " + dateString + daySuffix ;
        }
        return formatedDate;
    }

    /****************************************************************
     * number of items in listview
     ****************************************************************/
    public int getCount() {
        return jsonResChallengeHistoryVOs.size();
    }

    /**
     * getView
     */
    public View getView(int position, View convertView, ViewGroup viewgroup) {
        View v = convertView;
        HistoryViewHolder holder;
        // No recycled row is available, so this inflates a new one, caches its views in a holder
        // and stores the holder as the row's tag for later reuse.
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            v = vi.inflate(layoutId, null);
            holder = new HistoryViewHolder();
            holder.txtDate = (TextView)v.findViewById(R.id.txtDate);
            holder.txtUser = (TextView)v.findViewById(R.id.txtUser);
            holder.txtCoins = (TextView)v.findViewById(R.id.txtCoins);
            holder.imgStatus=(ImageView)v.findViewById(R.id.imgStatus);
            v.setTag(holder);
        } else {
            holder = (HistoryViewHolder) v.getTag();
        }
        FontManager.overrideFonts(this.context, holder.txtDate, BRANDON_REGULAR);
        FontManager.overrideFonts(this.context, holder.txtUser, BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtCoins, BRANDON_REGULAR);

        // Rows alternate between the even and odd colours. The last row instead gets a drawable
        // chosen by the same parity. With 5 items, position 4 is even and last, so it gets
        // history_last_row_even.
        if(position%2 == 0) {
            if(position==jsonResChallengeHistoryVOs.size()-1) {
                v.setBackground(ContextCompat.getDrawable(context,R.drawable.history_last_row_even));
            } else {
                v.setBackgroundColor(ContextCompat.getColor(context,R.color.history_row_even));
            }
        }else{
            if(position==jsonResChallengeHistoryVOs.size()-1) {
                v.setBackground(ContextCompat.getDrawable(context,R.drawable.history_last_row_odd));
            } else {
                v.setBackgroundColor(ContextCompat.getColor(context,R.color.history_row_odd));
            }
        }
        // With an empty list nothing is bound, and the row keeps only its background.
        if (jsonResChallengeHistoryVOs.size() > 0) {
            ChallengeDetail detail = jsonResChallengeHistoryVOs.get(position);

            ChallengeRecord overall = detail.getChallengeData();
            UserProfile3 hostProfile3 = detail.getUserInfo();

            String hostName = hostProfile3.getUserNickname();
            String hostEmail = hostProfile3.getUserEmail();
            // The shown name falls back from nickname to email to phone. The phone is set even
            // when it is null or blank.
            if (null!=hostName && !hostName.equalsIgnoreCase(BLANK_STRING)) {
                holder.txtUser.setText(hostProfile3.getUserNickname());
            } else if (null!=hostEmail && !hostEmail.equalsIgnoreCase(BLANK_STRING)) {
                holder.txtUser.setText(hostProfile3.getUserEmail());
            } else {
                holder.txtUser.setText(hostProfile3.getUserPhone());
            }

            // One flag chooses both the coin text and the icon, so the two always agree.
            int winnerFlag = overall.getWinnerFlag();
            setCoins(winnerFlag,holder.txtCoins, overall.getCredit());
            setStatusImg(winnerFlag, holder.imgStatus);

            String date = formatDate(overall.getLastUpdated());
            // Html.fromHtml is needed because formatDate embeds sup tags for the day suffix.
            holder.txtDate.setText(Html.fromHtml(date));
        }
        return v;
    }
    /****************************************************************
     * notifyDataSetChanged
     ****************************************************************/
    public void notifyDataSetChanged() {
        // Only delegates to ArrayAdapter, which tells the attached list to redraw.
        super.notifyDataSetChanged();
    }
    /****************************************************************
     * setChallengeLIst
     ****************************************************************/
    public void setChallengeLIst(ArrayList<ChallengeDetail> list) {
        // Only this field changes; the list handed to ArrayAdapter in the constructor stays as it
        // was. Because getCount, getItem and getView read this field, the rows follow the new list
        // once notifyDataSetChanged is called.
        this.jsonResChallengeHistoryVOs=list;
    }
}
