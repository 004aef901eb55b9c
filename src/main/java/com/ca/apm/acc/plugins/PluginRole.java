/*
 * Lists three plugin roles, each with the display string that toString returns and the config file
 * stores; fromString maps such a string back through a static table built from values().
 */
package com.ca.apm.acc.plugins;

import java.util.HashMap;
import java.util.Map;

public enum PluginRole {

    DIAGNOSTIC("Diagnostic"),
    DISCOVERY("Discovery"),
    AGENT_CONTROL("AgentControl");

    private static final Map<String, PluginRole> stringToEnum = new HashMap<String, PluginRole>();
    static {
        for (final PluginRole pt : values())
            stringToEnum.put(pt.toString(), pt);
    }

    private final String type;

    PluginRole(final String name) {
        type = name;
    }

    @Override
    public String toString() {
        return type;
    }

    /**
     * Exact, case-sensitive match; unknown or null input throws IllegalArgumentException.
     */
    public static PluginRole fromString(final String type) {
        final PluginRole ret = stringToEnum.get(type);
        if (ret == null) throw new IllegalArgumentException("No plugin role " + type + " found");
        return ret;
    }
}
