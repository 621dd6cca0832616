/*
 * Turns a tap on an EditText's right-hand compound drawable into a listener callback.
 * onEditTextDrawableClick stores the listener, context and field, then calls getDrawValue to
 * install the touch listener on that field.
 */
package com.soltaTo.android.iTarget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class CustomMotionEditText {
    Context context;
    EditText editComment;
    EditTextMotionListener editTextMotionListener;
    public void onEditTextDrawableClick(EditTextMotionListener editTextMotionListener, Context context, EditText editComment) {
        this.editTextMotionListener = editTextMotionListener;
        this.context = context;
        this.editComment = editComment;
        getDrawValue();
    }

    interface EditTextMotionListener{
        void editMotionResponse();
    }

    public void getDrawValue() {
        editComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // getCompoundDrawables()[2] is the right drawable. A release counts as a tap
                    // on it when x falls within that drawable's width of the right edge: for width
                    // 500 and drawable 48, any x >= 452. That event is consumed; all others return
                    // false and reach the field normally.
                    if (event.getX() >= (editComment.getWidth() - editComment.getCompoundDrawables()[2].getBounds().width())) {

                        editTextMotionListener.editMotionResponse();
                        return true;
                    }

                }
                return false;
            }

        });
    }


}
