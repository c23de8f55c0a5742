package com.obsavex.playerauctions.product;

import com.obsavex.playerauctions.PlayerAuctions;
import com.obsavex.playerauctions.api.auction.product.ASerializableProduct;
import com.obsavex.playerauctions.api.expansion.AConverter;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Runs the packaged expansion through the host stand-in, joined as its main joins it.
 */
class ProductConverterIT {

    private static AConverter load(String folder, boolean enabled) throws Exception {
        File data = new File("target/it", folder);
        data.mkdirs();
        // Overwrites any config left by an earlier run, so the enabled flag always matches the
        // argument.
        Files.writeString(new File(data, "config.properties").toPath(), "converters.product.enabled=" + enabled);
        return new PlayerAuctions(data).loadConverter(new File("target/product-converter.jar"));
    }

    /**
     * Saves an old product by the writer, loaded with no parent so that it has the older classes.
     */
    private static byte[] write(String provider, String text) throws Exception {
        File file = new File("target/it", provider);
        // A null parent leaves only the bootstrap classes visible, so the writer links against the
        // old ASerializableProduct under target/old. The (Object) cast passes the array as main's
        // one argument rather than spreading it as varargs.
        new URLClassLoader(new URL[]{new File("target/old/").toURI().toURL()}, null).loadClass("OldProductWriter")
                .getMethod("main", String[].class).invoke(null, (Object) new String[]{file.getPath(), provider, text, "2", "3", "64"});
        return Files.readAllBytes(file.toPath());
    }

    private static void assertConverted(AConverter converter, String provider, String text) throws Exception {
        ASerializableProduct<?> product = converter.convertProduct(write(provider, text));
        // Both sides are joined in the same order, so item with diamond gives "item2364diamond" on
        // each side.
        assertEquals(provider + 2 + 3 + 64 + text, product.getProductProvider() + product.getAmount()
                + product.getNaturalAmount() + product.getMaxAmount() + new String((byte[]) product.getProduct()));
    }

    @Test
    void convertsItemAndCashProductsThenUnloads() throws Exception {
        AConverter converter = load("enabled", true);
        File products = new File("target/it/enabled/expansions/products");
        // Loading must leave both old jars in the products folder.
        assertTrue(new File(products, "1.17.0-pre33.jar").isFile() && new File(products, "cash.jar").isFile());
        assertConverted(converter, "item", "diamond");
        assertConverted(converter, "cash", "100.5");
        converter.unload();
        // Unloading must remove that whole folder.
        assertFalse(products.exists());
    }

    @Test
    void givesNullForUnknownProviderOrNoObject() throws Exception {
        AConverter converter = load("unknown", true);
        // The host registers only the item and cash providers, so the token provider is unknown.
        assertNull(converter.convertProduct(write("token", "gold")));
        assertNull(converter.convertProduct("no object".getBytes()));
    }

    @Test
    void disabledConverterIsNotLoaded() throws Exception {
        assertNull(load("disabled", false));
    }

}
