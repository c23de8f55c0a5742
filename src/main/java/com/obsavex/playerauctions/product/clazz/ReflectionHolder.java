/*
 * Caches reflective handles on one loader's ASerializableProduct class, so objects deserialized
 * through that loader can be read without linking against the plugin's own copy of the class. Each
 * accessor returns a raw Object that callers cast.
 */
package com.obsavex.playerauctions.product.clazz;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionHolder {

    private final Method getAmount;
    private final Method getNaturalAmount;
    private final Method getMaxAmount;
    private final Method getBytes;
    private final Field productProvider;

    public ReflectionHolder(Class<?> serializableProduct) throws Exception {
        // getMethod finds public methods, including inherited ones, so subclasses deserialized
        // from the stream can be read.
        this.getAmount = serializableProduct.getMethod("getAmount");
        this.getNaturalAmount = serializableProduct.getMethod("getNaturalAmount");
        this.getMaxAmount = serializableProduct.getMethod("getMaxAmount");
        this.getBytes = serializableProduct.getMethod("getBytes");
        // getDeclaredField only searches this exact class, and setAccessible allows reading the
        // field even when it is private.
        this.productProvider = serializableProduct.getDeclaredField("productProvider");
        this.productProvider.setAccessible(true);
    }

    public Object getAmount(Object product) throws Exception {
        return this.getAmount.invoke(product);
    }

    public Object getNaturalAmount(Object product) throws Exception {
        return this.getNaturalAmount.invoke(product);
    }

    public Object getMaxAmount(Object product) throws Exception {
        return this.getMaxAmount.invoke(product);
    }

    public Object getBytes(Object product) throws Exception {
        return this.getBytes.invoke(product);
    }

    public Object getProductProvider(Object product) throws Exception {
        return this.productProvider.get(product);
    }

}
