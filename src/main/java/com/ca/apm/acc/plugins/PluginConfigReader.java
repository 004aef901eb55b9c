/*
 * Reads and writes the plugin definition file, a Properties file handled as UTF-8 whose keys are
 * plugin names and whose values are role,shell,script,runtimeVersionRange,protocolVersion with an
 * optional timeout. getPlugins parses each entry into PluginDetails, loading script bytes and
 * modification time from the path resolved against the config file's directory; the map and
 * role-filtered variants build on it. addPlugin merges one entry into the parsed map and rewrites
 * the whole file from that map.
 */
package com.ca.apm.acc.plugins;

import com.ca.apm.acc.copyright.Copyright;
import com.ca.apm.acc.utils.SecureLoggerFactory;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;

@Copyright("Copyright (c) 2014 Example Corp.  All rights reserved.")
public class PluginConfigReader
{

    private static final Logger log = SecureLoggerFactory.getLogger(PluginConfigReader.class);

    /**
     * Null on any read failure, so a missing script leaves content null rather than aborting the
     * parse.
     */
    public byte[] getPluginContent(final Path file)
    {
        try
        {
            return Files.readAllBytes(file);
        }
        catch (final IOException e)
        {
            return null;
        }
    }

    public Map<String, PluginDetails> getPluginsAsMap(final Path pluginConfig) throws IOException
    {
        List<PluginDetails> plugins = getPlugins(pluginConfig);
        Map<String, PluginDetails> map = new HashMap<String, PluginDetails>();
        for (final PluginDetails plugin : plugins)
        {
            // Keys come from Properties, so names are already unique and no entry overwrites
            // another.
            map.put(plugin.getPluginName(), plugin);
        }
        return map;
    }

    /**
     * An entry with the same name is replaced. The file is rebuilt from the map alone, so comments
     * and entries getPlugins skipped are dropped, and line order follows HashMap iteration.
     */
    public void addPlugin(final Path pluginConfig, final PluginDetails details) throws IOException
    {
        Map<String, PluginDetails> allPlugins = getPluginsAsMap(pluginConfig);
        allPlugins.put(details.getPluginName(), details);

        PrintWriter os = new PrintWriter(pluginConfig.toFile(), StandardCharsets.UTF_8.name());
        for (final String name : allPlugins.keySet())
        {
            // Example: key my plugin:v2 is written as my\ plugin\:v2; in the value only
            // backslashes are doubled, so a\b.sh is written as a\\b.sh and loads back as a\b.sh.
            // The timeout is appended after escaping.
            PluginDetails d = allPlugins.get(name);
            // Escape what Properties would read as a separator, comment or escape
            String line = name.replaceAll("([\\\\:= #!])", "\\\\$1") + " = " + (d.getPluginRole().toString() + "," + d.getPluginShell() + "," + d.getPluginScript()  + "," + d.getPluginRuntimeVersionCompatibility() + "," + d.getPluginProtocolVersion()).replace("\\", "\\\\");

            if (d.getTimeout() != null)
                line += "," + d.getTimeout();
                
            os.println(line);
        }
        os.close();
    }
    /**
     * Values splitting into fewer than five comma fields are skipped without logging;
     * stringPropertyNames gives no fixed order.
     */
    public List<PluginDetails> getPlugins(final Path pluginConfig) throws IOException
    {
        try
        {
            // Read in the config file
            final Properties allPlugins = new Properties();
            final List<PluginDetails> plugins = new ArrayList<PluginDetails>();

            try (Reader r = Files.newBufferedReader(pluginConfig, StandardCharsets.UTF_8) )
            {
                allPlugins.load(r);
                for (final String aPlugin : allPlugins.stringPropertyNames())
                {
                    // Decompose plugin details
                    final String[] details = allPlugins.getProperty(aPlugin).split(",");

                    // Expected format: role,shell,script,runtimeVersionRange,protocolVersion[,timeout]
                    if (details != null && details.length > 4)
                    {
                        final PluginDetails plugin = new PluginDetails();
                        plugin.setPluginName(aPlugin);

                        // Set plugin role
                        try
                        {
                            // An unknown role is logged and the whole entry skipped through
                            // continue.
                            plugin.setPluginRole(PluginRole.fromString(details[0]));
                        }
                        catch (final IllegalArgumentException ex)
                        {
                            log.error("{} is an invalid plugin type", details[0]);
                            continue;
                        }

                        // Set the plugin shell and script
                        plugin.setPluginShell(details[1]);
                        // Fields other than timeout are not trimmed, so spaces around commas stay
                        // in the values.
                        plugin.setPluginScript(details[2]);

                        // Set plugin runtime and protocol versions
                        plugin.setPluginRuntimeVersionCompatibility(details[3]);
                        
                        try
                        {
                            // A bad version is logged but the plugin is kept with a null protocol
                            // version.
                            plugin.setPluginProtocolVersion(Float.parseFloat(details[4]));
                        }
                        catch (final NumberFormatException | NullPointerException ex)
                        {
                            log.error("Malformed plugin protocol version ({}) detected while setting up plugin {}", details[4], plugin);
                        }

                        // Load the script
                        final Path theScript = Paths.get(pluginConfig.toAbsolutePath().getParent().toString(), details[2]);
                        // setContent recomputes the checksum from these bytes together with the
                        // script name set above.
                        plugin.setContent(getPluginContent(theScript));

                        // Record the script's modification time
                        plugin.setModifiedTime(theScript.toFile().lastModified());

                        // Set timeout
                        if (details.length == 6)
                        {
                            // Only exactly six fields give a timeout; with seven or more, the
                            // sixth is ignored.
                            try
                            {
                                // Trimmed, so " 30" parses as 30; a bad value is logged and the
                                // timeout stays null.
                                plugin.setTimeout(Integer.parseInt(details[5].trim()));
                            }
                            catch (final NumberFormatException ex)
                            {
                                log.error("Malformed plugin timeout ({}) detected while setting up plugin {}", details[5], plugin);
                            }
                        }

                        // Add to list
                        plugins.add(plugin);
                    }
                }

            }

            return plugins;
        }
        catch (final IOException e)
        {
            log.error("Could not open or parse plugin definition file: {}", e.toString());
            // Rethrown after logging, so callers such as PluginCache decide how to recover.
            throw e;
        }
    }


    /**
     * Empty list when no plugin has the role; an IOException from the full read propagates.
     */
    public List<PluginDetails> getPlugins(final Path pluginConfig, final PluginRole type) throws IOException
    {
        final List<PluginDetails> filtered = new ArrayList<PluginDetails>();

        final List<PluginDetails> allPlugins = getPlugins(pluginConfig);
        if (allPlugins != null)
        {
            for (final PluginDetails p : allPlugins)
            {
                if (p.getPluginRole() == type)
                    filtered.add(p);
            }
            return filtered;
        }
        return filtered;
    }

    public PluginDetails getPlugin(final Path pluginConfig, final String plugin) throws IOException
    {
        // Null when no plugin has that name.
        return getPluginsAsMap(pluginConfig).get(plugin);
    }
}
