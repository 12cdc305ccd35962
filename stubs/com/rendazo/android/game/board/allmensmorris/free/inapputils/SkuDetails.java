// Stand-in for the billing helper's SkuDetails: an item's price as the store shows it.
package com.rendazo.android.game.board.allmensmorris.free.inapputils;

public class SkuDetails {
    private final String mPrice;

    public SkuDetails(String price) {
        mPrice = price;
    }

    public String getPrice() {
        return mPrice;
    }
}
