/*
 * Shows a ranked list of QueueMember entries, each with an optional position number, a nickname, a
 * formatted queue total and a bordered avatar styled by the member's GameType. The ArrayAdapter
 * base gets a copy of the list, but the count, the items and the positions are all read from the
 * recordList field. setNewData therefore replaces that field, empties the base copy and
 * invalidates the view. Row views are inflated and given their fonts once, then rebound through a
 * view holder kept in the tag.
 */
package com.syratix.app.common.adapter;

import app.model.GameType;
import app.model.QueueMember;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syratix.app.R;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.customcomponent.CircularImageView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QueueListAdapter extends ArrayAdapter {
    private Context context;
    private int layoutId;
    private List<QueueMember> recordList;

    public QueueListAdapter(Context context, int layoutId, List<QueueMember> recordList) {
        // The base class gets its own copy, so its internal list and recordList can diverge. Every
        // override reads recordList instead.
        super(context, layoutId, new ArrayList<QueueMember>(recordList));
        this.context = context;
        this.layoutId = layoutId;
        this.recordList = recordList;
    }

    @Override
    public int getCount() {
        // Taken from the field, not the base copy, so the count follows whatever setNewData last
        // installed.
        return this.recordList.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        QueueViewHolder holder;
        LayoutInflater inflater;
        if (view == null) {
            inflater = LayoutInflater.from(context);
            view = inflater.inflate(layoutId, null);

            holder = new QueueViewHolder();
            holder.txtPosition = view.findViewById(R.id.txtPosition);
            holder.txtNickName = view.findViewById(R.id.txtNickName);
            holder.txtQueueTotal = view.findViewById(R.id.txtQueueTotal);
            holder.imgPlayer = view.findViewById(R.id.imgPlayer);
            holder.layoutImageBorder = view.findViewById(R.id.layoutImageBorder);

            // Fonts and text size are set only at inflation, since they never vary per item.
            FontManager.overrideFonts(context, holder.txtPosition, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtNickName, AppConstants.BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtQueueTotal, AppConstants.BRANDON_BLACK);
            holder.txtQueueTotal.setTextSize(14);

            view.setTag(holder);
        } else {
            holder = (QueueViewHolder) view.getTag();
        }

        // Even positions (0, 2, 4…) get the warm colour and odd positions get white, set on every
        // bind because views are recycled.
        if (position % 2 == 0) {
            view.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.clr_player_warm_even));
        } else {
            view.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.white));
        }

        if (this.recordList.size() > 0) {
            QueueMember queueItem = recordList.get(position);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            param.weight = .15f;
            param.gravity = Gravity.CENTER;
            // Numbers appear only when the list has more than 20 members. With 20 or fewer, the
            // position text is blanked and the column shrinks to weight .03 instead of .15.
            // Example: in a 21-member list, position 0 shows "1".
            if (recordList.size() <= 20) {
                holder.txtPosition.setText("");
                holder.txtPosition.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, .03f)
                );
            } else {
                int position_final = position + 1;
                holder.txtPosition.setText(String.valueOf(position_final));
                holder.txtPosition.setLayoutParams(param);
            }
            holder.txtNickName.setText(queueItem.getUserNickname());
            // US grouping is forced, so a total of 12345 displays as 12,345 whatever the device
            // locale.
            NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
            String formatted = nf.format(queueItem.getQueueFactorTotal());
            holder.txtQueueTotal.setText(formatted);

            // With no disk cache, avatars are fetched again instead of read from disk.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_profile_default)
                    .error(R.drawable.ic_profile_default)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.HIGH);

            Glide.with(context)
                    .load(queueItem.getAvatarURL())
                    .apply(options)
                    .into(holder.imgPlayer);

            // The border and total colour depend on the member's queue type. The Free branch
            // blanks the total instead of recolouring it, so its text colour stays whatever the
            // recycled view last had.
            if (GameType.fromId(queueItem.getQueueType()).equals(GameType.NonCompetitive)) {
                holder.layoutImageBorder.setBackground(context.getDrawable(R.drawable.bg_circle_white_green_border));
                holder.txtQueueTotal.setTextColor(context.getResources().getColor(R.color.clr_green_warm));
            } else if (GameType.fromId(queueItem.getQueueType()).equals(GameType.Free)) {
                holder.layoutImageBorder.setBackground(context.getDrawable(R.drawable.bg_circle_grey_border));
                holder.txtQueueTotal.setText("");
            } else if (GameType.fromId(queueItem.getQueueType()).equals(GameType.Competitive)) {
                holder.layoutImageBorder.setBackground(context.getDrawable(R.drawable.bg_circle_black_border));
                holder.txtQueueTotal.setTextColor(context.getResources().getColor(R.color.clr_fk_blue_med));
            } else {
                holder.layoutImageBorder.setBackground(context.getDrawable(R.drawable.bg_circle_white_grey_border));
                holder.txtQueueTotal.setTextColor(context.getResources().getColor(R.color.clr_loan_purchase_blue));
            }
        }

        return view;
    }

    @Override
    public int getPosition(Object item) {
        // Routes the untyped lookup to the typed overload, so the position comes from recordList;
        // a non-QueueMember argument throws ClassCastException.
        return getPosition((QueueMember) item);
    }

    @Override
    public QueueMember getItem(int position) {
        return recordList.get(position);
    }

    public int getPosition(QueueMember item) {
        // Uses equals, so it returns the first matching entry, or -1 if there is none.
        return recordList.indexOf(item);
    }

    /**
     * Replaces the field first, then clears the base class's private copy. The caller's list is
     * not touched, because the base class never held it.
     */
    public void setNewData(List<QueueMember> recordList) {
        this.recordList = recordList;
        clear();
        notifyDataSetInvalidated();
    }

    static class QueueViewHolder {
        TextView txtPosition;
        TextView txtNickName;
        TextView txtQueueTotal;
        CircularImageView imgPlayer;
        RelativeLayout layoutImageBorder;
    }
}
