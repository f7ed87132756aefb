/*
 * Shows investment ledger entries as striped rows with a formatted date, time, currency amount and
 * ledger code. The given list backs the superclass and is also the field read by getCount, getItem
 * and getView. getView caches row views in a LedgerHolder and picks a background from the row's
 * parity and whether it is last. It turns the entry's date-time string into a month-day label with
 * an HTML superscript suffix, plus a separate time. formatDate, appendMonth and getDayNumberSuffix
 * build the date label, and SimpleDateFormat yields the time.
 */
package com.syratix.app.common.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syratix.app.R;
import com.syratix.app.common.Util.FontManager;

import app.model.InvestmentLedgerEntry;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static com.syratix.app.common.Util.AppConstants.BLANK_STRING;
import static com.syratix.app.common.Util.AppConstants.BRANDON_REGULAR;
import static com.syratix.app.common.Util.AppConstants.STRING_ND;
import static com.syratix.app.common.Util.AppConstants.STRING_RD;
import static com.syratix.app.common.Util.AppConstants.STRING_ST;
import static com.syratix.app.common.Util.AppConstants.STRING_TH;

public class InvestmentLedgerAdapter extends ArrayAdapter {
    private final String TAG = ChallengeHistoryAdapter2.class.getSimpleName();
    private int layoutId;
    private int height = 0;
    private Context context;
    private ArrayList<InvestmentLedgerEntry> investmentLedgerEntryArrayList;

    @Override
    public int getPosition(Object item) {
        return getPosition((InvestmentLedgerEntry) item);
    }

    @Override
    public InvestmentLedgerEntry getItem(int position) {
        return investmentLedgerEntryArrayList.get(position);
    }

    public int getPosition(InvestmentLedgerEntry item) {
        return investmentLedgerEntryArrayList.indexOf(item);
    }

    static class LedgerHolder {
        TextView txtDate, txtTime, txtAmount, txtType;
    }

    public InvestmentLedgerAdapter(Context context, int layoutId, ArrayList<InvestmentLedgerEntry> investmentLedgerEntryArrayList) {
        super(context, layoutId, investmentLedgerEntryArrayList);
        this.context = context;
        this.layoutId = layoutId;
        this.investmentLedgerEntryArrayList = investmentLedgerEntryArrayList;

    }

    private String appendMonth(String month) {
        // Takes a two-digit month string: "03" parses to 3 and gives "Mar". Values outside 1 to 12
        // give BLANK_STRING, and non-digits throw NumberFormatException.
        switch (Integer.parseInt(month)) {
            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "Jun";
            case 7:
                return "July";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                return "Dec";
            default:
                return BLANK_STRING;
        }
    }

    private String getDayNumberSuffix(int day) {
        // Checked first because day % 10 would give 1, 2 or 3 for 11, 12 and 13; so 12 gets
        // STRING_TH while 22 gets STRING_ND. The sup tags are later rendered by Html.fromHtml.
        if (day >= 11 && day <= 13) {
            return "<sup>" + STRING_TH + "</sup>";
        }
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

    public String formatDate(String date) {
        String dateString = BLANK_STRING;
        // Null or BLANK_STRING input returns BLANK_STRING; any other input must be at least ten
        // characters or substring throws.
        if (date != null && !date.equals(BLANK_STRING)) {
            // Characters 5-6 are the month and 8-9 the day, as in the yyyy-MM-dd start of the
            // pattern parsed in getView. A month "03" and day "05" become "Mar 5" followed by the
            // superscripted STRING_TH.
            String month = date.substring(5, 7);
            String day = date.substring(8, 10);
            // Dropping the leading zero stops "05" from being displayed as is; parseInt reads
            // either form the same.
            if (day.charAt(0) == '0') {
                day = day.substring(1);
            }
            dateString = appendMonth(month) + " " + day
                    + getDayNumberSuffix(Integer.parseInt(day));
        }
        return dateString;
    }

    @Override
    public int getCount() {
        return investmentLedgerEntryArrayList.size();
    }

    public int getHeight() {
        return height;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LedgerHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(layoutId, null);
            holder = new LedgerHolder();
            holder.txtDate = (TextView) convertView.findViewById(R.id.txtDateLedger);
            holder.txtTime = (TextView) convertView.findViewById(R.id.txtTimeLedger);
            holder.txtAmount = (TextView) convertView.findViewById(R.id.txtAmountLedger);
            holder.txtType = (TextView) convertView.findViewById(R.id.txtType);
            convertView.setTag(holder);
        } else {
            holder = (LedgerHolder) convertView.getTag();
        }
        // Fonts are reapplied on every bind, not only at inflation.
        FontManager.overrideFonts(context, holder.txtDate, BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtTime, BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtAmount, BRANDON_REGULAR);

        // The last row gets a rounded-corner drawable matching its stripe, light for even and dark
        // for odd; other rows get plain alternating colours. With three entries, row 0 is light
        // blue, row 1 white and row 2 the light rounded drawable.
        if (position % 2 == 0) {
            if (position == investmentLedgerEntryArrayList.size() - 1) {
                convertView.setBackground(ContextCompat.getDrawable(context, R.drawable.light_shade_with_rounded_corner));
            } else {
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.list_light_color_blue));
            }

        } else {
            if (position == investmentLedgerEntryArrayList.size() - 1) {
                convertView.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_shade_with_rounded_corner));
            } else {
                convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.list_color_white));
            }
        }

        if (investmentLedgerEntryArrayList.size() > 0) {
            InvestmentLedgerEntry investmentLedgerEntry = investmentLedgerEntryArrayList.get(position);
            String investmentDate = investmentLedgerEntry.getInvestmentDate();
            double investmentAmount = investmentLedgerEntry.getInvestmentAmount();
            // The currency format follows the device's default locale, so symbol and separators
            // vary with it.
            NumberFormat formatter = NumberFormat.getCurrencyInstance();
            String amtValue = formatter.format(investmentAmount);
            holder.txtAmount.setText("" + amtValue);

            String dateValue = formatDate(investmentDate);
            holder.txtDate.setText(Html.fromHtml(dateValue));

            holder.txtType.setText(investmentLedgerEntry.getInvestmentLedgerCode());

            // for time
            Date dateObj = null;
            // The string must match yyyy-MM-dd HH:mm:ss from its start; a date-only value fails to
            // parse, dateObj stays null and the time shows BLANK_STRING.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                dateObj = dateFormat.parse(investmentDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String timeValue = dateObj != null ? new SimpleDateFormat("HH:mm:ss").format(dateObj) : BLANK_STRING;
            holder.txtTime.setText(timeValue);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Adds nothing beyond the superclass behaviour.
        super.notifyDataSetChanged();
    }

}
