/*
 * Keeps a local SQLite store of news payloads, per-item read and favourite flags, breaking-news
 * flags, favourites and poll objects, all behind one shared SQLiteOpenHelper. Callers get the
 * single instance from getInstance, then use add methods to write rows and matching update, check
 * and read methods to change or query them later. Most methods open the database, run one
 * statement or query, and close it before returning. Nearly every row is tagged with the current
 * edition, language and user id from AppPreferences, and later filters match on those same values.
 * Poll objects are stored as Gson JSON bytes and turned back into Poll instances on read.
 */
package com.dallatix.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallatix.models.DB_News;
import com.dallatix.models.News;
import com.dallatix.models.Poll;
import com.dallatix.models.PollDataBase;
import com.dallatix.preference.AppPreferences;

import java.util.ArrayList;

/**
 * Most rows are scoped by edition, language and user id, read from AppPreferences at the moment of
 * each call. If any of those preferences change, later queries stop seeing rows written under the
 * old values, although the rows stay in the table until clearAllTables or an upgrade removes them.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Column names are shared across several tables, so one constant such as NEWS_DATE or USER_ID
     * names the same column in every table that has it.
     */
    public static final String EDITION = "edition";
    public static final String NEWS_DATE = "News_Date";

    public static final String USER_ID = "user_id";
    public static String NEWS_ID = "News_Id";
    public static final String IS_READ = "Is_Read";
    public static final String ADDED_DATE = "Added_Date";
    public static final String NEWS_DATA = "News_Data";
    public static final String NEWS_ORDER = "News_Order";
    public static final String IS_FAVOURITE = "Is_Favourite";
    public static final String IS_MORNING = "Is_Morning";
    public static final String KEY = "key";
    /**
     * The same text serves as this table's name and as the NEWS_DATA column inside it and inside
     * Favorites; raw SQL in getNewsData spells the table name out directly.
     */
    public static final String TABLE_NEWS_DATA = "News_Data";
    public static final String LANGUAGE = "language";

    public static final String POLL_ID = "poll_id";
    public static final String POLL_OBJECT = "poll_object";
    public static final String IS_POLL_ANSWER = "is_poll_answer";
    public static final String NEWS_TYPE = "news_type";

    public static final String TABLE_NEWS_READ_INFO = "News_Read_Info";
    public static final String TABLE_EXTRA_NEWS_READ_INFO = "Extra_News_Read_Info";
    public static final String TABLE_BREAK_NEWS_READ_INFO = "Break_News_Read_Info";

    public static final String TABLE_NEWS_INFO = "News_Info";
    public static final String TABLE_FAVOURITES = "Favorites";
    public static final String TABLE_POLL_DATA = "poll_data";


    /**
     * Raising this value makes the framework call onUpgrade on existing installs, which drops
     * every table and recreates it empty.
     */
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "vyralDB";
    /**
     * Used only to reach AppPreferences for edition, language and user id. Since the helper is a
     * process-wide singleton, this is whichever context was passed first.
     */
    private Context mContext;
    /**
     * Lazily created by getInstance and then reused, so all callers share one helper and therefore
     * one underlying database connection.
     */
    private static DatabaseHandler databaserHandler;

    /**
     * The context argument is used only on the first call; later calls return the existing helper
     * and ignore the context they pass.
     */
    public static DatabaseHandler getInstance(Context ctx) {
        if (databaserHandler == null) {
            databaserHandler = new DatabaseHandler(ctx);
        }
        return databaserHandler;
    }

    /**
     * Constructor should be private to prevent direct instantiation. make call
     * to static method "getInstance()" instead.
     */
    private DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    /**
     * Turns mixed values into the String[] that rawQuery, execSQL and update expect, using
     * String.valueOf on each. For example selectionArgs(1, "en") gives {"1", "en"}. A null element
     * becomes the four-letter text "null", which never matches a SQL NULL in a "= ?" test.
     */
    private static String[] selectionArgs(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }


    /**
     * Read methods fetch columns by fixed position (getString(3), getInt(2) and so on), so the
     * column order in these CREATE statements must stay as written or those reads will pick up the
     * wrong fields.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String CREATE_News_Data = "CREATE TABLE " + TABLE_NEWS_DATA + "("
                + IS_MORNING + " INTEGER, "
                + EDITION + " INTEGER, "
                + LANGUAGE + " TEXT, "
                + NEWS_DATA + " TEXT, "
                + NEWS_DATE + " DATE, "
                + USER_ID + " TEXT);";


        // Column positions used by getFavoriteDataFromDB: 0 news id, 1 is-morning, 3 added date, 4
        // JSON payload, 6 news date; the news type column is looked up by name instead.
        String CREATE_Favorites = "CREATE TABLE " + TABLE_FAVOURITES + "("
                + NEWS_ID + " INTEGER, "
                + IS_MORNING + " BOOLEAN, "
                + EDITION + " INTEGER, "
                + ADDED_DATE + " DATE, "
                + NEWS_DATA + " TEXT, "
                + LANGUAGE + " TEXT, "
                + NEWS_DATE + " DATE, "
                + USER_ID + " TEXT, "
                + NEWS_TYPE + " TEXT);";

        String CREATE_News_Info = "CREATE TABLE " + TABLE_NEWS_INFO + "("
                + NEWS_ID + " INTEGER, "
                + EDITION + " INTEGER, "
                + IS_READ + " BOOLEAN, "
                + NEWS_DATE + " DATE);";


        // Positions relied on by the read methods: news id at 0, read flag at 1, favourite flag at
        // 2. The extra-news table repeats this layout, so the same indexes work on both.
        String CREATE_News_Read_Info = "CREATE TABLE " + TABLE_NEWS_READ_INFO + "("
                + NEWS_ID + " INTEGER, "
                + IS_READ + " BOOLEAN, "
                + IS_FAVOURITE + " BOOLEAN, "
                + IS_MORNING + " BOOLEAN, "
                + EDITION + " INTEGER, "
                + NEWS_ORDER + " INTEGER, "
                + LANGUAGE + " TEXT, "
                + NEWS_DATE + " DATE, "
                + USER_ID + " TEXT);";

        String CREATE_Extra_News_Read_Info = "CREATE TABLE " + TABLE_EXTRA_NEWS_READ_INFO + "("
                + NEWS_ID + " INTEGER, "
                + IS_READ + " BOOLEAN, "
                + IS_FAVOURITE + " BOOLEAN, "
                + IS_MORNING + " BOOLEAN, "
                + EDITION + " INTEGER, "
                + NEWS_ORDER + " INTEGER, "
                + LANGUAGE + " TEXT, "
                + NEWS_DATE + " DATE, "
                + USER_ID + " TEXT);";

        // KEY holds the news id and date joined as text and is the column every breaking-news
        // lookup and update filters on. In this table the favourite flag sits at index 2 and the
        // news id at index 3.
        String CREATE_Break_News_Read_Info = "CREATE TABLE " + TABLE_BREAK_NEWS_READ_INFO + "("
                + KEY + " TEXT, "
                + IS_READ + " BOOLEAN, "
                + IS_FAVOURITE + " BOOLEAN, "
                + NEWS_ID + " INTEGER, "
                + NEWS_DATE + " DATE, "
                + USER_ID + " TEXT);";

        // The Poll object is kept as a BLOB of JSON bytes at index 4, with the answer flag at
        // index 3 and the date at index 6; the poll read methods depend on these positions.
        String CREATE_poll_data = "CREATE TABLE " + TABLE_POLL_DATA + "("
                + POLL_ID + " TEXT, "
                + IS_MORNING + " BOOLEAN, "
                + EDITION + " INTEGER, "
                + IS_POLL_ANSWER + " BOOLEAN, "
                + POLL_OBJECT + " BLOB, "
                + LANGUAGE + " TEXT, "
                + NEWS_DATE + " DATE, "
                + USER_ID + " TEXT);";


        // None of the tables declares a primary key or a unique constraint, so the
        // CONFLICT_REPLACE inserts below have nothing to conflict on and each call appends a new
        // row, including exact duplicates.
        sqLiteDatabase.execSQL(CREATE_News_Data);
        sqLiteDatabase.execSQL(CREATE_Favorites);
        sqLiteDatabase.execSQL(CREATE_News_Info);
        sqLiteDatabase.execSQL(CREATE_News_Read_Info);
        sqLiteDatabase.execSQL(CREATE_Extra_News_Read_Info);
        sqLiteDatabase.execSQL(CREATE_Break_News_Read_Info);
        sqLiteDatabase.execSQL(CREATE_poll_data);


    }

    /**
     * Drops all seven tables and rebuilds them through onCreate, so any version bump discards
     * every stored row rather than migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS_DATA);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITES);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS_INFO);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS_READ_INFO);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_EXTRA_NEWS_READ_INFO);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_BREAK_NEWS_READ_INFO);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_POLL_DATA);

        onCreate(sqLiteDatabase);
    }

    /**
     * Stores one news payload string for a morning/evening slot and date, tagged with the current
     * edition, language and user. getNewsData reads it back by those same five values. Returns the
     * new row id, or -1 if the insert fails.
     */
    public long addRowTableNews_Data(int is_morning, String news_data, String date) {
        long id = 0;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(IS_MORNING, is_morning);
        values.put(EDITION, AppPreferences.getInstance(mContext).getEditionId());
        values.put(LANGUAGE, AppPreferences.getInstance(mContext).getLanguage());
        values.put(NEWS_DATA, news_data);
        values.put(NEWS_DATE, date);
        values.put(USER_ID, AppPreferences.getInstance(mContext).getUserId());

        // Inserting Row
        id = db.insertWithOnConflict(TABLE_NEWS_DATA, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        // Closing here closes the helper's shared connection; the next getWritableDatabase or
        // getReadableDatabase call reopens it.
        db.close(); // Closing database connection

        return id;
    }

    /**
     * Records that a breaking-news item was seen. The row is not tagged with edition or language,
     * so breaking-news lookups match only on the composed key and the user id.
     */
    public long addRowTableBreakNews_Read_Data(String news_id, boolean is_read, String date) {

        long id = 0;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        // Rows are identified by the news id followed by its date
        values.put(KEY, news_id + date);
        values.put(IS_READ, is_read);
        values.put(NEWS_ID, news_id);
        values.put(NEWS_DATE, date);
        values.put(USER_ID, AppPreferences.getInstance(mContext).getUserId());

        // Inserting Row
        id = db.insertWithOnConflict(TABLE_BREAK_NEWS_READ_INFO, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        db.close(); // Closing database connection

        return id;

    }

    /**
     * Adds a read-state row for one regular news item. is_morning and news_order arrive as
     * strings; since the BOOLEAN and INTEGER column types have numeric affinity in SQLite, text
     * such as "1" is stored as the integer 1 and matches the numeric literals used by the read
     * queries, while other text stays as text and does not.
     */
    public long addRowTableNews_Read_Data(String news_id, boolean is_read, boolean is_favorite, String is_morning, String news_order, String date) {
        long id = 0;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(NEWS_ID, news_id);
        values.put(IS_READ, is_read);
        values.put(IS_FAVOURITE, is_favorite);
        values.put(IS_MORNING, is_morning);
        values.put(EDITION, AppPreferences.getInstance(mContext).getEditionId());
        values.put(NEWS_ORDER, news_order);
        values.put(LANGUAGE, AppPreferences.getInstance(mContext).getLanguage());
        values.put(NEWS_DATE, date);
        values.put(USER_ID, AppPreferences.getInstance(mContext).getUserId());

        // Inserting Row
        id = db.insertWithOnConflict(TABLE_NEWS_READ_INFO, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        db.close(); // Closing database connection

        return id;

    }

    /**
     * Rewrites every row with this news id, whatever its date, edition or language, and stamps
     * them with the current edition, language and user. The read flag is not part of the values,
     * so existing read state is kept. Returns the number of rows changed, widened to long.
     */
    public long replaceRowTableNews_Read_Data(String news_id, boolean is_read, boolean is_favorite, String is_morning, String news_order, String date) {
        long id = 0;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(NEWS_ID, news_id);
        values.put(IS_FAVOURITE, is_favorite);
        values.put(IS_MORNING, is_morning);
        values.put(EDITION, AppPreferences.getInstance(mContext).getEditionId());
        values.put(NEWS_ORDER, news_order);
        values.put(LANGUAGE, AppPreferences.getInstance(mContext).getLanguage());
        values.put(NEWS_DATE, date);
        values.put(USER_ID, AppPreferences.getInstance(mContext).getUserId());

        // Updating Row
        id = db.update(TABLE_NEWS_READ_INFO, values, NEWS_ID + " = ?", selectionArgs(news_id));
        db.close(); // Closing database connection

        return id;
    }

    /**
     * Returns 1 if at least one read-state row exists for the news id, across all dates, editions,
     * languages and users, and 0 otherwise.
     */
    public int checknews(String newsId) {
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM "+TABLE_NEWS_READ_INFO+" WHERE "+NEWS_ID+" = ?", selectionArgs(newsId));
        cursor.moveToFirst();
        if (cursor.moveToFirst()) {
            cursor.close();
            db.close();
            return 1;
        } else {
            cursor.close();
            db.close();
        }
        return 0;
    }

    /**
     * Same row shape as addRowTableNews_Read_Data but written to the extra-news table, which has
     * its own update and favourite-check methods.
     */
    public long addRowTableExtraNews_Read_Data(String news_id, boolean is_read, boolean is_favorite, String is_morning, String news_order, String date) {
        long id = 0;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(NEWS_ID, news_id);
        values.put(IS_READ, is_read);
        values.put(IS_FAVOURITE, is_favorite);
        values.put(IS_MORNING, is_morning);
        values.put(EDITION, AppPreferences.getInstance(mContext).getEditionId());
        values.put(NEWS_ORDER, news_order);
        values.put(LANGUAGE, AppPreferences.getInstance(mContext).getLanguage());
        values.put(NEWS_DATE, date);
        values.put(USER_ID, AppPreferences.getInstance(mContext).getUserId());
        // Inserting Row
        id = db.insertWithOnConflict(TABLE_EXTRA_NEWS_READ_INFO, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        db.close(); // Closing database connection

        return id;
    }

    /**
     * Saves a favourite with its full JSON payload so getFavoriteDataFromDB can rebuild it without
     * the original feed. deleteRowTableFavourite removes it only if all of its tagged values,
     * including the news type, match again.
     */
    public long addRowTableFavourite(String news_id, String is_morning, String added_date, String news_data, String date, String newsType) {
        long id = 0;
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(NEWS_ID, news_id);
        values.put(IS_MORNING, is_morning);
        values.put(EDITION, AppPreferences.getInstance(mContext).getEditionId());
        values.put(ADDED_DATE, added_date);
        values.put(NEWS_DATA, news_data);
        values.put(LANGUAGE, AppPreferences.getInstance(mContext).getLanguage());
        values.put(NEWS_DATE, date);
        values.put(NEWS_TYPE, newsType);
        values.put(USER_ID, AppPreferences.getInstance(mContext).getUserId());

        // Inserting Row
        id = db.insertWithOnConflict(TABLE_FAVOURITES, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        db.close(); // Closing database connection

        return id;
    }

    /**
     * Inserts one poll row with the Poll serialised to JSON. Unlike the other add methods it uses
     * a plain insert, which returns -1 if the row cannot be written.
     */
    public long addRowTablePollData(String poll_id, String is_morning, boolean is_answer, Poll pollobject, String date) {
        long id = 0;
        int is_morning_poll;
        // parseBoolean ignores case and yields true only for the text "true". So "TRUE" stores 1,
        // while "1" or null stores 0.
        boolean is_boolean_morning = Boolean.parseBoolean(is_morning);
        if (is_boolean_morning) {
            is_morning_poll = 1;
        } else {
            is_morning_poll = 0;
        }
        SQLiteDatabase db = getWritableDatabase();
        Gson gson = new Gson();
        ContentValues values = new ContentValues();
        values.put(POLL_ID, poll_id);
        values.put(IS_MORNING, is_morning_poll);
        values.put(EDITION, AppPreferences.getInstance(mContext).getEditionId());
        values.put(IS_POLL_ANSWER, is_answer);
        // The JSON text is turned into bytes with the platform default charset; the poll read
        // methods decode with new String(byte[]), which uses the same default, so the two sides
        // match.
        values.put(POLL_OBJECT, gson.toJson(pollobject).getBytes());
        values.put(NEWS_DATE, date);
        values.put(USER_ID, AppPreferences.getInstance(mContext).getUserId());
        values.put(LANGUAGE, AppPreferences.getInstance(mContext).getLanguage());

        // Inserting Row
        id = db.insert(TABLE_POLL_DATA, null, values);

        db.close(); // Closing database connection

        return id;
    }

    /**
     * Sets the read flag to 1 on rows that match the slot, news id, date and the current edition,
     * language and user. A row written under any other edition, language or user is left as it is.
     * Any exception is logged and swallowed, so the caller gets no sign of failure.
     */
    public void updateReadDataRow(String is_morning, String news_id, String newsDate, boolean is_read) {

        try {
            SQLiteDatabase db = getReadableDatabase();
            db.execSQL("update News_Read_Info set " + IS_READ + " = 1 where " + IS_MORNING + " = ? and "
                    + EDITION + " = ? and "
                    + LANGUAGE + " = ? and "
                    + NEWS_ID + " = ? and "
                    + NEWS_DATE + " = ? and "
                    + USER_ID + " = ?", selectionArgs(is_morning, AppPreferences.getInstance(mContext).getEditionId(),
                    AppPreferences.getInstance(mContext).getLanguage(), news_id, newsDate,
                    AppPreferences.getInstance(mContext).getUserId()));
            db.close();
        } catch (Exception e) {
            Log.d("", "Exception    " + e);
        }
    }

    /**
     * Same matching and error handling as updateReadDataRow, applied to the extra-news table.
     */
    public void updateReadDataRowExtraNews(String is_morning, String news_id, String newsDate, boolean is_read) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            db.execSQL("update Extra_News_Read_Info set " + IS_READ + " = 1 where " + IS_MORNING + " = ? and "
                    + EDITION + " = ? and "
                    + LANGUAGE + " = ? and "
                    + NEWS_ID + " = ? and "
                    + NEWS_DATE + " = ? and "
                    + USER_ID + " = ?", selectionArgs(is_morning, AppPreferences.getInstance(mContext).getEditionId(),
                    AppPreferences.getInstance(mContext).getLanguage(), news_id, newsDate,
                    AppPreferences.getInstance(mContext).getUserId()));
            db.close();
        } catch (Exception e) {
            Log.d("", "Exception    " + e);
        }
    }

    /**
     * Sets or clears the favourite flag on matching regular read-state rows, using the same
     * six-value match as updateReadDataRow.
     */
    public void updateReadDataFavouritRow(String is_morning, String news_id, String newsDate, boolean is_favourite) {
        int fav = 0;
        if (is_favourite) {
            fav = 1;
        }
        try {
            SQLiteDatabase db = getReadableDatabase();
            // fav can only be 0 or 1 here, so concatenating it into the SQL adds no untrusted
            // text; the remaining values are passed as bound arguments.
            db.execSQL("update News_Read_Info set " + IS_FAVOURITE + " = " + fav + " where " + IS_MORNING + " = ? and "
                    + EDITION + " = ? and "
                    + LANGUAGE + " = ? and "
                    + NEWS_ID + " = ? and "
                    + NEWS_DATE + " = ? and "
                    + USER_ID + " = ?", selectionArgs(is_morning, AppPreferences.getInstance(mContext).getEditionId(),
                    AppPreferences.getInstance(mContext).getLanguage(), news_id, newsDate,
                    AppPreferences.getInstance(mContext).getUserId()));
            db.close();
        } catch (Exception e) {
            Log.d("", "Exception    " + e);
        }

    }

    /**
     * Extra-news counterpart of updateReadDataFavouritRow, with the same 0/1 flag and the same
     * matching rules.
     */
    public void updateReadDataFavouritRowExtNews(String is_morning, String news_id, String newsDate, boolean is_favourite) {
        int fav = 0;
        if (is_favourite) {
            fav = 1;
        }
        try {
            SQLiteDatabase db = getReadableDatabase();
            db.execSQL("update Extra_News_Read_Info set " + IS_FAVOURITE + " = " + fav + " where " + IS_MORNING + " = ? and "
                    + EDITION + " = ? and "
                    + LANGUAGE + " = ? and "
                    + NEWS_ID + " = ? and "
                    + NEWS_DATE + " = ? and "
                    + USER_ID + " = ?", selectionArgs(is_morning, AppPreferences.getInstance(mContext).getEditionId(),
                    AppPreferences.getInstance(mContext).getLanguage(), news_id, newsDate,
                    AppPreferences.getInstance(mContext).getUserId()));
            db.close();
        } catch (Exception e) {
            Log.d("", "Exception    " + e);
        }
    }

    /**
     * Changes the answer flag on every row for this poll id and user, across all dates, editions
     * and languages. It returns true no matter how many rows were updated.
     */
    public boolean updatePollAnswer(String poll_id, Boolean answer) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(IS_POLL_ANSWER, answer);
        db.update(TABLE_POLL_DATA, values, POLL_ID + " = ? AND " + USER_ID + " = ?", new String[]{poll_id, AppPreferences.getInstance(mContext).getUserId()});
        return true;
    }

    /**
     * Replaces the stored JSON for the poll rows that match the poll id, current language and
     * user; the slot and date arguments are not part of the filter. Returns true whatever the
     * update count.
     */
    public boolean updatePollDataRow(String is_morning, String poll_id, String date, Poll pollobject) {
        AppPreferences.getInstance(mContext).getEditionId();
        Gson gson = new Gson();
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(POLL_OBJECT, gson.toJson(pollobject).getBytes());
        db.update(TABLE_POLL_DATA, values, POLL_ID + " = ?" + " AND " + LANGUAGE + " = ?" + " AND " + USER_ID + " = ?", new String[]{poll_id, AppPreferences.getInstance(mContext).getLanguage(), AppPreferences.getInstance(mContext).getUserId()});
        // getReadableDatabase hands back the helper's already-open database, so closing db2 closes
        // the same connection the update just used.
        SQLiteDatabase db2 = getReadableDatabase();
        db2.close();
        return true;
    }

    /**
     * Rebuilds the id-plus-date key in the same way as addRowTableBreakNews_Read_Data and sets the
     * favourite flag on the matching rows for the current user. Returns true regardless of the
     * update count.
     */
    public boolean updateBreakNewsFavorite(String news_id, String breakNewsDate, boolean is_favourite) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        String keyData = news_id + breakNewsDate;
        values.put(IS_FAVOURITE, is_favourite);
        db.update(TABLE_BREAK_NEWS_READ_INFO, values, KEY + " = ?" + " AND " + USER_ID + " = ?", new String[]{keyData, AppPreferences.getInstance(mContext).getUserId()});
        db.close();
        return true;
    }

    /**
     * Returns the payload stored by addRowTableNews_Data for this slot and date under the current
     * edition, language and user. If no row matches, reading the column throws, the exception is
     * logged, and the empty initial value is returned.
     */
    public String getNewsData(String date, boolean is_morning) {
        SQLiteDatabase db = getReadableDatabase();

        Cursor cursor = null;
        String data = "";
        try {

            int is_morning_poll;
            if (is_morning) {
                is_morning_poll = 1;
            } else {
                is_morning_poll = 0;
            }
            // The morning flag is turned into the literal 1 or 0 and concatenated into the SQL;
            // the other four values are bound.
            cursor = db.rawQuery("select * from News_Data where " + IS_MORNING + " = " + is_morning_poll + " and "
                    + EDITION + " = ? and "
                    + LANGUAGE + " = ? and "
                    + NEWS_DATE + " = ? and "
                    + USER_ID + " = ?", selectionArgs(AppPreferences.getInstance(mContext).getEditionId(),
                    AppPreferences.getInstance(mContext).getLanguage(), date,
                    AppPreferences.getInstance(mContext).getUserId()));
            cursor.moveToFirst();
            // Index 3 is the payload column in this table's declared order. When several rows
            // match, only the first one is returned.
            data = (cursor.getString(3));
            Log.d("", "total rows " + cursor.getCount());
        } catch (Exception e) {
            Log.d("", "Exception    " + e);
        }
        cursor.close();
        db.close();
        return data;
    }

    /**
     * Counts matching rows whose read flag (index 1) is 1 and returns true when that count equals
     * the row total. For example, 3 rows with 2 read gives 2 against 3, so false. With no matching
     * rows both numbers are 0, so the method returns true.
     */
    public boolean isAllNewsRead(boolean is_morning, String date) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            int is_morning_poll;
            if (is_morning) {
                is_morning_poll = 1;
            } else {
                is_morning_poll = 0;
            }
            cursor = db.rawQuery("select * from " + TABLE_NEWS_READ_INFO + " where " + IS_MORNING + " = " + is_morning_poll + " and "
                    + EDITION + " = ? and "
                    + LANGUAGE + " = ? and "
                    + NEWS_DATE + " = ? and "
                    + USER_ID + " = ?", selectionArgs(AppPreferences.getInstance(mContext).getEditionId(),
                    AppPreferences.getInstance(mContext).getLanguage(), date,
                    AppPreferences.getInstance(mContext).getUserId()));
            cursor.moveToFirst();
            int count = 0;
            while (!cursor.isAfterLast()) {
                if (cursor.getInt(1) == 1) {
                    count++;
                }
                cursor.moveToNext();
            }
            if (count == cursor.getCount()) {
                cursor.close();
                db.close();
                return true;
            }
        } catch (Exception e) {
            Log.d("", "Exception    " + e);
        }
        cursor.close();
        db.close();
        return false;
    }

    /**
     * Returns true only when the first matching regular read-state row has its favourite flag
     * (index 2) set to 1. A missing row makes getInt throw, and the catch path returns false.
     */
    public boolean isNewsReadFavourite(boolean is_morning, String id, String date) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            int is_morning_poll;
            if (is_morning) {
                is_morning_poll = 1;
            } else {
                is_morning_poll = 0;
            }
            cursor = db.rawQuery("select * from " + TABLE_NEWS_READ_INFO + " where " + IS_MORNING + " = " + is_morning_poll + " and "
                    + EDITION + " = ? and "
                    + LANGUAGE + " = ? and "
                    + NEWS_ID + " = ? and "
                    + NEWS_DATE + " = ? and "
                    + USER_ID + " = ?", selectionArgs(AppPreferences.getInstance(mContext).getEditionId(),
                    AppPreferences.getInstance(mContext).getLanguage(), id, date,
                    AppPreferences.getInstance(mContext).getUserId()));
            cursor.moveToFirst();
            int isFavourite = cursor.getInt(2);
            cursor.close();
            db.close(); // Closing database connection
            if (isFavourite == 1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.d("", "Exception    " + e);
        }
        cursor.close();
        db.close(); // Closing database connection
        return false;
    }


    /**
     * Same lookup as isNewsReadFavourite but against the extra-news table, which shares the same
     * column positions.
     */
    public boolean isExtraNewsReadFavourite(boolean is_morning, String id, String date) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {
            int is_morning_poll;
            if (is_morning) {
                is_morning_poll = 1;
            } else {
                is_morning_poll = 0;
            }
            cursor = db.rawQuery("select * from " + TABLE_EXTRA_NEWS_READ_INFO + " where " + IS_MORNING + " = " + is_morning_poll + " and "
                    + EDITION + " = ? and "
                    + LANGUAGE + " = ? and "
                    + NEWS_ID + " = ? and "
                    + NEWS_DATE + " = ? and "
                    + USER_ID + " = ?", selectionArgs(AppPreferences.getInstance(mContext).getEditionId(),
                    AppPreferences.getInstance(mContext).getLanguage(), id, date,
                    AppPreferences.getInstance(mContext).getUserId()));
            cursor.moveToFirst();
            int isFavourite = cursor.getInt(2);
            cursor.close();
            db.close(); // Closing database connection
            if (isFavourite == 1) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.d("", "Exception    " + e);
        }
        cursor.close();
        db.close(); // Closing database connection
        return false;
    }


    /**
     * Returns one Boolean per matching read-state row, true where the read flag is 1, in the
     * cursor's order. The query has no ORDER BY, so the order is whatever SQLite returns. On any
     * exception the list built so far is returned.
     */
    public ArrayList<Boolean> getReadNewsArr(boolean is_morning, String is_morning_date) {
        ArrayList<Boolean> isReadNewsArr = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();

            Cursor cursor = db.rawQuery("select * from "  + TABLE_NEWS_READ_INFO + " where "
                    + IS_MORNING + " = ? and "
                    + EDITION + " = ? and "
                    + LANGUAGE + " = ? and "
                    + NEWS_DATE + " = ? and "
                    + USER_ID + " = ?", selectionArgs(is_morning ? 1 : 0, AppPreferences.getInstance(mContext).getEditionId(),
                    AppPreferences.getInstance(mContext).getLanguage(), is_morning_date,
                    AppPreferences.getInstance(mContext).getUserId()));
            cursor.moveToFirst();


            while (!cursor.isAfterLast()) {
                if (cursor.getInt(1) == 1) {
                    isReadNewsArr.add(true);
                } else {
                    isReadNewsArr.add(false);
                }
                cursor.moveToNext();
            }
            cursor.close();
            db.close(); // Closing database connection
        } catch (Exception e) {
            Log.d("", "Exception    " + e);
        }

        return isReadNewsArr;
    }

    /**
     * Returns the integer at index 3 of the first row whose composed key and user match, or -1
     * when no row matches.
     */
    public int isReadBreakNews(String news_id, String newsDate) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        int isRead = -1;
        try {
            cursor = db
                    .rawQuery(
                            "select * from " + TABLE_BREAK_NEWS_READ_INFO + " where " + KEY + " = ? and "
                                    + USER_ID + " = ?", selectionArgs(news_id + newsDate,
                                    AppPreferences.getInstance(mContext).getUserId()));
            if (cursor.moveToFirst()) {

                isRead = cursor.getInt(3);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            Log.d("", "Exception    " + e);
        }
        cursor.close();
        db.close(); // Closing database connection
        return isRead;
    }

    /**
     * Returns true when the favourite flag (index 2) of the first row matching the composed key
     * and user is above 0. A missing row throws inside the try, and the method returns false.
     */
    public boolean isFavoriteBreakNews(String news_id, String newsDate) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        boolean isReadFav = false;
        try {
            cursor = db
                    .rawQuery(
                            "select * from " + TABLE_BREAK_NEWS_READ_INFO + " where " + KEY + " = ? and "
                                    + USER_ID + " = ?", selectionArgs(news_id + newsDate,
                                    AppPreferences.getInstance(mContext).getUserId()));
            cursor.moveToFirst();
            int favorite = cursor.getInt(2);
            if (favorite > 0) {
                isReadFav = true;

            } else {
                isReadFav = false;
            }
        } catch (Exception e) {
            Log.d("", "Exception    " + e);
        }
        cursor.close();
        db.close(); // Closing database connection
        return isReadFav;
    }

    /**
     * Counts breaking-news rows stored for a date and the current user, without filtering on
     * edition or language.
     */
    public int getReadBreakNewsSize(String br_date) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        int cnt = 0;
        try {
            cursor = db.rawQuery("select * from " + TABLE_BREAK_NEWS_READ_INFO + " where "
                    + NEWS_DATE + " = ? and "
                    + USER_ID + " = ?", selectionArgs(br_date, AppPreferences.getInstance(mContext).getUserId()));
            cnt = cursor.getCount();
        } catch (Exception e) {
            Log.d("", "Exception    " + e);
        }
        cursor.close();
        db.close();
        return cnt;
    }

    /**
     * Loads every favourite for the current language and user, across all editions and dates, and
     * rebuilds each News from its stored JSON. The rows come back in the cursor's order, and
     * nothing here catches exceptions.
     */
    public ArrayList<DB_News> getFavoriteDataFromDB() {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<DB_News> db_news = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + TABLE_FAVOURITES + " where " + LANGUAGE + " = ? and "
                + USER_ID + " = ?", selectionArgs(AppPreferences.getInstance(mContext).getLanguage(),
                AppPreferences.getInstance(mContext).getUserId()));
        cursor.moveToFirst();
        Gson gson = new Gson();
        while (!cursor.isAfterLast()) {
            // The id column is INTEGER, so it is read as an int and turned back into text for
            // DB_News; an id stored as non-numeric text would come back as 0.
            String newsId = cursor.getInt(0) + "";
            String is_morning = (cursor.getString(1));
            String added_date = (cursor.getString(3));
            News data = gson.fromJson((cursor.getString(4)), News.class);
            String newsDate = (cursor.getString(6));
            // News type is looked up by name rather than by index; in the declared layout it is
            // the last column, index 8.
            String newsType = cursor.getString(cursor.getColumnIndex(NEWS_TYPE));
            DB_News db_news_data = new DB_News(newsId, is_morning, added_date, data, newsDate, newsType);
            db_news.add(db_news_data);
            cursor.moveToNext();
        }

        Log.d("", "total rows " + cursor.getCount());
        cursor.close();
        db.close();
        return db_news;
    }

    /**
     * Loads polls for the morning slot only (the filter is fixed at 1) for the given date and the
     * current edition, language and user. Each JSON blob is decoded back into a Poll.
     */
    public ArrayList<PollDataBase> getPollDataFromDB(String date) {

        SQLiteDatabase db = getReadableDatabase();
        ArrayList<PollDataBase> db_news = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + TABLE_POLL_DATA + " where "
                + IS_MORNING + " = 1 and "
                + EDITION + " = ? and "
                + LANGUAGE + " = ? and "
                + NEWS_DATE + " = ? and "
                + USER_ID + " = ?", selectionArgs(AppPreferences.getInstance(mContext).getEditionId(),
                AppPreferences.getInstance(mContext).getLanguage(), date,
                AppPreferences.getInstance(mContext).getUserId()));
        cursor.moveToFirst();
        Gson gson = new Gson();
        while (!cursor.isAfterLast()) {

            PollDataBase db_news_data = new PollDataBase();
            db_news_data.setPoll_id(cursor.getString(0));
            db_news_data.setIs_morning(cursor.getString(1));
            db_news_data.setIs_answer(cursor.getString(3));
            // The blob is decoded with the platform default charset, matching the getBytes() call
            // used when it was written.
            Poll data = gson.fromJson(new String(cursor.getBlob(4)), new TypeToken<Poll>() {
            }.getType());
            // The answer flag is copied from its own column onto the decoded Poll, so the column
            // value takes over from whatever the stored JSON held; updatePollAnswer changes only
            // the column.
            data.setIsAnswered(cursor.getString(3));
            db_news_data.setPoll(data);
            db_news_data.setDate(cursor.getString(6));
            db_news.add(db_news_data);
            cursor.moveToNext();
        }

        Log.d("", "total rows " + cursor.getCount());
        cursor.close();
        db.close();


        return db_news;
    }

    /**
     * Same as the single-argument overload except that the slot comes from isMorning, which is
     * turned into the literal 1 or 0 in the SQL.
     */
    public ArrayList<PollDataBase> getPollDataFromDB(String date, boolean isMorning) {


        SQLiteDatabase db = getReadableDatabase();
        ArrayList<PollDataBase> db_news = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + TABLE_POLL_DATA + " where "
                + IS_MORNING + " = " + (isMorning ? 1 : 0) + " and "
                + EDITION + " = ? and "
                + LANGUAGE + " = ? and "
                + NEWS_DATE + " = ? and "
                + USER_ID + " = ?", selectionArgs(AppPreferences.getInstance(mContext).getEditionId(),
                AppPreferences.getInstance(mContext).getLanguage(), date,
                AppPreferences.getInstance(mContext).getUserId()));

        cursor.moveToFirst();
        Gson gson = new Gson();
        while (!cursor.isAfterLast()) {

            PollDataBase db_news_data = new PollDataBase();
            db_news_data.setPoll_id(cursor.getString(0));
            db_news_data.setIs_morning(cursor.getString(1));
            db_news_data.setIs_answer(cursor.getString(3));
            Poll data = gson.fromJson(new String(cursor.getBlob(4)), new TypeToken<Poll>() {
            }.getType());
            data.setIsAnswered(cursor.getString(3));
            db_news_data.setPoll(data);
            db_news_data.setDate(cursor.getString(6));
            db_news.add(db_news_data);
            cursor.moveToNext();
        }

        Log.d("", "total rows " + cursor.getCount());
        cursor.close();
        db.close();


        return db_news;
    }

    /**
     * Finds the first poll row for the id under the current language and user, decodes its JSON
     * and applies the answer flag from column 3. The date and slot arguments do not narrow the
     * query. With no match, the blob read throws to the caller, since nothing here catches it.
     */
    public Poll getSinglePollDataFromDB(String date, String is_morning, String id) {
        AppPreferences.getInstance(mContext).getEditionId();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_POLL_DATA + " where " + POLL_ID + " = ? and "
                + LANGUAGE + " = ? and "
                + USER_ID + " = ?", selectionArgs(id, AppPreferences.getInstance(mContext).getLanguage(),
                AppPreferences.getInstance(mContext).getUserId()));
        cursor.moveToFirst();
        Gson gson = new Gson();
        cursor.getString(0);

        String blob = new String(cursor.getBlob(4));
        Poll data = gson.fromJson(blob, new TypeToken<Poll>() {
        }.getType());
        data.setIsAnswered(cursor.getString(3));

        Log.d("", "total rows " + cursor.getCount());
        cursor.close();
        db.close();

        return data;
    }

    /**
     * Looks up a poll by id alone, for any user or language, and reports whether the first row's
     * answer flag (index 3) is above 0. The finally block closes the cursor and database on both
     * the return path and the exception path, and a missing row lets the exception reach the
     * caller.
     */
    public Boolean isPollRead(String date, String is_morning, String id) {
        AppPreferences.getInstance(mContext).getEditionId();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + TABLE_POLL_DATA + " where " + POLL_ID + " = ?", selectionArgs(id));
        try {
            cursor.moveToFirst();


            int isDataFound = cursor.getInt(3);
            if (isDataFound > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            cursor.close();
            db.close();
        }

    }


    /**
     * Removes favourites only where all seven values match the ones stored by
     * addRowTableFavourite, including the current edition, language and user, so a favourite saved
     * under other preferences stays in place.
     */
    public void deleteRowTableFavourite(String newsId, String ismorning, String date, String newsType) {
        SQLiteDatabase db = getWritableDatabase();
        String DELETE_ROW = "DELETE FROM " + TABLE_FAVOURITES + " WHERE "
                + NEWS_ID + " = ? and "
                + IS_MORNING + " = ? and "
                + EDITION + " = ? and "
                + LANGUAGE + " = ? and "
                + NEWS_DATE + " = ? and "
                + USER_ID + " = ? and "
                + NEWS_TYPE + " = ?";

        db.execSQL(DELETE_ROW, selectionArgs(newsId, ismorning, AppPreferences.getInstance(mContext).getEditionId(),
                AppPreferences.getInstance(mContext).getLanguage(), date,
                AppPreferences.getInstance(mContext).getUserId(), newsType));
        db.close();
    }


    /**
     * Deletes every row from all seven tables but keeps the schema, unlike onUpgrade, which drops
     * the tables and recreates them.
     */
    public void clearAllTables() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_NEWS_DATA, null, null);
        db.delete(TABLE_FAVOURITES, null, null);
        db.delete(TABLE_NEWS_INFO, null, null);
        db.delete(TABLE_NEWS_READ_INFO, null, null);
        db.delete(TABLE_EXTRA_NEWS_READ_INFO, null, null);
        db.delete(TABLE_BREAK_NEWS_READ_INFO, null, null);
        db.delete(TABLE_POLL_DATA, null, null);
        db.close();
    }


}
