package com.syratix.app.common.customcomponent;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that sets its text in the given Typeface (a font loaded from assets), keeping the bold
 * or italic style the text already has.
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    private static void applyTypeface(Paint paint, Typeface typeface) {
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? Typeface.NORMAL : old.getStyle();
        // Styles the new font lacks are drawn by hand, as Android does for a missing bold face.
        int missing = oldStyle & ~typeface.getStyle();
        if ((missing & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((missing & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
