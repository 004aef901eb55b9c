/*
 * Checked exception that PluginCache.getPlugin throws when a requested name has no entry.
 */
package com.ca.apm.acc.plugins;

public class NoSuchPluginException extends Exception {
    private static final long serialVersionUID = -6820361735172497681L;

    public NoSuchPluginException(final String msg) {
        super(msg);
    }
}
