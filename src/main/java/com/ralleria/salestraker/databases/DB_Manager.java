/*
 * Reference-counted singleton around one SQLiteOpenHelper. initializeInstance must run before
 * getInstance, and every openDatabase call must be matched by one closeDatabase call.
 */
package com.ralleria.salestraker.databases;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DB_Manager {

	private static DB_Manager instance;
	private static SQLiteOpenHelper mDatabaseHelper;
	private Integer mOpenCounter = 0;
	private SQLiteDatabase db;

	public static synchronized void initializeInstance(
			SQLiteOpenHelper helper) {
		if (instance == null) {
			instance = new DB_Manager();
			// Later calls are ignored, so the first helper passed stays in use.
			mDatabaseHelper = helper;
		}
	}

	public static synchronized DB_Manager getInstance() {
		if (instance == null) {
			throw new IllegalStateException(DB_Manager.class.getSimpleName()+ " is not initialized, call initializeInstance(..) method first.");
		}
		return instance;
	}

	public synchronized SQLiteDatabase openDatabase() {
		mOpenCounter++;
		// Only the first open in a cycle fetches the handle; nested opens get the same one, which
		// stays open until the count returns to zero.
		if(mOpenCounter == 1) {
			// Opening new database
			db = mDatabaseHelper.getWritableDatabase();
		}
		return db;
	}

	public synchronized void closeDatabase() {
		mOpenCounter--;
		if(mOpenCounter == 0) {
			// Closing database
			db.close();
		}
	}
}
