/*
 * Autocomplete adapter that matches contact strings by case-insensitive substring and shows the
 * matches in row_invitation_dd rows. performFiltering scans mContacts, and publishResults replaces
 * the adapter's displayed items with the matches. mContacts is copied in the constructor and never
 * changed afterwards, so every query searches all contacts even after earlier results have
 * narrowed the display. getView reuses or inflates a row and sets its text from getItem.
 */
package com.syratix.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.syratix.app.R;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.log.LogWrapper;

import java.util.ArrayList;
import java.util.List;

import static com.syratix.app.common.Util.AppConstants.BRANDON_REGULAR;

/**
 * Custom Contact Adapter to show while searching records
 */
public class ContactSuggestionAdapter extends ArrayAdapter {
    private static final String TAG = "c";
    private LayoutInflater layoutInflater;
    private ArrayList<String> suggestions = new ArrayList<String>();
    /**
     * The full search source. ArrayAdapter keeps the constructor's list as its displayed items,
     * and clear() and addAll() change those items. Searching this separate copy keeps earlier
     * queries from shrinking the set searched later.
     */
    List<String> mContacts;
    private Context mContext;
    private Filter mFilter = new Filter() {
        // Returns the text placed in the input field when a suggestion is chosen.
        public String convertResultToString(Object resultValue) {
            return resultValue.toString();
        }
        @Override protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<String> matches = new ArrayList<String>();
            if (constraint != null) {
                // Retrieve the autocomplete results.
                for(String contact : mContacts) {
                    // Both sides are lowercased and trimmed, so " off" matches "Main Office". A
                    // query that trims to empty matches every contact, since contains("") is true.
                    if (contact.toLowerCase().trim().contains(constraint.toString().toLowerCase().trim())) {
                        matches.add(contact);
                    }
                }
                // Assign the data to the FilterResults
                filterResults.values = matches;
                filterResults.count = matches.size();
            }
            return filterResults;
        }
        @Override protected void publishResults(CharSequence contraint, FilterResults results) {
            // Runs on the UI thread. It empties the displayed items before adding the new matches.
            clear();
            suggestions.clear();
            // A null constraint or no match leaves the adapter empty, because publishResults
            // cleared suggestions.
            if (results != null && results.count > 0) {
                suggestions.addAll((ArrayList<String>) results.values);
                addAll((ArrayList<String>) results.values);
            }else{
                addAll(suggestions);
            }
            notifyDataSetChanged();
        }
    };

    /**
     * Constructor
     */
    public ContactSuggestionAdapter(Context context, int textViewResId, List<String> contacts) {
        super(context, textViewResId, contacts);
        this.mContacts = new ArrayList<String>(contacts.size());
        this.mContacts.addAll(contacts);
        // The inflater is taken from the adapter's context once and reused for every row.
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext=context;
    }
    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            if (view == null) {
                // Inflates without a parent when no recycled row is available.
                view = layoutInflater.inflate(R.layout.row_invitation_dd, null);
            }
            TextView contactTextView = (TextView) view.findViewById(R.id.txtContact);
            FontManager.overrideFonts(mContext,contactTextView,BRANDON_REGULAR);
            // The text comes from getItem, and is set only when position falls
            // inside the adapter's items.
            if (position < getCount()){
                contactTextView.setText((String) getItem(position));
            }
        }catch (Exception e){
            e.printStackTrace();
            LogWrapper.e(TAG,"Error at inflating adapter");
        }
        return view;
    }
}
