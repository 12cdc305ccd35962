/*
 * Pairs a move with the game data saved for it, as one entry on the undo and redo stacks.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

class RUndoRedoData {
    public RNiraMove mMove;
    public RGameUndoableData mGameData;

    RUndoRedoData() {
    }

    RUndoRedoData(RNiraMove move, RGameUndoableData data) {
        mMove = move;
        mGameData = data;
    }
}
