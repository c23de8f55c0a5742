package com.obsavex.playerauctions.api.expansion;

import com.obsavex.playerauctions.api.auction.product.ASerializableProduct;

/**
 * Stand-in for the host plug-in: an expansion that turns a product saved by an older release into
 * a current one, or null.
 */
public abstract class AConverter extends AExpansion {

    public abstract ASerializableProduct<?> convertProduct(byte[] oldBytes);

}
