/*
 * Holds a provider name and product, fixed when built, and three amounts that stay zero until set.
 */
package com.obsavex.playerauctions.api.auction.product;

/**
 * Stand-in for the host plug-in: a current product, as its provider built it from saved bytes.
 */
public abstract class ASerializableProduct<T> {

    private final String productProvider;
    private final T product;
    private int amount;
    private int naturalAmount;
    private int maxAmount;

    protected ASerializableProduct(String productProvider, T product) {
        this.productProvider = productProvider;
        this.product = product;
    }

    public String getProductProvider() {
        return this.productProvider;
    }

    public T getProduct() {
        return this.product;
    }

    public int getAmount() {
        return this.amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getNaturalAmount() {
        return this.naturalAmount;
    }

    public void setNaturalAmount(int naturalAmount) {
        this.naturalAmount = naturalAmount;
    }

    public int getMaxAmount() {
        return this.maxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

}
