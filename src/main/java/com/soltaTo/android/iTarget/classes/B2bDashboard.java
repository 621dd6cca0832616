package com.soltaTo.android.iTarget.classes;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The dashboard a logged-in user lands on;
 * its own screen is not part of this code.
 */
public class B2bDashboard extends AppCompatActivity {
}
