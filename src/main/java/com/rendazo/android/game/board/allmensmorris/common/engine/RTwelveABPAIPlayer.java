/*
 * Scores positions for a computer player on the twelve men board. It takes the parent class's
 * phase one and phase two scores and adds the per-line score for four more node triples: 0-3-6,
 * 2-5-8, 15-18-21 and 17-20-23.
 */
package com.rendazo.android.game.board.allmensmorris.common.engine;

public class RTwelveABPAIPlayer extends RNineABPAIPlayer {
    public RTwelveABPAIPlayer(RBoard board) {
        super(board);
    }

    @Override
    protected int evaluatePhaseOne(char user) {
        // The parent's score comes first, and the four triples only add to it.
        int score = super.evaluatePhaseOne(user);

        // Extra lines of the twelve men variant.
        score += evaluatePhaseOneLine(user, 0, 3, 6);
        score += evaluatePhaseOneLine(user, 2, 5, 8);
        score += evaluatePhaseOneLine(user, 15, 18, 21);
        score += evaluatePhaseOneLine(user, 17, 20, 23);

        return score;
    }

    @Override
    protected int evaluatePhaseTwo(char user) {
        int score = super.evaluatePhaseTwo(user);

        // Extra lines of the twelve men variant.
        score += evaluatePhaseTwoLine(user, 0, 3, 6);
        score += evaluatePhaseTwoLine(user, 2, 5, 8);
        score += evaluatePhaseTwoLine(user, 15, 18, 21);
        score += evaluatePhaseTwoLine(user, 17, 20, 23);

        return score;
    }
}
