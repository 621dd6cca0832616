package com.soltaTo.android.iTarget.loadimages;

import android.content.Context;

/**
 * Image loader of the comparison screen; it is only constructed there (Glide loads its images).
 */
public class Loader {
    Context context;

    public Loader(Context context) {
        this.context = context;
    }
}
