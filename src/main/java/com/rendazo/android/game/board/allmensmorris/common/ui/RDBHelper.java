/*
 * Defines the SQLite schema for saved games and opens the database through SQLiteOpenHelper. The
 * column-name constants and GameAllColumns are public so callers can build queries and content
 * values against the single game table, while the CREATE statement and the version stay private.
 * Android calls onCreate the first time the database file is opened, and calls onUpgrade or
 * onDowngrade when DatabaseVersion differs from the stored version. All three end in
 * createAllTables, and the two version handlers first drop the table, so every stored game row is
 * discarded on any version change.
 */
package com.rendazo.android.game.board.allmensmorris.common.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RDBHelper extends SQLiteOpenHelper {
    private static final String DatabaseName = "allmensmorris.db";
    /**
     * Changing this number makes the next open run onUpgrade or onDowngrade, which rebuild the
     * game table empty.
     */
    private static final int DatabaseVersion = 2;

    public static final String TableGame                 = "game";

    public static final String GameColumnId              = "_id";
    public static final String GameColumnName            = "name";
    public static final String GameColumnType            = "type";
    public static final String GameColumnState           = "state";
    public static final String GameColumnInitialTurn     = "initial_turn";
    public static final String GameColumnNireCheckNode   = "nira_check_node";
    public static final String GameColumnNodeToRemove    = "node_to_remove";
    public static final String GameColumnLastNode        = "last_node";
    public static final String GameColumnMobileUsedCoin  = "mobile_used_coin";
    public static final String GameColumnMobileLostCoin  = "mobile_lost_coin";
    public static final String GameColumnUserUsedCoin    = "user_used_coin";
    public static final String GameColumnUserLostCoin    = "user_lost_coin";
    public static final String GameColumnMaxCoin         = "max_coin";
    public static final String GameColumnDifficultyLevel = "difficulty_level";
    public static final String GameColumnUserTurn        = "user_turn";
    public static final String GameColumnBoard           = "board";

    /**
     * Used as a query projection, this order sets the cursor's column order, which is not the
     * table's declaration order (initial_turn is fifth here but second to last in the CREATE
     * statement), so cursor indexes should come from column names.
     */
    public static final String[] GameAllColumns = { GameColumnId, GameColumnName, GameColumnType, GameColumnState,
        GameColumnInitialTurn, GameColumnNireCheckNode, GameColumnNodeToRemove, GameColumnLastNode, GameColumnMobileUsedCoin,
        GameColumnMobileLostCoin,GameColumnUserUsedCoin, GameColumnUserLostCoin, GameColumnMaxCoin, GameColumnDifficultyLevel,
        GameColumnUserTurn, GameColumnBoard
    };

    /**
     * Node columns default to -1 and counters to 0, the same starting values RGameData uses; the
     * board BLOB has no default, so it stays NULL unless a value is written for it.
     */
    private static final String CreateTableGame =
        "CREATE TABLE " +
            TableGame + "(" +
            GameColumnId              + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            GameColumnName            + " TEXT, " +
            GameColumnType            + " INTEGER DEFAULT 0, " +
            GameColumnState           + " INTEGER DEFAULT 0, " +
            GameColumnNireCheckNode   + " INTEGER DEFAULT -1," +
            GameColumnNodeToRemove    + " INTEGER DEFAULT -1," +
            GameColumnLastNode        + " INTEGER DEFAULT -1," +
            GameColumnMobileUsedCoin  + " INTEGER DEFAULT 0," +
            GameColumnMobileLostCoin  + " INTEGER DEFAULT 0," +
            GameColumnUserUsedCoin    + " INTEGER DEFAULT 0," +
            GameColumnUserLostCoin    + " INTEGER DEFAULT 0," +
            GameColumnMaxCoin         + " INTEGER DEFAULT 0," +
            GameColumnDifficultyLevel + " INTEGER DEFAULT 1," +
            GameColumnUserTurn        + " INTEGER DEFAULT 5," +
            GameColumnInitialTurn     + " INTEGER DEFAULT 1, " +
            GameColumnBoard           + " BLOB " +
            ");";

    public RDBHelper(Context context) {
        super(context, DatabaseName, null, DatabaseVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createAllTables(db);
    }

    /**
     * SuppressLint("NewApi") silences the lint check on this override, because SQLiteOpenHelper
     * only gained onDowngrade in a later API level.
     */
    @SuppressLint("NewApi")
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int currentVersion)
    {
        // The drop must come first because the CREATE statement has no IF NOT EXISTS and would
        // fail while the old table is still present.
        dropAllTables(db);
        createAllTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
        dropAllTables(db);
        createAllTables(db);
    }

    private void createAllTables(SQLiteDatabase db) {
        db.execSQL(CreateTableGame);
    }

    private void dropAllTables(SQLiteDatabase db) {
        // IF EXISTS keeps this from throwing when the table was never created.
        db.execSQL("DROP TABLE IF EXISTS " + TableGame);
    }
}
