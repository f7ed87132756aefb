/*
 * Fills a bordered result card for each UserGameResult with the completion time, game id, rank,
 * team score, and the nicknames and game scores of the user and two partners. getView inflates a
 * row once with its holder, typefaces and border. On each bind it reformats the completion
 * timestamp and writes every value after a BLANK_STRING prefix, adding STRING_HASH, STRING_COLON
 * or PTS_STRING where needed. The result being bound stays in the getIndividualPastResultsVO field
 * between calls. Each result needs at least two partner records.
 */
package com.syratix.app.common.adapter;

import app.model.GameRecord;
import app.model.UserGameResult;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syratix.app.R;
import com.syratix.app.common.Util.FontManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static com.syratix.app.common.Util.AppConstants.BLANK_STRING;
import static com.syratix.app.common.Util.AppConstants.BRANDON_BLACK;
import static com.syratix.app.common.Util.AppConstants.PTS_STRING;
import static com.syratix.app.common.Util.AppConstants.STRING_COLON;
import static com.syratix.app.common.Util.AppConstants.STRING_HASH;

public class PastResultsAdapter extends BaseAdapter {

    private final String TAG = PastResultsAdapter.class.getSimpleName();
    private Context context;
    private int layoutId;
    /**
     * List read by getCount and getView; getCount treats a null list as empty.
     */
    private ArrayList<UserGameResult> getIndividualPastResultsVOs;
    /**
     * Holds the result bound by the latest getView call and is overwritten on each call.
     */
    private UserGameResult getIndividualPastResultsVO;

    public PastResultsAdapter(Context context, int layoutId, ArrayList<UserGameResult> getIndividualPastResultsVOs) {
        this.context = context;
        this.layoutId = layoutId;
        this.getIndividualPastResultsVOs = getIndividualPastResultsVOs;
    }

    /**
     * Applies BRANDON_BLACK to every TextView in the holder. It is called only when a row is first
     * inflated, because recycled rows keep their typefaces.
     */
    private void setTypeface(PastResultsViewHolder holder) {

        FontManager.overrideFonts(context, holder.txtPastResultsDateTime, BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtPastResultsDateTimeValue, BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtPastResultsSyratixNo, BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtPastResultsSyratixNoValue, BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtPastResultsRanking, BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtPastResultsRankingValue, BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtPastResultsTeamScore, BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtPastResultsTeamScoreValue, BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtPastResultsTeamMembersScores, BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtPastResultsUser1, BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtPastResultsUser1Point, BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtPastResultsUser2, BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtPastResultsUser2Point, BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtPastResultsUser3, BRANDON_BLACK);
        FontManager.overrideFonts(context, holder.txtPastResultsUser3Point, BRANDON_BLACK);
    }

    @Override
    public int getCount() {
        int returnValue = 0;
        try {
            // A null list counts as zero rows instead of throwing.
            if (getIndividualPastResultsVOs != null) {
                returnValue = getIndividualPastResultsVOs.size();
            }
        } catch (Exception e) {
            Log.e(TAG, "getCount: Exception");
            e.printStackTrace();
            return returnValue;
        }
        return returnValue;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the result object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PastResultsViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            holder = new PastResultsViewHolder();

            holder.txtPastResultsDateTime = convertView.findViewById(R.id.txtPastResultsDateTime);
            holder.txtPastResultsDateTimeValue = convertView.findViewById(R.id.txtPastResultsDateTimeValue);
            holder.txtPastResultsSyratixNo = convertView.findViewById(R.id.txtPastResultsSyratixNo);
            holder.txtPastResultsSyratixNoValue = convertView.findViewById(R.id.txtPastResultsSyratixNoValue);
            holder.txtPastResultsRanking = convertView.findViewById(R.id.txtPastResultsRanking);
            holder.txtPastResultsRankingValue = convertView.findViewById(R.id.txtPastResultsRankingValue);
            holder.txtPastResultsTeamScore = convertView.findViewById(R.id.txtPastResultsTeamScore);
            holder.txtPastResultsTeamScoreValue = convertView.findViewById(R.id.txtPastResultsTeamScoreValue);
            holder.txtPastResultsTeamMembersScores = convertView.findViewById(R.id.txtPastResultsTeamMembersScores);
            holder.txtPastResultsUser1 = convertView.findViewById(R.id.txtPastResultsUser1);
            holder.txtPastResultsUser1Point = convertView.findViewById(R.id.txtPastResultsUser1Point);
            holder.txtPastResultsUser2 = convertView.findViewById(R.id.txtPastResultsUser2);
            holder.txtPastResultsUser2Point = convertView.findViewById(R.id.txtPastResultsUser2Point);
            holder.txtPastResultsUser3 = convertView.findViewById(R.id.txtPastResultsUser3);
            holder.txtPastResultsUser3Point = convertView.findViewById(R.id.txtPastResultsUser3Point);

            setTypeface(holder);
            // The border is set once at inflation and stays with the row when it is recycled.
            convertView.setBackgroundResource(R.drawable.bg_border_past_result);
            convertView.setTag(holder);
        } else {
            holder = (PastResultsViewHolder) convertView.getTag();
        }

        // The position must be a valid index into the list; the field keeps this item after the
        // method returns.
        getIndividualPastResultsVO = getIndividualPastResultsVOs.get(position);

        String syratixDateRaw = getIndividualPastResultsVO.getTime_completed();
        // kk is the 1-to-24 hour field. A null time or a ParseException leaves date null, which
        // makes the row show an empty date.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss");
        Date date = null;
        try {
            if (syratixDateRaw != null) {
                date = df.parse(syratixDateRaw);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reorders the date to month, day and two-digit year while keeping the clock, e.g.
        // 13:05:09 stays 13:05:09. Because of the kk field, an hour of 0 is written as 24.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yy kk:mm:ss");
        String desiredDate = date != null ? sdf.format(date) : "";

        holder.txtPastResultsDateTimeValue.setText(BLANK_STRING + desiredDate);
        // Prefixing BLANK_STRING turns each getter result into text before it reaches setText.
        holder.txtPastResultsSyratixNoValue.setText(BLANK_STRING + getIndividualPastResultsVO.getSyratix_id());
        holder.txtPastResultsRankingValue.setText(BLANK_STRING + STRING_HASH + getIndividualPastResultsVO.getRank());
        holder.txtPastResultsTeamScoreValue.setText(BLANK_STRING + getIndividualPastResultsVO.getTeam_score());

        // Partners 0 and 1 fill the second and third user slots, and any further partners are
        // ignored. Fewer than two entries throws IndexOutOfBoundsException, and a null list throws
        // NullPointerException.
        ArrayList<GameRecord> resultLeaderBoardPartnersVOs = getIndividualPastResultsVO.getResultLeaderBoardPartnersVOs();
        holder.txtPastResultsUser1.setText(BLANK_STRING + getIndividualPastResultsVO.getUser_nickname() + STRING_COLON);
        holder.txtPastResultsUser2.setText(BLANK_STRING + resultLeaderBoardPartnersVOs.get(0).getUser_nickname() + STRING_COLON);
        holder.txtPastResultsUser3.setText(BLANK_STRING + resultLeaderBoardPartnersVOs.get(1).getUser_nickname() + STRING_COLON);

        // Scores follow the same slot order as the nicknames above: the user first, then partners
        // 0 and 1, each followed by PTS_STRING.
        holder.txtPastResultsUser1Point.setText(BLANK_STRING + getIndividualPastResultsVO.getGame_score() + PTS_STRING);
        holder.txtPastResultsUser2Point.setText(BLANK_STRING + resultLeaderBoardPartnersVOs.get(0).getGame_score() + PTS_STRING);
        holder.txtPastResultsUser3Point.setText(BLANK_STRING + resultLeaderBoardPartnersVOs.get(1).getGame_score() + PTS_STRING);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every card reports enabled, so each accepts clicks.
        return true;
    }

    /**
     * Holds all fifteen TextViews, including label views that getView never rewrites, so that
     * setTypeface can style them too.
     */
    static class PastResultsViewHolder {
        TextView txtPastResultsDateTime, txtPastResultsDateTimeValue, txtPastResultsSyratixNo, txtPastResultsSyratixNoValue,
                txtPastResultsRanking, txtPastResultsRankingValue, txtPastResultsTeamScore, txtPastResultsTeamScoreValue,
                txtPastResultsTeamMembersScores,
                txtPastResultsUser1, txtPastResultsUser1Point, txtPastResultsUser2, txtPastResultsUser2Point,
                txtPastResultsUser3, txtPastResultsUser3Point;
    }
}
