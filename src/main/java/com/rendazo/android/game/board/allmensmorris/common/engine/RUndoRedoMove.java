/*
 * Keeps move history as two stacks of entries. add pushes onto the undo stack and empties the redo
 * stack, so a new move drops anything that was undone. undo pops an entry, has the game undo it
 * and pushes it onto redo; redo does the same in reverse. On an empty stack both do nothing.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

import java.util.Stack;

public class RUndoRedoMove {
    private Stack<RUndoRedoData> mUndoStack;
    private Stack<RUndoRedoData> mRedoStack;

    public RUndoRedoMove() {
        mUndoStack = new Stack<RUndoRedoData>();
        mRedoStack = new Stack<RUndoRedoData>();
    }

    public void reset() {
        mUndoStack.clear();
        mRedoStack.clear();
    }

    private void add(Stack<RUndoRedoData> stack, RUndoRedoData move) {
        stack.push(move);
    }

    private void doUndo(RUndoRedoData move, RGame game) throws Exception {
        game.doUndo(move);
    }

    private void doRedo(RUndoRedoData move, RGame game) throws Exception {
        game.doRedo(move);
    }

    public void add(RUndoRedoData move) {
        add(mUndoStack, move);
        mRedoStack.clear();
    }

    public void undo(RGame game) throws Exception {
        if (!mUndoStack.empty()) {
            RUndoRedoData move = mUndoStack.pop();
            // If the game's undo throws, the popped entry never reaches the redo stack and is lost
            // from both.
            doUndo(move, game);
            add(mRedoStack, move);
        }
    }

    public void redo(RGame game) throws Exception {
        if (!mRedoStack.empty()) {
            RUndoRedoData move = mRedoStack.pop();
            doRedo(move, game);
            add(mUndoStack, move);
        }
    }

    public boolean hasUndo() {
        return !mUndoStack.empty();
    }

    public boolean hasRedo() {
        return !mRedoStack.empty();
    }

    /**
     * Returns null when there is nothing to undo, rather than letting peek throw.
     */
    public RUndoRedoData undoTop() {
        return !mUndoStack.empty() ? mUndoStack.peek() : null;
    }
}
