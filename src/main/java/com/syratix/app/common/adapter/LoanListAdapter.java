/*
 * Binds a list of LoanProfile records to rows of a caller-chosen layout, reusing each row's child
 * views through a view holder kept in the row's tag. getView fills the name, city and state, the
 * payment line, the status-dependent amount labels, a Picasso-loaded avatar and a paid-progress
 * bar computed by setWidthOfBar. Each field is rewritten on every bind, so a recycled row never
 * keeps text or visibility from the item it showed before. The list is held by reference, and
 * isEnabled uses the whichList label to decide whether the first row can be tapped.
 */
package com.syratix.app.common.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syratix.app.R;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.FontManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.model.LoanProfile;

public class LoanListAdapter extends BaseAdapter {
    private final String TAG = LoanListAdapter.class.getSimpleName();
    private Context context;
    private int layoutId;
    private ArrayList<LoanProfile> listItems;
    /**
     * Compared case-insensitively with AppConstants.STRING_QUEUE in isEnabled; any other value
     * makes row 0 non-clickable.
     */
    private String whichList;

    public LoanListAdapter(Context context, int layoutId, ArrayList<LoanProfile> listItems, String whichList) {
        this.context = context;
        this.layoutId = layoutId;
        this.listItems = listItems;
        this.whichList = whichList;
    }

    /**
     * Turns loan_paid as a percentage of loan_amount into the bar's progress on a 0–100 scale,
     * stripping thousands separators first. Any parse failure, including a null amount, hides the
     * bar instead of breaking the row.
     */
    private void setWidthOfBar(final LoanViewHolder holder, LoanProfile loanItem) {
        try {
            String amount = loanItem.getLoan_amount().replace(",", "");
            String paid = loanItem.getLoan_paid().replace(",", "");
            double intAmount = Double.parseDouble(amount);
            double intPaid = Double.parseDouble(paid);
            // Example: amount "1,000" and paid "250" become 1000.0 and 250.0, giving 25.0 and
            // progress 25. A zero amount does not throw, because double division gives Infinity or
            // NaN rather than an exception.
            double progressTotal = intPaid * 100 / intAmount;
            holder.barPaid.setMax(100);
            holder.barPaid.setProgress((int) progressTotal);
            holder.barPaid.setVisibility(View.VISIBLE);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            holder.barPaid.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            holder.barPaid.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getCount() {
        // A null list ends up here as a NullPointerException and is reported as zero rows.
        try {
            return listItems.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so ids are not stable when the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final LoanViewHolder holder;
        LayoutInflater inflater;
        if (view == null) {
            inflater = LayoutInflater.from(context);
            // Inflated without a parent, so the parent's layout params are not applied to the
            // layout's root.
            view = inflater.inflate(layoutId, null);

            holder = new LoanViewHolder();
            holder.txtName = (TextView) view.findViewById(R.id.txtMemberName);
            holder.txtStatus = (TextView) view.findViewById(R.id.txtStatus);
            holder.txtAmount = (TextView) view.findViewById(R.id.txtAmount);
            holder.txtCityState = (TextView) view.findViewById(R.id.txtCityState);
            holder.txtFunded = (TextView) view.findViewById(R.id.txtFunded);
            holder.txtTotalTitle = (TextView) view.findViewById(R.id.txtTotalTitle);
            holder.txtTotalAmount = (TextView) view.findViewById(R.id.txtTotalAmount);
            holder.txtPaidTitle = (TextView) view.findViewById(R.id.txtStatus);
            holder.txtPaidAmount = (TextView) view.findViewById(R.id.txtAmount);
            holder.imgAvatar = (ImageView) view.findViewById(R.id.imgAvatar);
            holder.imgPaid = (ImageView) view.findViewById(R.id.imgPaid);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            holder.barPaid = (ProgressBar) view.findViewById(R.id.progressBarPaid);

            // The holder stored in the tag lets later binds of this recycled view skip
            // findViewById.
            view.setTag(holder);
        } else {
            holder = (LoanViewHolder) view.getTag();
        }

        LoanProfile loanItem = listItems.get(position);
        holder.txtName.setText(loanItem.getFull_name());

        // Cleared first so a recycled row never shows the previous item's location, and it stays
        // blank unless both town and state are non-empty.
        holder.txtCityState.setText("");
        if (null != loanItem.getHome_town() && !loanItem.getHome_town().isEmpty()) {
            if (null != loanItem.getHome_state() && !loanItem.getHome_state().isEmpty()) {
                holder.txtCityState.setText(String.format(Locale.US, "%s, %s", loanItem.getHome_town(), loanItem.getHome_state()));
            }
        }

        // The paid date is parsed as year-month-day and shown as month/two-digit year after the
        // payment type. If it is missing or cannot be parsed, only the payment type is shown.
        if (null != loanItem.getPaidDate()) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(loanItem.getPaidDate());
                holder.txtFunded.setText(String.format(Locale.US, "%s %s", loanItem.getPaymentType(), DateFormat.format("M/yy", date)));
            } catch (ParseException e) {
                holder.txtFunded.setText(String.format(Locale.US, "%s", loanItem.getPaymentType()));
            }
        } else {
            holder.txtFunded.setText(String.format(Locale.US, "%s", loanItem.getPaymentType()));
        }

        // Status 2 with a positive paid amount shows the fully-paid label and hides the Total
        // pair. A non-numeric status or paid value throws out of getView here, because nothing
        // catches it.
        if (Integer.parseInt(loanItem.getLoan_status()) == 2
                && Double.parseDouble(loanItem.getLoan_paid().replace(",", "")) > 0) {
            holder.txtPaidTitle.setText(AppConstants.MESSAGE_FULLY_PAID_$);
            holder.txtPaidAmount.setText("$ " + loanItem.getLoan_paid() + AppConstants.BLANK_STRING);
            holder.txtPaidAmount.setVisibility(View.VISIBLE);
            holder.txtPaidTitle.setVisibility(View.VISIBLE);
            holder.txtTotalTitle.setVisibility(View.INVISIBLE);
            holder.txtTotalAmount.setVisibility(View.INVISIBLE);
            holder.imgPaid.setVisibility(View.INVISIBLE);
        } else {
            // Every other case shows both the Total pair and the Raised So Far pair. The paid
            // image is hidden in both branches.
            holder.txtTotalTitle.setText("Total");
            holder.txtTotalAmount.setText("$ " + loanItem.getLoan_amount() + AppConstants.BLANK_STRING);
            holder.txtPaidTitle.setText("Raised So Far");
            holder.txtPaidAmount.setText("$ " + loanItem.getLoan_paid() + AppConstants.BLANK_STRING);
            holder.txtTotalTitle.setVisibility(View.VISIBLE);
            holder.txtTotalAmount.setVisibility(View.VISIBLE);
            holder.txtPaidTitle.setVisibility(View.VISIBLE);
            holder.txtPaidAmount.setVisibility(View.VISIBLE);
            holder.imgPaid.setVisibility(View.INVISIBLE);
        }

        // relative image paths are served from the API host
        String imgArray = loanItem.getImage_url();
        // contains is used, not startsWith, so any value with an http or https scheme anywhere in
        // it is left unchanged.
        if (!imgArray.contains("https://") && !imgArray.contains("http://")) {
            imgArray = "https://api.example/app/" + imgArray;
        }

        // The blank check uses the raw value from the item, not imgArray, which has the host
        // prefix by now.
        if (!loanItem.getImage_url().equalsIgnoreCase(AppConstants.BLANK_STRING)) {
            Picasso.get()
                    .load(imgArray)
                    .error(R.drawable.ic_group_white_svg)
                    .placeholder(R.drawable.ic_group_white_svg)
                    .into(holder.imgAvatar, new Callback() {

                        @Override
                        public void onSuccess() {
                            // The spinner is hidden whether the load succeeds or fails, so it
                            // never stays over the placeholder or error drawable.
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.progressBar.setVisibility(View.GONE);
                        }

                    });
        } else {
            // Cancelling stops a load that was started for this recycled view's previous item from
            // landing on this row later.
            Picasso.get().cancelRequest(holder.imgAvatar);
            holder.imgAvatar.setImageDrawable(null);
            holder.imgAvatar.setBackground(context.getResources().getDrawable(R.drawable.ic_group_white_svg));
            holder.progressBar.setVisibility(View.GONE);
        }

        // Runs on every bind, so bar visibility and progress always follow the current item.
        setWidthOfBar(holder, loanItem);

        // Fonts are applied on every bind, not once at inflation.
        FontManager.overrideFonts(context, holder.txtName, AppConstants.BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtStatus, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtAmount, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtTotalAmount, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtTotalTitle, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtPaidAmount, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtPaidTitle, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtCityState, AppConstants.BRANDON_REGULAR);
        FontManager.overrideFonts(context, holder.txtFunded, AppConstants.BRANDON_REGULAR);
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Example: for the queue list every row is enabled; for any other list, position 0 returns
        // false and positions 1 and up return true.
        return whichList.equalsIgnoreCase(AppConstants.STRING_QUEUE) || position != 0;
    }

    static class LoanViewHolder {
        TextView txtName;
        TextView txtStatus;
        TextView txtAmount;
        TextView txtCityState;
        TextView txtFunded;
        TextView txtTotalTitle;
        TextView txtTotalAmount;
        TextView txtPaidTitle;
        TextView txtPaidAmount;
        ImageView imgAvatar;
        ImageView imgPaid;
        ProgressBar progressBar;
        ProgressBar barPaid;
    }

}
