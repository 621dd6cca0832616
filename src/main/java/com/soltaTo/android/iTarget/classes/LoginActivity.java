package com.soltaTo.android.iTarget.classes;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The login screen;
 * its own screen is not part of this code.
 */
public class LoginActivity extends AppCompatActivity {
}
