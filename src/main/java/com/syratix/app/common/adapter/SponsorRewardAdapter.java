/*
 * Lists SponsorReward entries showing the sponsor name, expiry date, total spins and spins left,
 * with an expired or complete stamp that also disables the spin button. Tapping an enabled spin
 * button resolves the hosting activity and advances a countdown in static fields on CoreActivity
 * to decide whether an interstitial goes with this spin. It then opens the spinner fragment
 * through FragmentNavigator. The base class receives the same list object as the field, which is
 * why setNewData guards its clear().
 */
package com.syratix.app.common.adapter;

import app.model.AdScreen;
import app.model.RewardType;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.model.SponsorReward;

import com.syratix.app.R;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.Util.FragmentNavigator;
import com.syratix.app.common.core.CoreActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class SponsorRewardAdapter extends ArrayAdapter {
    private Context context;
    private int layoutId;
    private List<SponsorReward> sponsorRewardList;

    public SponsorRewardAdapter(Context context, int layoutId, List<SponsorReward> sponsorRewardList) {
        // No copy is made: the base class and sponsorRewardList share this list, so clear() on the
        // adapter empties it.
        super(context, layoutId, sponsorRewardList);
        this.context = context;
        this.layoutId = layoutId;
        this.sponsorRewardList = sponsorRewardList;
    }

    @Override
    public int getCount() {
        return this.sponsorRewardList.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SponsorRewardViewHolder holder;
        LayoutInflater inflater;
        if (view == null) {
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(layoutId, null);

            holder = new SponsorRewardViewHolder();
            holder.txtSponsorName = view.findViewById(R.id.txtSponsorName);
            holder.txtExpireDate = view.findViewById(R.id.txtExpireDate);
            holder.txtSpinsRemaining = view.findViewById(R.id.txtSpinsRemaining);
            holder.txtSpinTotal = view.findViewById(R.id.txtSpinTotal);
            holder.imgSpinner = view.findViewById(R.id.imgSpinner);
            // One listener is shared by every row and attached only when a row is first inflated.
            holder.imgSpinner.setOnClickListener(onClick);

            FontManager.overrideFonts(context, holder.txtSponsorName, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtExpireDate, AppConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(context, holder.txtSpinsRemaining, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtSpinTotal, AppConstants.BRANDON_REGULAR);

            holder.txtSpinsRemainingText = view.findViewById(R.id.txtSpinsRemainingText);
            holder.txtExpireDateText = view.findViewById(R.id.txtExpireDateText);
            holder.txtSpinTotalText = view.findViewById(R.id.txtSpinTotalText);
            holder.txtExpiredStamp = view.findViewById(R.id.txtExpiredStamp);
            holder.txtCompleteStamp = view.findViewById(R.id.txtCompleteStamp);

            FontManager.overrideFonts(context, holder.txtSpinsRemainingText, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtExpireDateText, AppConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(context, holder.txtSpinTotalText, AppConstants.BRANDON_REGULAR);
            FontManager.overrideFonts(context, holder.txtExpiredStamp, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtCompleteStamp, AppConstants.BRANDON_BLACK);

            view.setTag(holder);
        } else {
            holder = (SponsorRewardViewHolder) view.getTag();
        }

        if (this.sponsorRewardList.size() > 0) {
            SponsorReward sponsorReward = sponsorRewardList.get(position);
            // Example: 10 total spins with 7 used leaves 3. If spins used exceed the total, the
            // result goes negative and counts as complete.
            int spinsRemaining = sponsorReward.getSpinTotal() - sponsorReward.getSpinCount();
            // The expiry shows as two-digit month and day with a four-digit year, in US format
            // regardless of device locale.
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            holder.txtSponsorName.setText(String.valueOf(sponsorReward.getSponsorName()));
            holder.txtExpireDate.setText(df.format((sponsorReward.getExpireDate())));
            holder.txtSpinTotal.setText(String.format(Locale.US, "%d Super Spins", sponsorReward.getSpinTotal()));
            holder.txtSpinsRemaining.setText(String.format(Locale.US, "%d", spinsRemaining));
            // Expiry is checked only while spins remain, so an expired reward with 0 left shows
            // the complete stamp, not the expired one. Each branch sets enabled, alpha and both
            // stamps, so a recycled row carries nothing over.
            if (sponsorReward.isExpired() && spinsRemaining > 0) {
                holder.imgSpinner.setEnabled(false);
                holder.imgSpinner.setAlpha(.5f);

                holder.txtExpiredStamp.setVisibility(View.VISIBLE);
                holder.txtCompleteStamp.setVisibility(View.INVISIBLE);
            } else if (spinsRemaining <= 0) {
                holder.imgSpinner.setEnabled(false);
                holder.imgSpinner.setAlpha(.5f);

                holder.txtCompleteStamp.setVisibility(View.VISIBLE);
                holder.txtExpiredStamp.setVisibility(View.INVISIBLE);
            } else {
                // Only this branch re-enables the button and restores full opacity after a
                // recycled row was greyed out.
                holder.imgSpinner.setEnabled(true);
                holder.imgSpinner.setAlpha(1f);

                holder.txtExpiredStamp.setVisibility(View.INVISIBLE);
                holder.txtCompleteStamp.setVisibility(View.INVISIBLE);
            }
        }

        return view;
    }

    @Override
    public int getPosition(Object item) {
        // Delegates to the typed overload; a non-SponsorReward argument throws ClassCastException.
        return getPosition((SponsorReward) item);
    }

    @Override
    public SponsorReward getItem(int position) {
        return sponsorRewardList.get(position);
    }

    public int getPosition(SponsorReward item) {
        return sponsorRewardList.indexOf(item);
    }

    /**
     * A click with no resolvable AppCompatActivity does nothing. Any exception, including a failed
     * cast of the context to CoreActivity, is recorded in Crashlytics and swallowed.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppCompatActivity activity = getActivity(context);
            if(activity == null) {
                return;
            }

            try {
                if (v.getId() == R.id.imgSpinner) {

                    ((CoreActivity) context).showLoadingView(true);
                    // an interstitial is shown once every sponsorRewardSpinsPerAd spins
                    boolean showInterstitial = false;
                    // Example with 3 spins per ad: a countdown of 0 shows an ad and resets to 2,
                    // then clicks bring it to 1 and 0, and the next click shows an ad again. While
                    // the flag is off, the countdown keeps dropping below zero, so the first click
                    // after the flag turns on shows an ad.
                    if (CoreActivity.showSponsorRewardsInterstitial && CoreActivity.sponsorRewardAdCountdown < 1) {
                        CoreActivity.sponsorRewardAdCountdown = CoreActivity.sponsorRewardSpinsPerAd - 1;
                        showInterstitial = true;
                    } else {
                        CoreActivity.sponsorRewardAdCountdown--;
                    }
                    FragmentNavigator spinnerNav = new FragmentNavigator((CoreActivity) activity);
                    // The navigator gets 0 for every click, whichever row was tapped.
                    spinnerNav.loadSpinnerFragment(activity, showInterstitial, RewardType.SponsorReward, 0, AdScreen.SponsorRewardsScreen);
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    };

    @Nullable
    private AppCompatActivity getActivity(Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) {
                return (AppCompatActivity) context;
            }

            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    public void setNewData(List<SponsorReward> sponsorRewardList) {
        // clear() empties the list the base class holds. Passing the same list again skips it, so
        // the new data is not wiped by its own refresh.
        if (this.sponsorRewardList != sponsorRewardList) {
            this.clear();
        }
        this.sponsorRewardList = sponsorRewardList;
        // Only the field is replaced, so getCount and getItem switch to the new list while the
        // base class keeps its old, now-emptied list.
        this.notifyDataSetInvalidated();
    }

    static class SponsorRewardViewHolder {
        TextView txtSponsorName;
        TextView txtExpireDate;
        TextView txtExpireDateText;
        TextView txtSpinTotal;
        TextView txtSpinTotalText;
        TextView txtSpinsRemaining;
        TextView txtSpinsRemainingText;
        TextView txtCompleteStamp;
        TextView txtExpiredStamp;
        ImageView imgSpinner;
    }
}
