/*
 * Stand-in for the CPX Research survey SDK's entry point (not served here). Companion.init keeps
 * the configuration and hands back the instance; no survey service can be reached from here, so
 * it fetches no surveys; openSurveyList opens the SDK's list screen, which has none to offer.
 */
package com.makeopinion.cpxresearchlib;

import android.content.Context;
import android.content.Intent;

import com.makeopinion.cpxresearchlib.models.SurveyConfig;

public class CPXResearch {

    public static final Companion Companion = new Companion();

    private final SurveyConfig configuration;

    private CPXResearch(SurveyConfig configuration) {
        this.configuration = configuration;
    }

    public void openSurveyList(Context context) {
        context.startActivity(new Intent(context, SurveyListActivity.class));
    }

    public static final class Companion {
        private Companion() {
        }

        public CPXResearch init(SurveyConfig configuration) {
            return new CPXResearch(configuration);
        }
    }
}
