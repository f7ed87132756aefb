package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One card of the messages screen, from the getMessages list or built by the app (the current
 * game card has id 0).
 */
public class MessageCard {

    @Expose
    @SerializedName("message_id")
    private int messageId;

    @Expose
    @SerializedName("message_title")
    private String messageTitle;

    @Expose
    @SerializedName("message_body")
    private String messageBody;

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
