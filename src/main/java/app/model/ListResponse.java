/*
 * Gson envelope whose payload is a list of ChallengeDetail, next to a success flag and a message.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.syratix.app.common.Util.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class ListResponse {
    @SerializedName("response")
    @Expose
    private boolean response = false;

    @SerializedName("message")
    @Expose
    private String message = AppConstants.ERROR_STRING;

    @SerializedName("json")
    @Expose
    private List<ChallengeDetail> json = new ArrayList<ChallengeDetail>();

    public List<ChallengeDetail> getJson() {
        return json;
    }

    public String getMessage() {
        return message;
    }

    public boolean isResponse() {
        return response;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getJson.
     */
    public void setJson(List<ChallengeDetail> json) {
        this.json = json;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }
}
