// Stand-in for the billing helper's Inventory: the stand-in store knows no purchase and no price.
package com.rendazo.android.game.board.allmensmorris.free.inapputils;

public class Inventory {
    public boolean hasPurchase(String sku) {
        return false;
    }

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }
}
