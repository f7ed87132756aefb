/*
 * Builds the popup once in the constructor: padded white text, capped in width, on a rounded dark
 * background. After that it only shows the popup under an anchor view or hides it, and the same
 * instance can be shown again after a dismiss.
 */
package com.syratix.app.common.customcomponent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small tooltip with one text, shown under the view that was tapped. A tap outside it closes
 * it; dismiss may be called whether or not it is showing.
 */
public class CustomTooltipPopup {

    private final PopupWindow popupWindow;

    public CustomTooltipPopup(Context context, String text) {
        // Sizes are given in dp and turned into pixels with the display density. At density 2, the
        // 10 dp padding is 20 px and the width cap is 520 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(10 * density);

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(padding, padding, padding, padding);
        textView.setMaxWidth(Math.round(260 * density));

        GradientDrawable background = new GradientDrawable();
        // Alpha 230 of 255 leaves the dark background slightly see-through.
        background.setColor(Color.argb(230, 33, 33, 33));
        background.setCornerRadius(6 * density);

        // Focusable false leaves key input with the activity. Together with the background and
        // setOutsideTouchable, a touch outside closes the popup.
        popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setBackgroundDrawable(background);
        popupWindow.setOutsideTouchable(true);
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        // The check makes dismiss do nothing when the popup is not showing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
