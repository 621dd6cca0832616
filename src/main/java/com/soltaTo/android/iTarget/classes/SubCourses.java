package com.soltaTo.android.iTarget.classes;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The sub-courses of one assigned course;
 * its own screen is not part of this code.
 */
public class SubCourses extends AppCompatActivity {
}
