package com.soltaTo.android.iTarget.classes;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Mobile number verification, opened after a login whose mobile is not verified;
 * its own screen is not part of this code.
 */
public class CodeVarificationActivity extends AppCompatActivity {
}
