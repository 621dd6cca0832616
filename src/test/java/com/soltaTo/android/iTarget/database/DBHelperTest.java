/*
 * Checks that DBHelper.open creates or upgrades classroom_prog.db to version 13 with exactly the
 * fourteen tables in TABLES. tables reads sqlite_master but leaves out android_metadata and
 * sqlite_sequence, which Android and SQLite add themselves. The upgrade test first writes a bare
 * version 9 database. It then checks that the upgraded test_info accepts the newer columns and
 * that a row survives closing and reopening.
 */
package com.soltaTo.android.iTarget.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * Compared as a set, so order does not matter, but an extra table, a lacking one or a
     * difference in case fails the test.
     */
    private static final Set<String> TABLES = new HashSet<>(Arrays.asList("Notifications", "audio_section_table", "audio_table",
            "cache_table", "question_not_visited", "resume_question", "resume_test", "sectional_timing", "test_details",
            "test_info", "test_json", "test_list", "ttakenId", "ttaken_table"));

    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
        while (c.moveToNext()) names.add(c.getString(0));
        c.close();
        return names;
    }

    @Test
    public void openCreatesTheDatabaseAtVersion13WithAllTables() {
        SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).open().db;
        assertEquals(13, db.getVersion());
        assertEquals(TABLES, tables(db));
        // Only the file name is checked; the folder it sits in is left to the environment.
        assertEquals("classroom_prog.db", new java.io.File(db.getPath()).getName());
    }

    @Test
    public void anOlderDatabaseComesOutAtVersion13WithAllTables() {
        Context context = RuntimeEnvironment.getApplication();
        // The old file is made through Context under the same name, so DBHelper opens it as an
        // existing version 9 database and has to upgrade it rather than create it.
        SQLiteDatabase old = context.openOrCreateDatabase("classroom_prog.db", Context.MODE_PRIVATE, null);
        // This test_info has only id and user_id. The insert below needs test_id, score and
        // DTflag, so it fails unless the upgrade adds them.
        old.execSQL("CREATE TABLE test_info (id INTEGER PRIMARY KEY, user_id TEXT)");
        old.setVersion(9);
        old.close();

        SQLiteDatabase db = new DBHelper(context).open().db;
        assertEquals(13, db.getVersion());
        assertEquals(TABLES, tables(db));
        db.execSQL("INSERT INTO test_info (user_id, test_id, score, DTflag) VALUES ('101', 7, 42, 'Y')");
        // Closing, then reading through a new DBHelper, checks that the row reached the file and
        // that opening a database already at version 13 keeps its data.
        db.close();

        Cursor c = new DBHelper(context).open().db.rawQuery("SELECT score, DTflag FROM test_info WHERE test_id = 7", null);
        assertTrue(c.moveToFirst());
        assertEquals(42, c.getInt(0));
        assertEquals("Y", c.getString(1));
        c.close();
    }
}
