package com.obsavex.playerauctions.api.expansion;

import java.util.Properties;

/**
 * Stand-in for the host plug-in: the expansions' config, a plain properties file.
 */
public class ExpansionConfig extends Properties {

    public boolean getBoolean(String path) {
        return Boolean.parseBoolean(this.getProperty(path));
    }

}
