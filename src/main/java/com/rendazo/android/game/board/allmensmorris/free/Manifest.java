package com.rendazo.android.game.board.allmensmorris.free;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.rendazo.android.game.board.allmensmorris.free.permission.C2D_MESSAGE";
    }
}
