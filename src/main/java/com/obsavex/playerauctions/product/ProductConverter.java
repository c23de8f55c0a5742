/*
 * Converts products stored in older serialized byte formats into current ASerializableProduct
 * instances. On load it copies bundled jars out of the plugin's own jar into a products folder. It
 * builds two class loaders over those jars and pairs each with a ReflectionHolder for that
 * loader's ASerializableProduct class. convertProduct tries the loaders in insertion order: it
 * deserializes with classes resolved through the loader, matches the stored provider name to a
 * registered product provider and copies the amounts across. unload closes the loaders and deletes
 * the extracted files, so onLoad must run before either convertProduct or unload does anything
 * useful.
 */
package com.obsavex.playerauctions.product;

import com.obsavex.playerauctions.api.auction.product.ASerializableProduct;
import com.obsavex.playerauctions.api.expansion.AConverter;
import com.obsavex.playerauctions.api.expansion.AProductProvider;
import com.obsavex.playerauctions.product.clazz.HackedClassLoader;
import com.obsavex.playerauctions.product.clazz.ReflectionHolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class ProductConverter extends AConverter {

    /**
     * Insertion order is kept, so conversion always tries the single-jar loader before the loader
     * that also includes cash.jar.
     */
    private Map<HackedClassLoader, ReflectionHolder> holders;
    /**
     * Folder that receives the extracted jars; unload deletes its files and then the folder
     * itself.
     */
    private File file;

    @Override
    public boolean isEnabled() {
        return this.expansionConfig.getBoolean("converters.product.enabled");
    }

    @Override
    public String getName() {
        return "Product Converter";
    }

    @Override
    public void onLoad() {
        this.holders = new LinkedHashMap<>();
        try {
            this.file = new File(this.plugin.getDataFolder() + File.separator + "expansions" + File.separator + "products");
            if (!this.file.exists())
                this.file.mkdir();

            // Class.forName with initialize false loads the class through the new loader without
            // running its static initializers.
            HackedClassLoader loader = new HackedClassLoader(Collections.singletonList(this.getJarFile(this.file, "1.17.0-pre33.jar")), this.getClass().getClassLoader());
            // The ReflectionHolder constructor throws if the loaded class lacks an expected
            // member; the catch below then leaves holders with only the entries added so far.
            this.holders.put(loader, new ReflectionHolder(Class.forName("com.obsavex.playerauctions.api.auction.product.ASerializableProduct", false, loader)));

            // cash.jar is listed before the shared jar, so any class present in both is looked up
            // in cash.jar first.
            HackedClassLoader cashLoader = new HackedClassLoader(Arrays.asList(this.getJarFile(this.file, "cash.jar"),
                    this.getJarFile(this.file, "1.17.0-pre33.jar")), this.getClass().getClassLoader());
            this.holders.put(cashLoader, new ReflectionHolder(Class.forName("com.obsavex.playerauctions.api.auction.product.ASerializableProduct", false, cashLoader)));
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void unload() {
        if (this.holders == null)
            return;

        this.holders.forEach((loader, holder) -> {
            try {
                // Closing each loader happens before the extracted files are deleted below.
                loader.childClassLoader.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        });

        try {
            if (this.file == null || !this.file.exists())
                return;

            // Only the folder's direct entries are deleted, which leaves it empty so the final
            // delete of the folder can succeed.
            File[] files = this.file.listFiles();
            if (files != null) {
                for (File aFile : files) {
                    aFile.delete();
                }
            }

            this.file.delete();
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    @Override
    public ASerializableProduct<?> convertProduct(byte[] oldBytes) {
        for (Map.Entry<HackedClassLoader, ReflectionHolder> entry : this.holders.entrySet()) {
            try {
                // Every class named in the stream is resolved through the current loader, so the
                // bytes bind to the bundled class definitions; if that lookup throws, default
                // resolution is used instead.
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(oldBytes)) {

                    @Override
                    public Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        try {
                            return Class.forName(desc.getName(), false, entry.getKey());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return super.resolveClass(desc);
                        }
                    }
                };

                // A failure here or later in this block is caught at the bottom, and the next
                // loader is tried.
                Object object = in.readObject();
                AProductProvider<?> provider = api.getExpansionRegistry()
                        .getExpansions(AProductProvider.class).stream().filter(x -> {
                            try {
                                // The provider is chosen by comparing each registered provider's
                                // name with the deserialized object's private productProvider
                                // field; the first match wins.
                                return x.getName().equals(entry.getValue().getProductProvider(object));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            return false;
                        }).findFirst().orElse(null);
                if (provider == null) {
                    in.close();
                    continue;
                }

                // The provider rebuilds the product from the old object's raw bytes; the casts
                // throw if the returned values have other types, which also falls through to the
                // next loader.
                ASerializableProduct<?> newProduct =  provider.getSerializableProduct(
                        (byte[]) entry.getValue().getBytes(object));

                newProduct.setAmount((int) entry.getValue().getAmount(object));
                newProduct.setNaturalAmount((int) entry.getValue().getNaturalAmount(object));
                newProduct.setMaxAmount((int) entry.getValue().getMaxAmount(object));
                in.close();

                return newProduct;
            } catch (Exception ex) {
                // not readable with this class loader, try the next one
            }
        }

        // Reached when no loader could both read the bytes and find a matching provider, or when
        // holders is empty.
        return null;
    }

    /**
     * Finds the jar this class was loaded from and copies its fileName entry into the given
     * folder, unless a file of that name is already there. The result is the URL of the extracted
     * file, or null when the code source has no location.
     */
    private URL getJarFile(File file, String fileName) throws Exception {
        URL url = this.getClass().getProtectionDomain().getCodeSource().getLocation();
        if (url == null)
            return null;
        try (JarFile jarFile = new JarFile(new File(url.toURI()).getPath());
                InputStream stream = jarFile.getInputStream(new ZipEntry(fileName))) {
            File jar = new File(file, fileName);
            if (jar.exists()) {
                return jar.toURI().toURL();
            }
            Files.copy(stream, jar.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return jar.toURI().toURL();
        }
    }
}
