/*
 * A TextView that, when inflated, shows the loading string, blinks, and gets the BRANDON_BLACK
 * font through FontManager.
 */
package com.syratix.app.common.customcomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.syratix.app.R;
import com.syratix.app.common.Util.AppConstants;
import com.syratix.app.common.Util.FontManager;

public class CustomLoadingTextView extends TextView {

    private Animation animation;

    public CustomLoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAnimation();
    }

    public CustomLoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAnimation();
    }

    /**
     * Run by both constructors after super has applied the XML attributes, so setText here
     * replaces any text given in the layout.
     */
    private void loadAnimation() {
        setText(getResources().getString(R.string.loading));
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
        startAnimation(animation);
        FontManager.overrideFonts(getContext(), this, AppConstants.BRANDON_BLACK);
    }
}
