/*
 * Changes its fill color each time the view's drawable state changes. A pressed state picks the
 * triggered color; any other state picks the untriggered one, which is also the starting color.
 */
package com.appbrain.drawable;

import android.graphics.drawable.ColorDrawable;
import android.util.StateSet;

/**
 * Fills its bounds with one color, and with the triggered color while pressed.
 */
public class PressableColorDrawable extends ColorDrawable {
    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private final int untriggeredColor;
    private final int triggeredColor;

    public PressableColorDrawable(int untriggeredColor, int triggeredColor) {
        super(untriggeredColor);
        this.untriggeredColor = untriggeredColor;
        this.triggeredColor = triggeredColor;
    }

    @Override
    public boolean isStateful() {
        // ColorDrawable reports false by default, and a View only passes its state to stateful
        // drawables, so without this onStateChange would never run.
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int color = StateSet.stateSetMatches(PRESSED, state) ? triggeredColor : untriggeredColor;
        // Reporting a change only when the color really differs tells the caller whether a redraw
        // is needed.
        boolean changed = color != getColor();
        setColor(color);
        return changed;
    }
}
