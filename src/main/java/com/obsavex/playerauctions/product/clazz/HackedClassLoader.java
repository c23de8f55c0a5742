package com.obsavex.playerauctions.product.clazz;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

/**
 * Loads classes child-first: a class that the jars hold comes from the jars, even when the parent
 * has one of the same name, and links against the jars' own classes.
 */
public class HackedClassLoader extends ClassLoader {

    public final URLClassLoader childClassLoader;

    public HackedClassLoader(List<URL> jars, ClassLoader parent) {
        super(parent);
        // The JDK's classes come from the JDK, then the jars, and anything else from the parent.
        this.childClassLoader = new URLClassLoader(jars.toArray(new URL[0]), ClassLoader.getPlatformClassLoader()) {

            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                try {
                    return super.findClass(name);
                } catch (ClassNotFoundException ex) {
                    return HackedClassLoader.this.getParent().loadClass(name);
                }
            }
        };
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        return this.childClassLoader.loadClass(name);
    }

}
