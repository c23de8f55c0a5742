package com.obsavex.playerauctions;

import com.obsavex.playerauctions.api.auction.product.ASerializableProduct;
import com.obsavex.playerauctions.api.expansion.AConverter;
import com.obsavex.playerauctions.api.expansion.ExpansionConfig;
import com.obsavex.playerauctions.api.expansion.ExpansionRegistry;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

/**
 * Stand-in for the host plug-in and its API, and the example of the host's part: it loads the
 * converter from its jar, hands it old product files and unloads it.
 */
public class PlayerAuctions {

    private final File dataFolder;
    private final ExpansionRegistry expansionRegistry;

    public PlayerAuctions(File dataFolder) throws Exception {
        this.dataFolder = dataFolder;
        new File(dataFolder, "expansions").mkdirs();
        ExpansionConfig config = new ExpansionConfig();
        File configFile = new File(dataFolder, "config.properties");
        if (configFile.exists())
            try (Reader reader = new FileReader(configFile)) {
                config.load(reader);
            }
        this.expansionRegistry = new ExpansionRegistry(this, config);
        this.expansionRegistry.register(new ProductProvider("item"));
        this.expansionRegistry.register(new ProductProvider("cash"));
    }

    public File getDataFolder() {
        return this.dataFolder;
    }

    public ExpansionRegistry getExpansionRegistry() {
        return this.expansionRegistry;
    }

    /**
     * Loads the converter in a loader of its own, as the host loads an expansion jar, and registers
     * it: null when it is not enabled.
     */
    public AConverter loadConverter(File jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, PlayerAuctions.class.getClassLoader());
        AConverter converter = (AConverter) loader.loadClass("com.obsavex.playerauctions.product.ProductConverter")
                .getConstructor().newInstance();
        return this.expansionRegistry.register(converter) ? converter : null;
    }

    /**
     * Arguments: the data folder, the expansion jar, then the old product files.
     */
    public static void main(String[] args) throws Exception {
        AConverter converter = new PlayerAuctions(new File(args[0])).loadConverter(new File(args[1]));
        if (converter == null) {
            System.out.println("The converter is not enabled.");
            return;
        }

        for (int i = 2; i < args.length; i++) {
            ASerializableProduct<?> product = converter.convertProduct(Files.readAllBytes(new File(args[i]).toPath()));
            System.out.println(args[i] + ": " + (product == null ? "null" : product.getProductProvider() + ", amounts "
                    + product.getAmount() + " " + product.getNaturalAmount() + " " + product.getMaxAmount()
                    + ", bytes " + new String((byte[]) product.getProduct())));
        }
        converter.unload();
    }

}
