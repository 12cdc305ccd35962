/*
 * Saves and restores game snapshots in the SQLite table game through RDBHelper; open must be
 * called first, since every other database method uses the handle it sets. Each game is one row
 * whose columns mirror RGameData fields, with the board's position array stored as a byte blob.
 * Loading builds a fresh board sized by max_coin and fills it from that blob and the four coin
 * counts. Named games are found by name, while an unnamed game per type is a row with an empty
 * name; newNonameGame deletes the old one for that type before inserting.
 */
package com.rendazo.android.game.board.allmensmorris.common.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.rendazo.android.game.board.allmensmorris.common.engine.RCreator;

import java.util.ArrayList;

public class RDBAdapter {
    private SQLiteDatabase mDataBase;
    private RDBHelper mDBHelper;
    
    public RDBAdapter(Context context) {
        mDBHelper = new RDBHelper(context);
    }
    
    /**
     * Keeps only the low 8 bits of each char, so position codes must fit in a byte; char 65 stays
     * 65, but char 300 becomes 44.
     */
    private byte[] charToByte(char[] input) {
        byte[] output = new byte[input.length];
        for (int i=0; i<input.length; ++i) {
            output[i] = (byte)input[i];
        }
        return output;
    }
    
    /**
     * Goes through a signed byte, so values above 127 come back as chars near 65535; byte -1
     * becomes char 65535.
     */
    private char[] byteToChar(byte[] input) {
        char[] output = new char[input.length];
        for (int i=0; i<output.length; ++i) {
            output[i] = (char)input[i];
        }
        return output;
    }
    
    public void open() throws SQLException {
        mDataBase = mDBHelper.getWritableDatabase();
    }
    
    /**
     * Closing the helper also closes the database handle it gave out in open.
     */
    public void close() {
        mDBHelper.close();
    }
    
    /**
     * These calls pass straight to the open database: begin, do the work, call
     * setTransactionSuccessful, then endTransaction; ending without marking success rolls the work
     * back.
     */
    public void beginTransaction() {
        mDataBase.beginTransaction();
    }
    
    public void endTransaction() {
        mDataBase.endTransaction();
    }
    
    public void setTransactionSuccessful() {
        mDataBase.setTransactionSuccessful();
    }
    
    /**
     * Inserts a new row and writes its row id into data.mId as well as returning it;
     * SQLiteDatabase.insert returns -1 on failure, and that value then also lands in mId.
     */
    public long newGame(RGameData data) {
        ContentValues values = new ContentValues();
        values.put("name",data.mName);
        values.put("type",data.mType);
        values.put("state",data.mState);
        // The turn fields are chars, stored as their integer codes and cast back to char when
        // read.
        values.put("initial_turn",Integer.valueOf(data.mInitialTurn));
        values.put("nira_check_node",data.mNireCheckNode);
        values.put("node_to_remove",data.mNodeToRemove);
        values.put("last_node",data.mLastNode);
        values.put("mobile_used_coin",data.mMobileUsedCoin);
        values.put("mobile_lost_coin",data.mMobileLostCoin);
        values.put("user_used_coin",data.mUserUsedCoin);
        values.put("user_lost_coin",data.mUserLostCoin);
        values.put("max_coin",data.mMaxCoin);
        values.put("difficulty_level",data.mDifficultyLevel);
        values.put("user_turn",Integer.valueOf(data.mUserTurn));
        // Saved as one byte per board position through charToByte.
        values.put("board",charToByte(data.mBoard.getPositionArray()));
        data.mId =  mDataBase.insert("game", null, values);
        return data.mId;
    }
    
    public int updateGame(RGameData data) {
        ContentValues values = new ContentValues();
        values.put("name",data.mName);
        values.put("type",data.mType);
        values.put("state",data.mState);
        values.put("initial_turn",Integer.valueOf(data.mInitialTurn));
        values.put("nira_check_node",data.mNireCheckNode);
        values.put("node_to_remove",data.mNodeToRemove);
        values.put("last_node",data.mLastNode);
        values.put("mobile_used_coin",data.mMobileUsedCoin);
        values.put("mobile_lost_coin",data.mMobileLostCoin);
        values.put("user_used_coin",data.mUserUsedCoin);
        values.put("user_lost_coin",data.mUserLostCoin);
        values.put("max_coin",data.mMaxCoin);
        values.put("difficulty_level",data.mDifficultyLevel);
        values.put("user_turn",Integer.valueOf(data.mUserTurn));
        values.put("board",charToByte(data.mBoard.getPositionArray()));
        // Matches by row id alone and returns the number of rows changed, 0 when no row has that
        // id.
        String whereClause = "_id = " + data.mId;
        return mDataBase.update("game",values,whereClause,null);
    }
    
    /**
     * Both removeGame overloads return the number of rows deleted, 0 when nothing matched.
     */
    public int removeGame(long nid) {
        String[] whereArgs = {Long.valueOf(nid).toString()};
        return mDataBase.delete("game","_id = ?",whereArgs);
    }
    
    public int removeGame(String name) {
        String[] whereArgs = {name};
        return mDataBase.delete("game", "name = ?",whereArgs);
    }
    
    /**
     * Returns null when no row has that name; if several do, only the first row the cursor returns
     * is read, because the loop breaks after one pass.
     */
    public RGameData openGame(String name) {
        RGameData data = null;
        String[] selectionArgs = {name};
        Cursor cursor = mDataBase.query("game", 
                RDBHelper.GameAllColumns,
                "name = ?",
                selectionArgs, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            data = new RGameData();
            data.mId = cursor.getLong(cursor.getColumnIndex("_id"));
            data.mName = cursor.getString(cursor.getColumnIndex("name"));
            data.mType = cursor.getInt(cursor.getColumnIndex("type"));
            data.mState = cursor.getInt(cursor.getColumnIndex("state"));
            data.mInitialTurn = (char)cursor.getInt(cursor.getColumnIndex("initial_turn"));
            data.mNireCheckNode = cursor.getInt(cursor.getColumnIndex("nira_check_node"));
            data.mNodeToRemove = cursor.getInt(cursor.getColumnIndex("node_to_remove"));
            data.mLastNode = cursor.getInt(cursor.getColumnIndex("last_node"));
            data.mMobileUsedCoin = cursor.getInt(cursor.getColumnIndex("mobile_used_coin"));
            data.mMobileLostCoin = cursor.getInt(cursor.getColumnIndex("mobile_lost_coin"));
            data.mUserUsedCoin = cursor.getInt(cursor.getColumnIndex("user_used_coin"));
            data.mUserLostCoin = cursor.getInt(cursor.getColumnIndex("user_lost_coin"));
            data.mMaxCoin = cursor.getInt(cursor.getColumnIndex("max_coin"));
            data.mDifficultyLevel = cursor.getInt(cursor.getColumnIndex("difficulty_level"));
            data.mUserTurn = (char)cursor.getInt(cursor.getColumnIndex("user_turn"));
            
            byte[] bytes = cursor.getBlob(cursor.getColumnIndex("board"));
            // the board is created anew for the stored coin count before loading
            data.mBoard = RCreator.createBoard(data.mMaxCoin);
            data.mBoard.load(data.mMobileUsedCoin, data.mMobileLostCoin, 
                          data.mUserUsedCoin, data.mUserLostCoin, bytes);
            break;
        }
        cursor.close();
        return data;
    }
    
    /**
     * Returns null, not an empty list, when no row has a non-null name; empty names, which mark
     * unnamed games, are skipped, so the result can also be an empty list.
     */
    public ArrayList<String> gameNames() {
        ArrayList<String> gameNames = null;
        Cursor cursor = mDataBase.query("game",RDBHelper.GameAllColumns,
                "name IS NOT NULL",null,null,null,null);
        int n = cursor.getCount();
        if (n > 0) {
            gameNames = new ArrayList<String>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if (name.length() > 0) {
                    gameNames.add(name);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return gameNames;
    }
    
    /**
     * Replaces the unnamed game of data.mType; data.mName must be empty for openNonameGame to find
     * the new row later.
     */
    public long newNonameGame(RGameData data) {
        deleteNonameGame(data.mType);
        return newGame(data);
    }
    
    public void deleteNonameGame(int type) {
        // Both values are bound as strings through whereArgs, matching rows with an empty name and
        // the given type.
        String[] whereArgs = {"", Integer.valueOf(type).toString()};
        mDataBase.delete("game", 
        		"name = ? AND type = ?",whereArgs);
    }
    
    /**
     * Reads a row the same way as openGame, but selects it by empty name and type; returns null
     * when that type has no unnamed game.
     */
    public RGameData openNonameGame(int type) {
        RGameData data = null;
        String[] selectionArgs = {"", Integer.valueOf(type).toString()};
        Cursor cursor = mDataBase.query("game", 
                RDBHelper.GameAllColumns,
                "name = ? AND type = ?",
                selectionArgs, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            data = new RGameData();
            data.mId = cursor.getLong(cursor.getColumnIndex("_id"));
            data.mName = cursor.getString(cursor.getColumnIndex("name"));
            data.mType = cursor.getInt(cursor.getColumnIndex("type"));
            data.mState = cursor.getInt(cursor.getColumnIndex("state"));
            data.mInitialTurn = (char)cursor.getInt(cursor.getColumnIndex("initial_turn"));
            data.mNireCheckNode = cursor.getInt(cursor.getColumnIndex("nira_check_node"));
            data.mNodeToRemove = cursor.getInt(cursor.getColumnIndex("node_to_remove"));
            data.mLastNode = cursor.getInt(cursor.getColumnIndex("last_node"));
            data.mMobileUsedCoin = cursor.getInt(cursor.getColumnIndex("mobile_used_coin"));
            data.mMobileLostCoin = cursor.getInt(cursor.getColumnIndex("mobile_lost_coin"));
            data.mUserUsedCoin = cursor.getInt(cursor.getColumnIndex("user_used_coin"));
            data.mUserLostCoin = cursor.getInt(cursor.getColumnIndex("user_lost_coin"));
            data.mMaxCoin = cursor.getInt(cursor.getColumnIndex("max_coin"));
            data.mDifficultyLevel = cursor.getInt(cursor.getColumnIndex("difficulty_level"));
            data.mUserTurn = (char)cursor.getInt(cursor.getColumnIndex("user_turn"));
            byte[] bytes = cursor.getBlob(cursor.getColumnIndex("board"));
            // the board is created anew for the stored coin count before loading
            data.mBoard = RCreator.createBoard(data.mMaxCoin);
            data.mBoard.load(data.mMobileUsedCoin, data.mMobileLostCoin, 
                          data.mUserUsedCoin, data.mUserLostCoin, bytes);
            break;
        }
        cursor.close();
        return data;
    }    
}
