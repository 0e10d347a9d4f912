/*
 * Opens a writable SQLite database named sellanor.db through a private SQLiteOpenHelper. The
 * helper creates the users table the first time the file is made. open must run before close,
 * since close uses the db that open assigns. open returns the adapter so calls can be chained.
 */
package com.sellanor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's local database: one table of the accounts registered on this device.
 */
public class DatabaseAdapter {
	private static final String DATABASE_NAME = "sellanor.db";
	private static final int DATABASE_VERSION = 1;

	private final Context context;
	private SQLiteDatabase db;

	public DatabaseAdapter(Context context) {
		this.context = context;
	}

	public DatabaseAdapter open() {
		db = new DatabaseHelper(context).getWritableDatabase();
		return this;
	}

	public void close() {
		db.close();
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file is new; an existing database keeps its table as it
			// is.
			db.execSQL("CREATE TABLE users (_id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, password TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
