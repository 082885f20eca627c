/*
 * A span that draws text in a typeface loaded once, at construction, from the assets' fonts
 * folder.
 */
package com.lanbevo.citypizza.CityPizza.Model;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text in the font file of that name in assets/fonts.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public TypefaceSpan(Context context, String fontFile) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile);
    }

    /**
     * Setting the typeface in both hooks keeps the measured width matching the glyphs that are
     * drawn.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
