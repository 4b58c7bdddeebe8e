/*
 * Builds state-list backgrounds that swap to a pressed drawable while the view is pressed.
 * createButton pairs two rounded, outlined rectangles that differ only in fill color.
 * createFromShape pairs a shape with a color-filtered copy of itself. Both go through pressedOr,
 * which fixes the order of the two states.
 */
package com.appbrain.drawable;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

/**
 * Button backgrounds that change while pressed.
 */
public final class ButtonDrawables {
    private ButtonDrawables() {
    }

    /**
     * A rounded, outlined button: filled with the accent color while pressed, else with the
     * button color.
     */
    public static Drawable createButton(int accentColor, int buttonColor, int outlineColor,
            int cornerRadius, float strokeWidth) {
        // Outline color, radius and stroke are the same for both states, so only the fill changes
        // on press.
        return pressedOr(roundedRect(accentColor, outlineColor, cornerRadius, strokeWidth),
                roundedRect(buttonColor, outlineColor, cornerRadius, strokeWidth));
    }

    /**
     * The shape, drawn darker while pressed.
     */
    public static Drawable createFromShape(ShapeDrawable shape) {
        // The copy shares the shape and shader factory, so it draws the same outline and fill as
        // the original.
        ShapeDrawable pressed = new ShapeDrawable(shape.getShape());
        pressed.setShaderFactory(shape.getShaderFactory());
        // MULTIPLY multiplies each pixel by the filter color, which is how the pressed copy comes
        // out darker.
        pressed.setColorFilter(new PorterDuffColorFilter(0xFFA0A0A0, PorterDuff.Mode.MULTIPLY));
        return pressedOr(pressed, shape);
    }

    private static Drawable roundedRect(int fillColor, int outlineColor, int cornerRadius,
            float strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        drawable.setCornerRadius(cornerRadius);
        // A fractional stroke still shows as one pixel.
        drawable.setStroke((int) Math.ceil(strokeWidth), outlineColor);
        return drawable;
    }

    private static Drawable pressedOr(Drawable pressed, Drawable normal) {
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first entry that matches the current state, and WILD_CARD
        // matches every state. The pressed entry must therefore be added first, or it would never
        // be picked.
        states.addState(new int[] {android.R.attr.state_pressed}, pressed);
        states.addState(StateSet.WILD_CARD, normal);
        return states;
    }
}
