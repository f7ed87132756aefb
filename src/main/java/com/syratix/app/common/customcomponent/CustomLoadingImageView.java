/*
 * An ImageView that, when inflated from a layout, gives itself a translucent black background and
 * starts a shake animation, so adding it to a layout is enough to show an animated loading image.
 */
package com.syratix.app.common.customcomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.syratix.app.R;

public class CustomLoadingImageView extends ImageView {

    private Animation animation;

    public CustomLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAnimation();
    }

    public CustomLoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAnimation();
    }

    /**
     * Run by both constructors after super, once the view can resolve its context and resources.
     */
    private void loadAnimation() {
        setBackgroundResource(R.drawable.bg_transparent_black);
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        startAnimation(animation);
    }
}
