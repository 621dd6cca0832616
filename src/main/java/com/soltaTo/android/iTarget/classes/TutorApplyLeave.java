package com.soltaTo.android.iTarget.classes;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Applying for leave;
 * its own screen is not part of this code.
 */
public class TutorApplyLeave extends AppCompatActivity {
}
