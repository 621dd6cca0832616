/*
 * Test screen that connects its comment field to CustomMotionEditText, passing itself as both
 * listener and context, and logs every tap on the field's right-hand drawable.
 */
package com.soltaTo.android.iTarget;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.soltaTo.android.iTarget.utils.CommonUtilities;

public class Demo extends AppCompatActivity implements CustomMotionEditText.EditTextMotionListener{

    EditText editComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo);

        editComment=(EditText) findViewById(R.id.editComment);

        new CustomMotionEditText().onEditTextDrawableClick(this,this,editComment);
    }

    @Override
    public void editMotionResponse() {
        CommonUtilities._Log(CommonUtilities.logs.e,"Demo ","editComment.setOnTouchListener");
    }
}
