/*
 * An AppCompatTextView with the two standard constructors, plus setCustomTypeface, which applies a
 * font from CommonUtilities.getTypeface together with a style flag such as Typeface.BOLD.
 */
package com.soltaTo.android.iTarget.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.soltaTo.android.iTarget.utils.CommonUtilities;

/**
 * A TextView that takes one of the app's fonts by name.
 */
public class CustomTextviews extends AppCompatTextView {

    public CustomTextviews(Context context) {
        super(context);
    }

    public CustomTextviews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomTypeface(CommonUtilities.TYPE_FACE typeFace, int style) {
        setTypeface(CommonUtilities.getTypeface(getContext(), typeFace), style);
    }
}
