/*
 * Loads eight bundled typefaces from the app's assets once and applies one of them, picked by a
 * name string, across a whole view tree. getInstance builds the shared instance on its first call
 * and fills every Typeface field through init, using that first call's context; later calls reuse
 * the same instance. overrideFonts recurses through ViewGroups and sets the typeface on each
 * EditText or other TextView leaf. Keys are compared case-insensitively, and an unknown key leaves
 * the view's font unchanged.
 */
package com.syratix.app.common.Util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class FontManager {
    /**
     * Public typeface fields filled by init; they stay null until getInstance or init has run.
     */
    public Typeface BRANDON_BLACK;
    public Typeface BRANDON_REGULAR;
    public Typeface BITTER_BOLD;
    public Typeface BITTER_REGULAR;
    public Typeface BITTER_BOLD_ITALIC;
    public Typeface BITTER_ITALIC;
    public Typeface KBAN_AVOXLOST;
    public Typeface TIMES_NEW_ROMAN;
    /**
     * Shared instance; overrideFonts also assigns it, with the same value getInstance returns.
     */
    private static FontManager instance;

    private FontManager() {

    }

    public static FontManager getInstance(Context context) {
        // The first call both creates and initialises the instance, so contexts passed later are
        // ignored and the assets are read only once.
        if (instance == null) {
            instance = new FontManager();
            instance.init(context);
        }
        return instance;
    }

    /**
     * This will help to override the custom font through out the app.
     *
     * @param context
     * @param view
     * @param fontName
     */
    public static void overrideFonts(final Context context, final View view, String fontName) {
        // Any exception while loading fonts or walking the tree, including one from a null
        // fontName, is swallowed, so the call never throws and may leave part of the tree
        // unchanged.
        try {
            // Makes sure the typefaces are loaded before any leaf view reads them; each recursive
            // call below gets back the existing instance.
            instance = FontManager.getInstance(context);
            // Containers are walked depth-first and never get a typeface themselves; only leaves
            // that match a branch below change, e.g. a LinearLayout holding a TextView and an
            // ImageView updates only the TextView.
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child, fontName);
                }
            } else if (view instanceof EditText) {
                // EditText is checked before TextView because it is a TextView subclass; each
                // branch maps a key to a field, e.g. "bitter_bold" selects BITTER_BOLD.
                if (fontName.equalsIgnoreCase("BRANDON_BLACK")) {
                    ((EditText) view).setTypeface(instance.BRANDON_BLACK);
                } else if (fontName.equalsIgnoreCase("BRANDON_REGULAR")) {
                    ((EditText) view).setTypeface(instance.BRANDON_REGULAR);
                } else if (fontName.equalsIgnoreCase("BITTER_BOLD")) {
                    ((EditText) view).setTypeface(instance.BITTER_BOLD);
                } else if (fontName.equalsIgnoreCase("BITTER_REGULAR")) {
                    ((EditText) view).setTypeface(instance.BITTER_REGULAR);
                } else if (fontName.equalsIgnoreCase("BITTER_BOLD_ITALIC")) {
                    ((EditText) view).setTypeface(instance.BITTER_BOLD_ITALIC);
                } else if (fontName.equalsIgnoreCase("BITTER_ITALIC")) {
                    ((EditText) view).setTypeface(instance.BITTER_ITALIC);
                } else if (fontName.equalsIgnoreCase("KBANAVOXLOST")) {
                    ((EditText) view).setTypeface(instance.KBAN_AVOXLOST);
                } else if (fontName.equalsIgnoreCase(AppConstants.TIMES_NEW_ROMAN)) {
                    ((EditText) view).setTypeface(instance.TIMES_NEW_ROMAN);
                }
            } else if (view instanceof TextView) {
                // Every TextView that isn't an EditText lands here with the same key table; the
                // key for KBAN_AVOXLOST is written KBANAVOXLOST, without the underscore, and the
                // last key comes from AppConstants.TIMES_NEW_ROMAN.
                if (fontName.equalsIgnoreCase("BRANDON_BLACK")) {
                    ((TextView) view).setTypeface(instance.BRANDON_BLACK);
                } else if (fontName.equalsIgnoreCase("BRANDON_REGULAR")) {
                    ((TextView) view).setTypeface(instance.BRANDON_REGULAR);
                } else if (fontName.equalsIgnoreCase("BITTER_BOLD")) {
                    ((TextView) view).setTypeface(instance.BITTER_BOLD);
                } else if (fontName.equalsIgnoreCase("BITTER_REGULAR")) {
                    ((TextView) view).setTypeface(instance.BITTER_REGULAR);
                } else if (fontName.equalsIgnoreCase("BITTER_BOLD_ITALIC")) {
                    ((TextView) view).setTypeface(instance.BITTER_BOLD_ITALIC);
                } else if (fontName.equalsIgnoreCase("BITTER_ITALIC")) {
                    ((TextView) view).setTypeface(instance.BITTER_ITALIC);
                } else if (fontName.equalsIgnoreCase("KBANAVOXLOST")) {
                    ((TextView) view).setTypeface(instance.KBAN_AVOXLOST);
                } else if (fontName.equalsIgnoreCase(AppConstants.TIMES_NEW_ROMAN)) {
                    ((TextView) view).setTypeface(instance.TIMES_NEW_ROMAN);
                }
            } else if (view instanceof Button) {
                if (fontName.equalsIgnoreCase("BRANDON_BLACK")) {
                    ((Button) view).setTypeface(instance.BRANDON_BLACK);
                } else if (fontName.equalsIgnoreCase("BRANDON_REGULAR")) {
                    ((Button) view).setTypeface(instance.BRANDON_REGULAR);
                } else if (fontName.equalsIgnoreCase("BITTER_BOLD")) {
                    ((Button) view).setTypeface(instance.BITTER_BOLD);
                } else if (fontName.equalsIgnoreCase("BITTER_REGULAR")) {
                    ((Button) view).setTypeface(instance.BITTER_REGULAR);
                } else if (fontName.equalsIgnoreCase("BITTER_BOLD_ITALIC")) {
                    ((Button) view).setTypeface(instance.BITTER_BOLD_ITALIC);
                } else if (fontName.equalsIgnoreCase("BITTER_ITALIC")) {
                    ((Button) view).setTypeface(instance.BITTER_ITALIC);
                } else if (fontName.equalsIgnoreCase("KBANAVOXLOST")) {
                    ((Button) view).setTypeface(instance.KBAN_AVOXLOST);
                } else if (fontName.equalsIgnoreCase(AppConstants.TIMES_NEW_ROMAN)) {
                    ((Button) view).setTypeface(instance.TIMES_NEW_ROMAN);
                }


            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Reads all eight font files from the assets folder by fixed file name; calling it again
     * replaces every field with freshly loaded typefaces.
     */
    public void init(Context context) {
        BRANDON_BLACK = Typeface.createFromAsset(context.getAssets(), "Brandon_blk.otf");
        BRANDON_REGULAR = Typeface.createFromAsset(context.getAssets(), "Brandon_reg.otf");
        BITTER_BOLD = Typeface.createFromAsset(context.getAssets(), "Bitter-Bold.otf");
        BITTER_REGULAR = Typeface.createFromAsset(context.getAssets(), "Bitter-Regular.otf");
        BITTER_BOLD_ITALIC = Typeface.createFromAsset(context.getAssets(), "Bitter-BoldItalic.otf");
        BITTER_ITALIC = Typeface.createFromAsset(context.getAssets(), "Bitter-Italic.otf");
        KBAN_AVOXLOST = Typeface.createFromAsset(context.getAssets(), "KBanAvoxlost.ttf");
        TIMES_NEW_ROMAN = Typeface.createFromAsset(context.getAssets(), "Times_New_Roman_Normal.ttf");
    }

}
