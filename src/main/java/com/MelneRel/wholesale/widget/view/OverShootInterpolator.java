/*
 * Eases an animation past its end value and back, with factor setting the overshoot.
 */
package com.MelneRel.wholesale.widget.view;

import android.view.animation.LinearInterpolator;

public class OverShootInterpolator extends LinearInterpolator {
    private float factor;

    public OverShootInterpolator() {
        factor = 2.0F;
    }

    public OverShootInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // With t = input - 1 the result is t²((factor+1)t + factor) + 1, giving 0 at input 0, 1 at
        // input 1, and 1.125 at input 0.5 with factor 2.
        input -= 1.0f;
        return (float) (input*input*((factor+1)*input+factor)+1.0);
    }
}
