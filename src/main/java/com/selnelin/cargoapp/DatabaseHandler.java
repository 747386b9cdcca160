/*
 * Sets up the app's local SQLite store: onCreate makes two text-only tables, one for barcode
 * value, status and series, one for LR number, barcode series and position, and onUpgrade drops
 * and rebuilds both.
 */
package com.selnelin.cargoapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
	Context context;

	public DatabaseHandler(Context context, String databasename,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, databasename, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists BARCODE_DETAILS(VALUE_ID text,STATUS_ID text,SERIES_ID text); ");
		db.execSQL("create table if not exists RECEIVE_BARCODE_DETAILS(LRNO text,BARCODE_SERIES text,POSITION text); ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change wipes all stored rows in both tables before onCreate rebuilds them
		// empty.
		db.execSQL("DROP TABLE IF EXISTS BARCODE_DETAILS");
		db.execSQL("DROP TABLE IF EXISTS RECEIVE_BARCODE_DETAILS");
		onCreate(db);
	}
}
