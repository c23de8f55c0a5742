package com.obsavex.playerauctions;

import com.obsavex.playerauctions.api.auction.product.ASerializableProduct;
import com.obsavex.playerauctions.api.expansion.AProductProvider;

/**
 * Stand-in for a current product provider of the host plug-in: its products keep their bytes.
 */
public class ProductProvider extends AProductProvider<byte[]> {

    private final String name;

    public ProductProvider(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public ASerializableProduct<byte[]> getSerializableProduct(byte[] bytes) {
        return new ASerializableProduct<byte[]>(this.name, bytes) {
        };
    }

}
