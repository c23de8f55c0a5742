package com.obsavex.playerauctions.api.expansion;

import com.obsavex.playerauctions.PlayerAuctions;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in for the host plug-in: the loaded expansions.
 */
public class ExpansionRegistry {

    private final List<AExpansion> expansions = new ArrayList<>();
    private final PlayerAuctions plugin;
    private final ExpansionConfig expansionConfig;

    public ExpansionRegistry(PlayerAuctions plugin, ExpansionConfig expansionConfig) {
        this.plugin = plugin;
        this.expansionConfig = expansionConfig;
    }

    /**
     * Hands the expansion its fields, then loads and keeps it only when it is enabled.
     */
    public boolean register(AExpansion expansion) {
        expansion.plugin = this.plugin;
        expansion.api = this.plugin;
        expansion.expansionConfig = this.expansionConfig;
        if (!expansion.isEnabled())
            return false;

        expansion.onLoad();
        this.expansions.add(expansion);
        return true;
    }

    public <T> List<T> getExpansions(Class<T> type) {
        return this.expansions.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
    }

}
