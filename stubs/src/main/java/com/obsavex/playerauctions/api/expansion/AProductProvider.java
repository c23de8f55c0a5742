package com.obsavex.playerauctions.api.expansion;

import com.obsavex.playerauctions.api.auction.product.ASerializableProduct;

/**
 * Stand-in for the host plug-in: an expansion that builds the products of one kind, named by
 * getName(), from their saved bytes.
 */
public abstract class AProductProvider<T> extends AExpansion {

    public abstract ASerializableProduct<T> getSerializableProduct(byte[] bytes);

}
