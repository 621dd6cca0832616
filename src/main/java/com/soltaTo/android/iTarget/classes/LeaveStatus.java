package com.soltaTo.android.iTarget.classes;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The full list of leave records;
 * its own screen is not part of this code.
 */
public class LeaveStatus extends AppCompatActivity {
}
