/*
 * A text view that applies the montserrat_regular.otf font from the app's assets in every
 * constructor, after the superclass has set the view up. Views inflated from XML and views built
 * in code therefore both show it.
 */
package com.fenvivio.odishaselffarmerregistration.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * To set font to TextView
 */

public class RobotoTextView extends AppCompatTextView {

    public RobotoTextView(Context context) {

        super(context);

        initTypeFace(context);
    }

    public RobotoTextView(Context context, AttributeSet attrs) {

        super(context, attrs);

        initTypeFace(context);
    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        initTypeFace(context);
    }

    private void initTypeFace(Context context) {

        // A new Typeface is created from assets for each view; nothing is cached between
        // instances.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "montserrat_regular.otf");
        setTypeface(tf);
    }
}
