/*
 * Creates and upgrades the SQLite database named User_DB. Its four tables are built from the
 * CREATE TABLE strings and table-name constants in User_Cart_DB.
 */
package com.ralleria.salestraker.databases;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralleria.salestraker.MyApplication;

public class DB_Handler extends SQLiteOpenHelper {

	private static final String DB_NAME = "User_DB";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on installs that already have the
	 * database.
	 */
	private static final int DB_VERSION = 7;

	public DB_Handler() {
		super(MyApplication.getContext(), DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(User_Cart_DB.createTableHome());
		db.execSQL(User_Cart_DB.createTableAllocatedCustomer());
		db.execSQL(User_Cart_DB.createTableSubmit());
		db.execSQL(User_Cart_DB.createTableLogin());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading keeps no data: all four tables are dropped whatever oldVersion was, and
		// onCreate then rebuilds them empty.
		db.execSQL("DROP TABLE IF EXISTS " + User_Cart_DB.TABLE_HOME);
		db.execSQL("DROP TABLE IF EXISTS " + User_Cart_DB.TABLE_ALLOCATED_CUSTOMER);
		db.execSQL("DROP TABLE IF EXISTS " + User_Cart_DB.TABLE_PAYMENT_SUBMIT);
		db.execSQL("DROP TABLE IF EXISTS " + User_Cart_DB.TABLE_LOGIN);
		onCreate(db);
	}

}
