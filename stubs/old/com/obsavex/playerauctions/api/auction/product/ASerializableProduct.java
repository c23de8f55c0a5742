/*
 * Keeps a provider name, bytes and three amounts, fixed when built, as Java serialization saves
 * them.
 */
package com.obsavex.playerauctions.api.auction.product;

import java.io.Serializable;

/**
 * Stand-in for the host plug-in's older release 1.17.0-pre33 (1.17.0-pre33.jar): a product as that
 * release saved it.
 */
public class ASerializableProduct implements Serializable {

    private final String productProvider;
    private final byte[] bytes;
    private final int amount;
    private final int naturalAmount;
    private final int maxAmount;

    public ASerializableProduct(String productProvider, byte[] bytes, int amount, int naturalAmount, int maxAmount) {
        this.productProvider = productProvider;
        this.bytes = bytes;
        this.amount = amount;
        this.naturalAmount = naturalAmount;
        this.maxAmount = maxAmount;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public int getAmount() {
        return this.amount;
    }

    public int getNaturalAmount() {
        return this.naturalAmount;
    }

    public int getMaxAmount() {
        return this.maxAmount;
    }

}
