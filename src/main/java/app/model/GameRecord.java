/*
 * Gson-mapped row for one game: its record id, a score, the user's id and nickname, and an avatar
 * URL. The fields carry @SerializedName but no @Expose, so a Gson instance built with
 * excludeFieldsWithoutExposeAnnotation would skip them all.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import com.syratix.app.common.Util.AppConstants;

public class GameRecord {

    /**
     * The int fields have no initializer and read as 0 when the JSON lacks them.
     */
    @SerializedName("game_record_id")
    private int game_record_id;

    @SerializedName("game_score")
    private int game_score;

    @SerializedName("user_id")
    private int user_id;

    @SerializedName("user_nickname")
    private String user_nickname = AppConstants.BLANK_STRING;
    
    @SerializedName("avatarURL")
    private String avatarURL = AppConstants.BLANK_STRING;

    
    public GameRecord() {
    }


    
    public String getAvatarURL() {
        return avatarURL;
    }

    public int getGame_record_id() {
        return game_record_id;
    }


    public int getGame_score() {
        return game_score;
    }
    
    public int getUser_id() {
        return user_id;
    }


    
    public String getUser_nickname() {
        // A null nickname, as from an explicit JSON null, is replaced with an empty string and
        // stored back, so later calls see the empty string too.
        if ( user_nickname == null ) {
            user_nickname = "";
        }
        return user_nickname;
    }


    
    public void setAvatarURL( String avatarURL ) {
        this.avatarURL = avatarURL;
    }


    public void setGame_record_id( int game_record_id ) {
        this.game_record_id = game_record_id;
    }


    public void setGame_score( int game_score ) {
        this.game_score = game_score;
    }


    public void setUser_id( int user_id ) {
        this.user_id = user_id;
    }



    public void setUser_nickname( String user_nickname ) {
        this.user_nickname = user_nickname;
    }


    
}
