/*
 * Shows MessageCard items as rows with a title and a body. The superclass receives a copy of the
 * list, but getCount, getItem, getPosition and getView all read the messageCardList field. The
 * rows therefore follow that field rather than the superclass's contents. Fonts are set once when
 * a row is inflated and stay on the row when it is recycled.
 */
package com.syratix.app.common.adapter;

import app.model.MessageCard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.syratix.app.R;
import com.syratix.app.common.Util.FontManager;

import java.util.ArrayList;
import java.util.List;

import static com.syratix.app.common.Util.AppConstants.BRANDON_BLACK;
import static com.syratix.app.common.Util.AppConstants.BRANDON_REGULAR;

public class MessageCardAdapter extends ArrayAdapter {

    private Context context;
    private int layoutId;
    private List<MessageCard> messageCardList;

    @Override
    public int getPosition(Object paramT) {
        // Casts and forwards to the typed overload; indexOf gives -1 when the card is not in
        // messageCardList.
        return getPosition((MessageCard) paramT);
    }

    @Override
    public MessageCard getItem(int position) {
        return messageCardList.get(position);
    }

    public int getPosition(MessageCard item) {

        return messageCardList.indexOf(item);
    }

    public MessageCardAdapter(Context context, int layoutId, List<MessageCard> messageCardList) {
        // A new ArrayList is built for the superclass, so later changes to the caller's list reach
        // messageCardList but not the superclass copy.
        super(context, layoutId, new ArrayList<MessageCard>(messageCardList));
        this.context = context;
        this.layoutId = layoutId;
        this.messageCardList = messageCardList;
    }

    @Override
    public int getCount() {

        return messageCardList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MessageViewHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new MessageViewHolder();

            holder.txtTitle = convertView.findViewById(R.id.txtTitle);
            holder.txtBody = convertView.findViewById(R.id.txtBody);

            // Typefaces are set only at inflation; recycled rows keep them.
            FontManager.overrideFonts(context, holder.txtTitle, BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtBody, BRANDON_REGULAR);

            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        // this check will not let crash on start if array is empty
        if(messageCardList.size() > 0)
        {
            MessageCard messageCard = messageCardList.get(position);

            //set title view
            holder.txtTitle.setText(String.valueOf(messageCard.getMessageTitle()));

            //set body view
            holder.txtBody.setText(messageCard.getMessageBody());
        }

        return convertView;
    }

    public void setNewData(List<MessageCard> messageCardList)
    {
        // The new list replaces the one read by getCount and getView. clear() then empties the
        // superclass copy, and notifyDataSetInvalidated makes the list view rebuild its rows.
        this.messageCardList = messageCardList;

        clear();
        notifyDataSetInvalidated();
    }




    static class MessageViewHolder {
        TextView txtTitle, txtBody;
    }

}
