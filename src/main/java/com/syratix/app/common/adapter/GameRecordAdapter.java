/*
 * Shows a ranked list of team game records, each row with rank, player and two partner nicknames,
 * team score and three avatar images. Rows come from the gameRecordList field, which getCount,
 * getItem and getView all read; the superclass only holds a copy made at construction. getView
 * reuses rows through a GameRecordHolder, alternates row colours and loads avatars with Glide.
 * setNewData swaps in a new list and tells the list view to rebuild.
 */
package com.syratix.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syratix.app.R;
import com.syratix.app.common.Util.FontManager;
import com.syratix.app.common.customcomponent.CircularImageView;

import game.GameRecord;

import java.util.ArrayList;
import java.util.List;

import static com.syratix.app.common.Util.AppConstants.BRANDON_BLACK;

public class GameRecordAdapter extends ArrayAdapter {

    private int layoutId;
    private Context context;
    private List<GameRecord> gameRecordList;

    @Override
    public int getPosition(Object item) {
        return getPosition((GameRecord) item);
    }

    @Override
    public GameRecord getItem(int position) {
        return gameRecordList.get(position);
    }

    /**
     * Lookup is by equals in gameRecordList; a record not present gives -1.
     */
    public int getPosition(GameRecord item) {
        return gameRecordList.indexOf(item);
    }

    static class GameRecordHolder {
        TextView txtPosition, txtNickName, txtNickNamePartner1, txtNickNamePartner2, txtScore;
        CircularImageView imgPlayer, imgPartnerOne, imgPartnerTwo;
    }

    public GameRecordAdapter(Context context, int layoutId, List<GameRecord> gameRecordList) {
        // The superclass gets its own copy, so changes to it, such as clear() in setNewData, leave
        // gameRecordList untouched.
        super(context, layoutId, new ArrayList<GameRecord>(gameRecordList));
        this.context = context;
        this.layoutId = layoutId;
        this.gameRecordList = gameRecordList;
    }

    @Override
    public int getCount() {
        return gameRecordList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GameRecordHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(layoutId, null);
            holder = new GameRecordHolder();

            holder.txtPosition = (TextView) convertView.findViewById(R.id.txtPosition);
            holder.txtNickName = (TextView) convertView.findViewById(R.id.txtNickName);
            holder.txtNickNamePartner1 = (TextView) convertView.findViewById(R.id.txtNickNamePartner1);
            holder.txtNickNamePartner2 = (TextView) convertView.findViewById(R.id.txtNickNamePartner2);
            holder.txtScore = (TextView) convertView.findViewById(R.id.txtScore);
            holder.imgPlayer = (CircularImageView) convertView.findViewById(R.id.imgPlayer);
            holder.imgPartnerOne = (CircularImageView) convertView.findViewById(R.id.imgPartnerOne);
            holder.imgPartnerTwo = (CircularImageView) convertView.findViewById(R.id.imgPartnerTwo);

            // Fonts are set once per inflated row and carried along when it is recycled.
            FontManager.overrideFonts(context, holder.txtPosition, BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtNickName, BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtNickNamePartner1, BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtNickNamePartner2, BRANDON_BLACK);
            FontManager.overrideFonts(context, holder.txtScore, BRANDON_BLACK);

            convertView.setTag(holder);

        } else {
            holder = (GameRecordHolder) convertView.getTag();
        }

        // The colour is set on every bind because a recycled row keeps its old background; even
        // positions get light blue and odd ones white, so rows 0, 2 and 4 share one shade.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.list_light_color_blue));

        } else
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.list_color_white));

        if (gameRecordList.size() > 0) {

            GameRecord c = gameRecordList.get(position);
            holder.txtPosition.setText( String.valueOf(c.getRankingNumber()));
            holder.txtNickName.setText(c.getUserNickname());
            holder.txtNickNamePartner1.setText(c.getPartner1UserNickname());
            holder.txtNickNamePartner2.setText(c.getPartner2UserNickname());
            holder.txtScore.setText(String.valueOf(c.getTeamScore()));

            // One set of options serves all three images: the placeholder shows while loading and
            // when a load fails, nothing is written to the disk cache, and the requests get high
            // priority.
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .priority(Priority.HIGH);

            // Loading into the holder's view lets Glide replace any request still running for a
            // recycled row, so an old avatar does not land in a reused row.
            Glide.with(context)
                    .load(c.getAvatarURL())
                    .apply(requestOptions)
                    .into(holder.imgPlayer);

            Glide.with(context)
                    .load(c.getPartner1AvatarURL())
                    .apply(requestOptions)
                    .into(holder.imgPartnerOne);

            Glide.with(context)
                    .load(c.getPartner2AvatarURL())
                    .apply(requestOptions)
                    .into(holder.imgPartnerTwo);

        }

        return convertView;
    }

    /**
     * Replaces the list that the count and rows come from, empties the superclass copy, and
     * signals invalidation so the list view drops its rows and rebuilds from the new records.
     */
    public void setNewData(List<GameRecord> newRecords) {
        this.gameRecordList = newRecords;
        clear();
        notifyDataSetInvalidated();
    }
}
