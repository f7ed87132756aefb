/*
 * Stand-in for the CPX Research survey SDK's survey list screen (not served here; no survey
 * service can be reached from here): the screen openSurveyList opens, which says it has no
 * surveys; Back closes it and the app's own screen comes back.
 */
package com.makeopinion.cpxresearchlib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SurveyListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("No surveys can be reached here.");
        setContentView(text);
    }
}
