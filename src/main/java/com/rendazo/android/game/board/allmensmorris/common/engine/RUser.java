/*
 * Holds one player's name, id and a type char. The type chooses the coin shape and texture, and it
 * is also the key for the coin counts read from the board. Two users with the same type would
 * therefore read the same counts.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import com.rendazo.android.csjscene.RShape;
import com.rendazo.android.csjscene.RTexture;
import com.rendazo.android.game.board.allmensmorris.common.ui.RApplication;

public class RUser {
    private String mName;
    private String mId;
    private RBoard mBoard;
    private char mType;
    private RGame mGame;
    private RApplication mApp;

    public RUser(String name, RBoard board) {
        mName = name;
        mBoard = board;

        // The type stays 0 until setType is called.
        mType = 0;
        mGame = RGame.instance();
        mApp = RApplication.instance();
    }

    public char type() {
        return mType;
    }

    public void setType(char type) {
        mType = type;
    }

    public String name() {
        return mName;
    }

    public void setName(String n) {
        mName = n;
    }

    public RShape shape() {
        RShape shape = null;

        if (mType == RBoard.RealUser) {
            shape = mApp.realUserShape();
            // The application's shape gets this user's colour on each call.
            shape.setColor(mApp.realUserColor());
        } else if (mType == RBoard.MobileUser) {
            shape = mApp.mobileUserShape();
            shape.setColor(mApp.mobileUserColor());
        } else if (mType == RBoard.NoUser) {
            // The empty coin shape keeps its own colour; any other type gives a null shape.
            shape = mApp.emptyCoinShape();
        }
        return shape;
    }

    public RTexture texture() {
        if (mType == RBoard.RealUser)
            return mGame.realUserTexture();
        else if (mType == RBoard.MobileUser)
            return mGame.mobileUserTexture();

        // NoUser and any other type have no texture and give null.
        return null;
    }

    public int lostCoinCount() {
        return mBoard.lostCoinCount(mType);
    }

    public int usedCoinCount() {
        return mBoard.usedCoinCount(mType);
    }

    public void setId(String id) {
        mId = id;
    }

    public String id() {
        return mId;
    }
}
