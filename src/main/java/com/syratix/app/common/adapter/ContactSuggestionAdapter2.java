/*
 * Offers contact suggestions for an auto-complete field, matching typed text against each
 * contact's name or phone. The constructor keeps a private copy of the contacts as the search
 * source, while the list given to the superclass is the one the filter empties and refills.
 * Filtering runs through mFilter: performFiltering builds a match list, publishResults stores it
 * in the suggestions field and reloads the adapter, and getView binds rows from that field by
 * position. Tapping a row hands its Contact to the ItemSelectionListener, and choosing a
 * suggestion puts the contact's phone into the text field.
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

import app.callback2.ItemSelectionListener;
import app.model.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.syratix.app.common.Util.AppConstants.BRANDON_REGULAR;

public class ContactSuggestionAdapter2 extends ArrayAdapter {
    private static final String TAG = "d";
    List<Contact> mContacts;
    HashMap<String, String> mContactsName;
    private LayoutInflater layoutInflater;
    private ArrayList<Contact> suggestions = new ArrayList<>();
    private Context mContext;
    private ItemSelectionListener iOnPhoneClick ;

    public ContactSuggestionAdapter2(Context context, int textViewResourceId,
                                     List<String> names, ArrayList<Contact> contacts, ItemSelectionListener iOnPhoneClick) {

        super(context, textViewResourceId, contacts);
        // The copy matters because publishResults calls clear(), which empties the list passed to
        // super; searching that list would lose contacts after the first filter pass. Here names
        // only sets the starting capacity.
        this.mContacts = new ArrayList<Contact>(names.size()); // allocate a
        // new
        // array
        // list
        // of
        // correct
        // size,
        // copy
        // into
        // it.
        mContacts.addAll(contacts);
        this.mContactsName = new HashMap<>();
        this.iOnPhoneClick = iOnPhoneClick;
        layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;

    }



    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private Filter mFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // Result values are Contact objects, so the cast holds; the returned phone is what the
            // text field receives.
            Contact str = ((Contact) (resultValue));
            return str.getContactPhone();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Each pass builds its own list; publishResults hands it to getView on the UI thread.
            ArrayList<Contact> suggestions = new ArrayList<>();
            // A null constraint leaves values null and count zero, which publishResults turns into
            // an empty list.
            if (constraint != null) {
                // Retrieve the autocomplete results.
                for (Contact each : mContacts) {

                    // Both sides are lowercased and trimmed, so typing " ANN" matches a contact
                    // named "Joanna"; the phone check runs only when the name does not match.
                    if (each.getContactName().toLowerCase().trim()
                            .contains(constraint.toString().toLowerCase().trim())) {
                        // Each contact is visited once, so this check only skips a contact equal
                        // to one already added.
                        if (!suggestions.contains(each)) {
                            suggestions.add(each);  // Match Contact name
                        }
                    } else {
                        if (each.getContactPhone().toLowerCase().trim().contains(constraint.toString().toLowerCase().trim())) {
                            if (!suggestions.contains(each)) {
                                suggestions.add(each);      // Match Contact Phone
                            }
                        }
                    }
                }
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            clear();
            // Storing the result list here keeps getView's positions aligned with the rows the
            // adapter now holds, since both receive the same contacts in the same order.
            suggestions = results != null && results.values != null
                    ? (ArrayList<Contact>) results.values : new ArrayList<Contact>();
            // With no matches, the fallback adds suggestions, which this pass has just emptied, so
            // the list ends up empty.
            if (results != null && results.count > 0) {
                addAll((ArrayList<Contact>) results.values);
            } else {
                addAll(suggestions);
            }
            notifyDataSetChanged();
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any failure while inflating or binding is logged, and the row view is returned as it
        // stands, possibly unpopulated.
        try {
            if (convertView == null) {
                convertView = layoutInflater.inflate(
                        R.layout.suggestion_adpater_layout, null);
            }

            final TextView txtTextPhone = convertView
                    .findViewById(R.id.txv_phone_number);
            final TextView txtFriendName = convertView
                    .findViewById(R.id.txv_contact_name);
            FontManager.overrideFonts(mContext, txtTextPhone, BRANDON_REGULAR);
            FontManager.overrideFonts(mContext, txtFriendName, BRANDON_REGULAR);

            if (suggestions != null && suggestions.size()> 0) {
                final Contact challengeFriendNameVO = suggestions.get(position);
                txtFriendName.setText(challengeFriendNameVO.getContactName());
                txtTextPhone.setText(challengeFriendNameVO.getContactPhone());
                // The listener is replaced on each bind so a recycled row reports the contact it
                // now shows, not the one it showed before.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iOnPhoneClick.onSelected(challengeFriendNameVO);
                    }
                });
            }
        } catch (Exception e) {
            LogWrapper.e(TAG, "Error at inflating adapter");
            e.printStackTrace();
        }
        return convertView;
    }

}
