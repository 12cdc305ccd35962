// Stand-in for the billing helper's Purchase: the record of a bought item; the stand-in store makes none.
package com.rendazo.android.game.board.allmensmorris.free.inapputils;

public class Purchase {
}
