package app.model;

import com.syratix.app.common.Util.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Envelope carrying a list of ChallengeDetail. The flag and message start as false and
 * ERROR_STRING.
 */
public class ListResponse {
    @K0.c("response")
    @K0.a_2
    private boolean response = false;

    @K0.c("message")
    @K0.a_2
    private String message = AppConstants.ERROR_STRING;

    @K0.c("json")
    @K0.a_2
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
