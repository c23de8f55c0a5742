package com.obsavex.playerauctions.cash;

import com.obsavex.playerauctions.api.auction.product.ASerializableProduct;

/**
 * Stand-in for the older release's cash expansion (cash.jar): a cash product as it was saved.
 */
public class CashProduct extends ASerializableProduct {

    public CashProduct(byte[] bytes, int amount, int naturalAmount, int maxAmount) {
        super("cash", bytes, amount, naturalAmount, maxAmount);
    }

}
