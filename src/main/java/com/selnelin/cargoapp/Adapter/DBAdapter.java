/*
 * Wraps the app's SQLite database, obtained through DatabaseHandler, around two tables.
 * BARCODE_DETAILS is looked up by VALUE_ID and holds a status and a series.
 * RECEIVE_BARCODE_DETAILS holds, for each LR number, a comma-separated barcode series and a
 * position. Most methods fetch a readable or writable database into the shared public db field
 * before using it. getBarcodeStatus and getBarcodeSeries use db as it stands, so open() or another
 * such call must come first. The barcode lookups over RECEIVE_BARCODE_DETAILS read every row and
 * split each series in Java instead of filtering in SQL.
 */
package com.selnelin.cargoapp.Adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selnelin.cargoapp.DatabaseHandler;

public class DBAdapter {

    public SQLiteDatabase db;
    /**
     * The column order here (VALUE_ID, STATUS_ID, SERIES_ID) is what the index-based getString(1)
     * and getString(2) reads below rely on.
     */
    public static final String TABLE_BARCODE = "create table if not exists BARCODE_DETAILS"+"(VALUE_ID text,STATUS_ID text,SERIES_ID text); ";
    /**
     * The column order LRNO, BARCODE_SERIES, POSITION matches indexes 1 and 2 as read by the
     * series and position lookups.
     */
    public static final String TABLE_RECEIVE_BARCODE = "create table if not exists RECEIVE_BARCODE_DETAILS"+"(LRNO text,BARCODE_SERIES text,POSITION text); ";
    private final Context context;
    private DatabaseHandler dbHelper;
    static final int DATABASE_VERSION = 2;
    static final String DATABASE_NAME = "transport_erp.db";

    public DBAdapter(Context _context)
    {
        context = _context;
        dbHelper = new DatabaseHandler(context,DATABASE_NAME, null, DATABASE_VERSION);
    }
   //opening the db for insert values into db table
   public DBAdapter open() throws SQLException
    {
        db=dbHelper.getWritableDatabase();
        return this;
    }

    //closing the db
    public void close() {
        db.close();
    }
    //getting db instance
    public SQLiteDatabase getDatabaseInstance() {
        return db;
    }

    //insert values into db table
    public long insertEntry(String VALUE_ID,String STATUS_ID,String SERIES_ID)
    {

        db=dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VALUE_ID",VALUE_ID);
        values.put("STATUS_ID",STATUS_ID);
        values.put("SERIES_ID",SERIES_ID);
        // Returns the new row id, or -1 if the insert failed, as SQLiteDatabase.insert does.
        long entryid=db.insert("BARCODE_DETAILS", null, values);
        Log.v("TAG","In insertEntry()");
        return entryid;

    }

    public long insertBarcodeForLrno(String LRNO, String BARCODE_SERIES, String POSITION)
    {
        db=dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("LRNO", LRNO);
        values.put("BARCODE_SERIES", BARCODE_SERIES);
        values.put("POSITION", POSITION);
        // All three values are stored as text, so getPositionForBarcode later parses POSITION back
        // with Integer.parseInt.
        long entryid = db.insert("RECEIVE_BARCODE_DETAILS", null, values);
        Log.v("TAG","In insertEntry()");
        return entryid;
    }

    // Every stored row (one per LR) is checked
    public boolean checkBarcodeForLrno(String barcode)
    {
        db=dbHelper.getReadableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM RECEIVE_BARCODE_DETAILS", null);
        boolean isContains = false;
        // Stops at the first row that holds the barcode. The series is split on bare commas with
        // no trimming, so for a stored "A1, B2" the piece " B2" does not match "B2". Case is
        // ignored, so "a1" matches "A1".
        while(!isContains && c.moveToNext()) {
            String barcodeString = c.getString(1);
            String [] barcodeArray = barcodeString.split(",");
            for (int i = 0; i < barcodeArray.length; i++)
            {
                if(barcodeArray[i].equalsIgnoreCase(barcode))
                {
                    isContains = true;
                    break;
                }
            }
        }
        c.close();
        return isContains;
    }

    /**
     * Returns the POSITION (column 2) of the first stored row whose series contains the
     * barcode, else -1. A POSITION that is not a number throws NumberFormatException.
     */
    public int getPositionForBarcode(String barcode)
    {
        db=dbHelper.getReadableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM RECEIVE_BARCODE_DETAILS", null);
        int position = -1;
        while(c.moveToNext())
        {
            String barcodeString = c.getString(1);
            String [] barcodeArray = barcodeString.split(",");
            for (int i = 0; i < barcodeArray.length; i++)
            {
                if(barcodeArray[i].equalsIgnoreCase(barcode))
                {
                    position = Integer.parseInt(c.getString(2));
                    c.close();
                    return position;
                }
            }
        }
        c.close();
        return position;
    }

    public String getBarcodeForLrno(String lrno)
    {
        db=dbHelper.getReadableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM RECEIVE_BARCODE_DETAILS WHERE LRNO = ? ", new String[]{String.valueOf(lrno)});
        String barcode = "";
        // Only the first matching row is read. When there is no row for the LR number, an empty
        // string is returned.
        if(c.getCount()>0)
        {
            c.moveToNext();
            barcode = c.getString(1);
        }
        c.close();
        return barcode;
    }


    public boolean findBarcode(String value)
    {
        db=dbHelper.getReadableDatabase();
        Cursor c=db.rawQuery("SELECT * FROM BARCODE_DETAILS WHERE VALUE_ID = ? ", new String[]{String.valueOf(value)});
        boolean flag = false;
        // True when one or more BARCODE_DETAILS rows have this VALUE_ID.
        if(c.getCount()>0)
            flag = true;
        else
            flag = false;
        c.close();
        return flag;
    }

    public String getBarcodeStatus(String value_id)
    {
        String statusValue = null;
        // Returns STATUS_ID, column 1, of the first row with this VALUE_ID.
        Cursor c=db.rawQuery("SELECT * FROM BARCODE_DETAILS WHERE VALUE_ID = ? ", new String[]{String.valueOf(value_id)});
        if(c == null)
            statusValue = null;
        else
        {
            c.moveToNext();
            statusValue = c.getString(1);
        }
        return statusValue;
    }

    public String getBarcodeSeries(String value_id)
    {
        String series = null;
        // Returns SERIES_ID, column 2, of the first row with this VALUE_ID.
        Cursor c=db.rawQuery("SELECT * FROM BARCODE_DETAILS WHERE VALUE_ID = ? ", new String[]{String.valueOf(value_id)});
        if(c == null)
            series = null;
        else
        {
            c.moveToNext();
            series = c.getString(2);
        }
        return series;
    }
    //delete All values
    public void deleteAllBarcodes(){
        db=dbHelper.getReadableDatabase();

        db.execSQL("delete from BARCODE_DETAILS");
    }

    public void deleteAllDATA()
    {
        db=dbHelper.getReadableDatabase();

        db.execSQL("delete from RECEIVE_BARCODE_DETAILS");
    }

    public void deleteBarcode(String value_id){

        db=dbHelper.getReadableDatabase();

        // Deletes every BARCODE_DETAILS row whose VALUE_ID equals the argument. BarcodeAdapter
        // passes in the LR number derived from a scanned barcode.
        db.execSQL("delete from BARCODE_DETAILS WHERE VALUE_ID = ? ", new Object[]{String.valueOf(value_id)});
    }


}
