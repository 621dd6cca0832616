package com.soltaTo.android.iTarget.classes;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Choosing the main category, opened after a login with none assigned;
 * its own screen is not part of this code.
 */
public class SelectMainCat extends AppCompatActivity {
}
