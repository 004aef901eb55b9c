/*
 * Holds the plugin map parsed by PluginConfigReader and reloads it lazily. Each lookup first calls
 * maybeRefresh, which at most once per pluginCheckDelay milliseconds compares the config file's
 * and each script's modification time with those recorded. addPlugin writes a script and its
 * config entry, then zeroes the recorded timestamps so the next lookup reloads.
 */
package com.ca.apm.acc.plugins;

import com.ca.apm.acc.messaging.PluginPackage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Caches the plugin definitions and monitors the config file
 * and plugin scripts out on disk for changes.
 */
public class PluginCache {
    private static final Logger LOGGER = LoggerFactory.getLogger(PluginCache.class);

    final Path configFile ;
    /**
     * Config file lastModified at the last successful read.
     */
    long configFileTimestamp;
    long nextTimeCheck = 0;
    long totalReads = 0;
    /**
     * Milliseconds between change checks.
     */
    int pluginCheckDelay = 5000;
    Map<String, PluginDetails> plugins;
    final PluginConfigReader pluginConfigReader = new PluginConfigReader();

    public PluginCache(final Path configFile) {
        this.configFile = configFile;

        try {
            plugins = pluginConfigReader.getPluginsAsMap(configFile);
            configFileTimestamp = configFile.toFile().lastModified();
            ++totalReads;
            nextTimeCheck = System.currentTimeMillis() + pluginCheckDelay;
        } catch (final IOException e) {
            LOGGER.error("Failed to load plugins config file: {}", e.getMessage());
            // nextTimeCheck stays 0, so the first lookup checks at once; configFileTimestamp stays
            // 0, so a reload happens once the file reports a nonzero time.
            plugins = new HashMap<String, PluginDetails>(0);
        }
    }

    /**
     * Scripts resolve against the config file's directory; a deleted script reports 0, which
     * counts as a change unless it was also missing when read.
     */
    public boolean anyPluginModified() {
        for (final PluginDetails plugin : plugins.values()) {
            final Path p = Paths.get(configFile.toAbsolutePath().getParent().toString(), plugin.getPluginScript());
            if (plugin.getModifiedTime() != p.toFile().lastModified()) {
                return true;
            }
        }
        return false;
    }

    public void maybeRefresh() {
        final long now = System.currentTimeMillis();
        if (now > nextTimeCheck) {
            if (configFileTimestamp != configFile.toFile().lastModified() || anyPluginModified()) {
                // A failed reload keeps the old map and timestamp, so the next interval retries.
                try {
                    plugins = pluginConfigReader.getPluginsAsMap(configFile);
                    ++totalReads;
                    configFileTimestamp = configFile.toFile().lastModified();
                } catch (final IOException e) {
                }
            }
            // Measured from now, after any reload, so a slow read does not cause an immediate
            // recheck.
            nextTimeCheck = System.currentTimeMillis() + pluginCheckDelay;
        }
    }

    public PluginDetails getPlugin(final String name) throws NoSuchPluginException {
        maybeRefresh();
        final PluginDetails p = plugins.get(name);
        if (p == null) {
            throw new NoSuchPluginException("Plugin '" + name + "' does not exist");
        }
        return p;
    }

    /**
     * Returns a new list; roles compare with ==, which is exact for enum constants.
     */
    public List<PluginDetails> getPlugins(final PluginRole role) {
        maybeRefresh();
        final List<PluginDetails> filtered = new ArrayList<>(plugins.size());
        for (final PluginDetails p : plugins.values()) {
            if (p.getPluginRole() == role) {
                filtered.add(p);
            }
        }
        return filtered;
    }

    public PluginPackage buildPackage(final String name) throws NoSuchPluginException {
        final PluginDetails pd = getPlugin(name);
        final PluginPackage pp = new PluginPackage();
        pp.setDetails(pd);
        return pp;
    }

    public void addPlugin(final PluginDetails pd) throws IOException {
        // Write script to file
        final Path pluginDir = configFile.toAbsolutePath().getParent().normalize();
        final Path scriptFile = Paths.get(pluginDir.toString(), pd.getPluginScript()).toAbsolutePath().normalize();
        // Rejects script names that normalize outside the directory or to the directory itself,
        // such as ../run.sh, before anything is written.
        if (!scriptFile.startsWith(pluginDir) || scriptFile.equals(pluginDir)) {
            throw new IOException("Plugin script '" + pd.getPluginScript() + "' is not inside the plugin directory");
        }
        Files.write(scriptFile, pd.getContent());
        // Update config file
        pluginConfigReader.addPlugin(configFile, pd);
        // Trigger re-read
        nextTimeCheck = 0;
        // Any real timestamp differs from 0, so the next lookup reloads and sees the new entry.
        configFileTimestamp = 0;
    }

    public long getTotalReads() {
        return totalReads;
    }

    public void setPluginCheckDelay(final int delay) {
        pluginCheckDelay = delay;
        // Also restarts the countdown from now.
        nextTimeCheck = System.currentTimeMillis() + delay;
    }
}
