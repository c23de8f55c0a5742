package com.obsavex.playerauctions.api.expansion;

import com.obsavex.playerauctions.PlayerAuctions;

/**
 * Stand-in for the host plug-in: an expansion, which the registry hands the host, its API and the
 * config.
 */
public abstract class AExpansion {

    protected PlayerAuctions plugin;
    protected PlayerAuctions api;
    protected ExpansionConfig expansionConfig;

    public abstract String getName();

    public abstract boolean isEnabled();

    public void onLoad() {
    }

    public void unload() {
    }

}
