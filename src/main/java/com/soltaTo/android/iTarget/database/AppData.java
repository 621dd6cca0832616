/*
 * SQLite helper for the app's local test data: test results and answers, raw test JSON, resume and
 * timing state, cached data, audio and video playback flags, and notifications. onCreate defines
 * every table, and onUpgrade drops all user tables before calling it, so onCreate holds the only
 * definition of the current schema. SQLiteOpenHelper runs these callbacks when the database is
 * first opened, not at construction.
 */
package com.soltaTo.android.iTarget.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.soltaTo.android.iTarget.utils.CommonUtilities;

public class AppData extends SQLiteOpenHelper {

	Context context;
	/**
	 * The name and version arguments are ignored. The file is always classroom_prog.db and the
	 * version is always 13, so raising that literal is what makes onUpgrade run on existing
	 * installs.
	 */
	public AppData(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, "classroom_prog.db", factory, 13);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// An exception from any statement is logged and swallowed, and onCreate still returns
		// normally. Tables created before the failing statement are kept, while those after it are
		// never created.
		try {


			// The statements run in array order. IF NOT EXISTS turns each one into a no-op for a
			// table that already exists.
			String[] tableCreaters = new String[]{
					"CREATE TABLE IF NOT EXISTS test_info (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, testxmlid INTEGER, test_id INTEGER, test_name TEXT, totalsections INTEGER, totalquestions INTEGER, totalscore INTEGER, attempted INTEGER, correct INTEGER, score INTEGER, stamptime DATETIME, test_type INTEGER(5) DEFAULT 1, rating TEXT, comment TEXT, ttakenId TEXT, language TEXT, DTflag TEXT(1) DEFAULT 'N', test_attempted TEXT(1) DEFAULT 'N')",
					"CREATE TABLE IF NOT EXISTS test_details (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, test_id INTEGER, section_no INTEGER, ques_type TEXT, question_id TEXT, answer_given TEXT, correct TEXT, result INTEGER, time INTEGER, DTflag TEXT(1) DEFAULT 'N');",
					"CREATE TABLE IF NOT EXISTS test_json (id INTEGER PRIMARY KEY AUTOINCREMENT, test_id TEXT, user_id TEXT, test_name TEXT, main_cat_id TEXT, time TEXT, totalquestions INTEGER, isMock INTEGER, language INTEGER, test_started INTEGER, time_to_resume_test LONG, entered_via_analysis INTEGER, Jsonstring TEXT) ",
					"CREATE TABLE IF NOT EXISTS ttakenId(id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, test_id TEXT, ttakenId TEXT)",
					"CREATE TABLE IF NOT EXISTS resume_test(id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, test_id TEXT, question_id TEXT, answer_given TEXT, language TEXT, time INTEGER, time_left INTEGER, section_no INTEGER, is_marked INTEGER)",
					"CREATE TABLE IF NOT EXISTS test_list (id INTEGER PRIMARY KEY AUTOINCREMENT, test_id TEXT, test_name TEXT, category TEXT, cat_id TEXT, subcategory TEXT, subcat_id TEXT, test_type INTEGER, file_name TEXT, position INTEGER)",
					"CREATE TABLE IF NOT EXISTS resume_question (id INTEGER PRIMARY KEY AUTOINCREMENT, test_id TEXT, ans_counter INTEGER, section_counter INTEGER, insection_counter INTEGER, user_id TEXT ) ",
					"CREATE TABLE IF NOT EXISTS ttaken_table (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, ttakenId TEXT, test_id TEXT) ",
					"CREATE TABLE IF NOT EXISTS question_not_visited (id INTEGER PRIMARY KEY AUTOINCREMENT, test_id TEXT, question_id INTEGER, section_no INTEGER, ans_counter INTEGER, user_id TEXT,cat_id TEXT ) ",
					"CREATE TABLE IF NOT EXISTS sectional_timing (id INTEGER PRIMARY KEY AUTOINCREMENT, test_id TEXT, user_id TEXT,section_no INTEGER, time_to_resume_test LONG ) ",
					"CREATE TABLE IF NOT EXISTS cache_table (id INTEGER PRIMARY KEY AUTOINCREMENT, cache_date DATETIME, cache_expiry INTEGER, cache_type TEXT, cache_data TEXT )",
					"CREATE TABLE IF NOT EXISTS audio_table (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, part_no INTEGER, test_id TEXT, user_id TEXT, section_no INTEGER, instructions TEXT, video_link TEXT, audio_link TEXT, question_id TEXT, ques_no INTEGER, played INTEGER )",
					"CREATE TABLE IF NOT EXISTS audio_section_table (id INTEGER PRIMARY KEY AUTOINCREMENT, test_id TEXT, user_id TEXT, section_no INTEGER, video_link TEXT, audio_link TEXT, played INTEGER )"
			};

			for (String tableCreater : tableCreaters)
				db.execSQL(tableCreater);


			// The Notifications table runs after the main list, so it is also skipped if an
			// earlier statement throws.
			String[] notification = {"CREATE TABLE IF NOT EXISTS Notifications (id INTEGER PRIMARY KEY AUTOINCREMENT, notification_id INTEGER(11), title TEXT, message TEXT, url TEXT, date DATETIME, type INTEGER(3), status INTEGER(1) DEFAULT 1, user_id TEXT)"};

			for (String aNotification : notification)
				db.execSQL(aNotification);

		} catch (Exception e) {
			CommonUtilities._Log(CommonUtilities.logs.e,"Error", Log.getStackTraceString(e));
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// There is no migration: any version change drops every table, so saved tests, resume
		// state, cache and notifications are lost before the tables are recreated.
		Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
		// android_metadata and sqlite_sequence are excluded because Android and SQLite maintain
		// them; sqlite_sequence holds the AUTOINCREMENT counters.
		while (tables.moveToNext())
			db.execSQL("DROP TABLE \"" + tables.getString(0) + "\"");
		tables.close();
		// SQLiteOpenHelper runs onUpgrade inside a transaction, so the drops and the recreation
		// commit together.
		onCreate(db);
	}


}
