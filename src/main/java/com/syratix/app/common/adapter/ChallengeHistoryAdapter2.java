/*
 * Binds QueueEntry records to list rows that show a day-of-month date with an HTML superscript
 * ordinal, a time of day, a locale-grouped points value and a type code. getView inflates or
 * reuses a row through ChallengeViewHolder and picks its background from its position. It then
 * reads the entry's creation timestamp, factor type and points. formatDate and its helpers slice
 * the month and day out of the timestamp text, while the time is parsed again with
 * SimpleDateFormat. The list given to the constructor is handed to the ArrayAdapter superclass as
 * well, but getCount, getItem and getView read the jsonResChallengeHistoryVOs field.
 */
package com.syratix.app.common.adapter;

import app.model.QueueEntry;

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

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.syratix.app.common.Util.AppConstants.BLANK_STRING;
import static com.syratix.app.common.Util.AppConstants.BRANDON_REGULAR;
import static com.syratix.app.common.Util.AppConstants.STRING_ND;
import static com.syratix.app.common.Util.AppConstants.STRING_RD;
import static com.syratix.app.common.Util.AppConstants.STRING_ST;
import static com.syratix.app.common.Util.AppConstants.STRING_TH;

public class ChallengeHistoryAdapter2 extends ArrayAdapter {

    private final String TAG = ChallengeHistoryAdapter2.class.getSimpleName();
    private int height = 0;
    /**
     * Backing list read by getCount, getItem, getPosition and getView; setChallengeLIst can
     * replace it without changing the list reference the superclass holds.
     */
    private ArrayList<QueueEntry> jsonResChallengeHistoryVOs;
    private Context context;
    private int layoutId;

    @Override
    public int getPosition(Object paramT) {
        // Casts and forwards to the typed overload, so an argument that is not a QueueEntry throws
        // ClassCastException.
        return getPosition((QueueEntry) paramT);
    }

    @Override
    public QueueEntry getItem(int position) {
        return jsonResChallengeHistoryVOs.get(position);
    }

    public int getPosition(QueueEntry item) {

        // indexOf compares with equals, so duplicates resolve to the first matching index, and an
        // absent item gives -1.
        return jsonResChallengeHistoryVOs.indexOf(item);
    }

    public ChallengeHistoryAdapter2(Context context, int layoutId, List<QueueEntry> jsonResChallengeHistoryVOs) {
        super(context, layoutId, jsonResChallengeHistoryVOs);
        this.context = context;
        this.layoutId = layoutId;
        // The cast requires the caller to pass an ArrayList; any other List implementation fails
        // here with ClassCastException.
        this.jsonResChallengeHistoryVOs = (ArrayList<QueueEntry>) jsonResChallengeHistoryVOs;
    }

    private String appendMonth(String month) {
        // Expects numeric month text such as "03". Non-numeric text throws NumberFormatException,
        // and numbers outside 1 to 12 fall through the switch and return BLANK_STRING.
        int m = Integer.parseInt(month);

        String returnStr = BLANK_STRING;
        switch (m) {
            case 1:
                returnStr = "Jan";
                break;

            case 2:
                returnStr = "Feb";
                break;

            case 3:
                returnStr = "Mar";
                break;

            case 4:
                returnStr = "Apr";
                break;

            case 5:
                returnStr = "May";
                break;

            case 6:
                returnStr = "Jun";
                break;

            case 7:
                returnStr = "July";
                break;

            case 8:
                returnStr = "Aug";
                break;

            case 9:
                returnStr = "Sep";
                break;

            case 10:
                returnStr = "Oct";
                break;

            case 11:
                returnStr = "Nov";
                break;

            case 12:
                returnStr = "Dec";
                break;

        }
        return returnStr;
    }

    private String getDayNumberSuffix(int day) {
        // 11, 12 and 13 take STRING_TH even though their last digit is 1, 2 or 3, so this check
        // must come before the modulo switch.
        if (day >= 11 && day <= 13) {
            return STRING_TH;
        }
        // Other days pick the suffix from the last digit, e.g. 22 % 10 = 2 gives STRING_ND and 23
        // gives STRING_RD, each wrapped in sup tags for Html.fromHtml.
        switch (day % 10) {
            case 1:
                return "<sup>" + STRING_ST + "</sup>";
            case 2:
                return "<sup>" + STRING_ND + "</sup>";
            case 3:
                return "<sup>" + STRING_RD + "</sup>";
            default:
                return "<sup>" + STRING_TH + "</sup>";
        }
    }

    private void setCoins(int gamePlayed, TextView txtPoints, int coins) {
        if (gamePlayed == 0 || gamePlayed == 3 || gamePlayed == 4 || gamePlayed == 5) {
            txtPoints.setText("--");
        } else if (gamePlayed == 1) {
            txtPoints.setText("+" + coins);
        } else if (gamePlayed == 2) {
            txtPoints.setText("-" + coins);
        }
    }

    private void setStatusImg(int status, ImageView imgStatus) {
        switch (status) {
            case 0:
                imgStatus.setImageResource(R.drawable.ic_syratix_ind);
                break;
            case 1:
                imgStatus.setImageResource(R.drawable.ic_bolt);
                break;
            case 2:
                imgStatus.setImageResource(R.drawable.ic_done);
                break;
            case 3:
                imgStatus.setImageResource(R.drawable.ic_won);
                break;
            case 4:
                imgStatus.setImageResource(R.drawable.ic_coin_ind);
                break;
            case 5:
                imgStatus.setImageResource(R.drawable.ic_won);
                break;
        }
    }

    public String formatDate(String dt) {
        String dateFormated = BLANK_STRING;
        // Null or blank input returns BLANK_STRING. Any other value must be at least ten
        // characters in yyyy-MM-dd order, or substring throws StringIndexOutOfBoundsException.
        if (dt != null && !dt.equals(BLANK_STRING)) {
            String month = dt.substring(5, 7);
            String day = dt.substring(8, 10);
            // Drops a leading zero so a day of "07" is displayed as 7; parseInt below accepts
            // either form.
            if (day.charAt(0) == '0')
                day = day.substring(1);


            String formatedMonth = appendMonth(month);
            // For a timestamp with month 03 and day 02 this yields "Mar 2" followed by STRING_ND
            // in sup tags, which getView renders through Html.fromHtml.
            dateFormated = formatedMonth + " " + day + getDayNumberSuffix(Integer.parseInt(day));
        }

        return dateFormated;

    }

    @Override
    public int getCount() {
        return jsonResChallengeHistoryVOs.size();
    }

    /**
     * @return the height
     */
    public int getHeight() {
        return height;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChallengeViewHolder holder;
        // A new row is inflated and its views looked up once; a recycled row returns its cached
        // holder from the tag.
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new ChallengeViewHolder();

            holder.txtDate = convertView.findViewById(R.id.txtDate);
            holder.txtTime = convertView.findViewById(R.id.txtTime);
            holder.txtPoints = convertView.findViewById(R.id.txtPoints);
            holder.txtType = convertView.findViewById(R.id.txtType);
            convertView.setTag(holder);
        } else {
            holder = (ChallengeViewHolder) convertView.getTag();
        }
        // Fonts are applied on every bind, recycled rows included.
        FontManager.overrideFonts(context, holder.txtDate, BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtTime, BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtPoints, BRANDON_REGULAR);

        // Even rows are white and odd rows gray_history, except the last row, which gets a left or
        // right drawable by parity. With three entries, rows 0, 1 and 2 get white, gray_history
        // and switch_btn_left_normal. Every branch sets a background, so a recycled row never
        // keeps an earlier one.
        if (position % 2 == 0) {
            if (position != jsonResChallengeHistoryVOs.size() - 1)
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            else {
                convertView.setBackground(ContextCompat.getDrawable(context, R.drawable.switch_btn_left_normal));
            }
        } else if (position == jsonResChallengeHistoryVOs.size() - 1)
            convertView.setBackground(ContextCompat.getDrawable(context, R.drawable.switch_btn_right_normal));

        else
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_history));
        // Skips binding when the list is empty, leaving the row's views as they were.
        if (jsonResChallengeHistoryVOs.size() > 0) {
            QueueEntry queueEntry = jsonResChallengeHistoryVOs.get(position);


            String date = queueEntry.getCreatedOn();
            int points_type = queueEntry.getFactorType();
            long points_coins = queueEntry.getPoints();

            //points of factor type 9 are shown negated
            if (points_type == 9)
                points_coins = points_coins * -1;

            // Formatting follows the default locale's grouping, e.g. 1234567 becomes 1,234,567 in
            // an English locale, and a negated value keeps its minus sign.
            String result = NumberFormat.getIntegerInstance().format(points_coins);
            holder.txtPoints.setText("" + result);
            holder.txtType.setText(queueEntry.getFactorTypeCode());
            String txtdate = formatDate(date);

            holder.txtDate.setText(Html.fromHtml(txtdate));

            // The same timestamp is parsed again for the time column. A null date or a
            // ParseException leaves d null, which makes the time text blank.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = null;
            try {
                if (date != null)
                    d = df.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Output reuses the 24-hour HH field of the parse pattern, so only the clock part of
            // the timestamp remains.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            String time = d != null ? sdf.format(d) : BLANK_STRING;
            holder.txtTime.setText(time);

        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setChallengeLIst(ArrayList<QueueEntry> challengeHistoryVOs) {
        // Only swaps the reference read by this adapter, not the superclass's list. Rows are
        // redrawn only after notifyDataSetChanged is called.
        this.jsonResChallengeHistoryVOs = challengeHistoryVOs;
    }


    /**
     * Caches the row's four TextViews so findViewById runs once per inflated row.
     */
    static class ChallengeViewHolder {
        TextView txtDate, txtTime, txtPoints, txtType;
    }

}
