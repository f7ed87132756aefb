/*
 * Gson data object for one member of a queue, mapping snake_case JSON keys such as user_id and
 * q_factor_total onto camelCase fields. Unlike the other queue classes, its fields carry no
 * @Expose, so a Gson built with excludeFieldsWithoutExposeAnnotation would skip every one of them.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class QueueMember {
    @SerializedName("avatarURL")
    private String avatarURL;

    @SerializedName("queue_type")
    private int queueType;

    /**
     * Stored as a long here, whereas UserProfile2 keeps the same q_factor_total key as a String.
     */
    @SerializedName("q_factor_total")
    private long queueFactorTotal;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("user_nickname")
    private String userNickname;

    public String getAvatarURL() {
        return avatarURL;
    }

    public long getQueueFactorTotal() {
        return queueFactorTotal;
    }

    public int getQueueType() {
        return queueType;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public void setQueueFactorTotal(long queueFactorTotal) {
        this.queueFactorTotal = queueFactorTotal;
    }

    public void setQueueType(int queueType) {
        this.queueType = queueType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }
}
