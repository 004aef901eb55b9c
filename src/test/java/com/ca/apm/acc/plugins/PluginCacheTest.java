/*
 * Runs the plugin cache against a temporary folder that holds one script and a config file. The
 * cache checks its files again only once the check delay has passed, and it reads them again only
 * when a modification time has changed; getTotalReads counts these reads. Adding a plugin writes
 * its script beside the config and a new config line, and a script path that leads out of the
 * folder is refused.
 */
package com.ca.apm.acc.plugins;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginCacheTest {
    /**
     * Config line fields in order: role, shell, script file, runtime version range and protocol
     * version. DISK accepts runtimes from 1.0 to 2.0.
     */
    private static final String DISK = "disk = Diagnostic,/bin/sh,disk.sh,1.0-2.0,1.0\n";
    private static final String FIND = "find = Discovery,/bin/sh,disk.sh,1.0,1.0\n";

    @TempDir
    Path dir;
    Path config;

    @BeforeEach
    void writePlugins() throws IOException {
        Files.write(dir.resolve("disk.sh"), "df -h\n".getBytes(StandardCharsets.UTF_8));
        config = Files.write(dir.resolve("plugins.config"), DISK.getBytes(StandardCharsets.UTF_8));
    }

    // Moves a file's modification time on, as a later write would.
    private static void touch(final Path file) {
        final File f = file.toFile();
        // Adds one minute so that the change shows even where the file system keeps coarse
        // timestamps and the write fell within the same tick.
        f.setLastModified(f.lastModified() + 60000);
    }

    // Lets the check delay of 0 ms run out before the next look-up.
    private static PluginDetails lookUp(final PluginCache cache, final String name) throws Exception {
        Thread.sleep(2);
        return cache.getPlugin(name);
    }

    @Test
    void looksUpPluginsByNameAndRoleWithoutReadingAnUnchangedConfigAgain() throws Exception {
        final PluginCache cache = new PluginCache(config);
        // A delay of 0 makes every look-up after the short sleep eligible for a check of the
        // files.
        cache.setPluginCheckDelay(0);

        assertEquals("disk.sh", lookUp(cache, "disk").getPluginScript());
        assertEquals(Collections.singletonList(lookUp(cache, "disk")), cache.getPlugins(PluginRole.DIAGNOSTIC));
        assertEquals(Collections.emptyList(), cache.getPlugins(PluginRole.DISCOVERY));
        final NoSuchPluginException e = assertThrows(NoSuchPluginException.class, () -> cache.getPlugin("x"));
        assertEquals("Plugin 'x' does not exist", e.getMessage());
        // The checks ran, but neither the config nor the script changed, so the count stays at the
        // first read.
        assertEquals(1, cache.getTotalReads());
    }

    @Test
    void readsAChangedScriptAgainOnlyAfterTheCheckDelay() throws Exception {
        final PluginCache cache = new PluginCache(config);
        Files.write(dir.resolve("disk.sh"), "du -s\n".getBytes(StandardCharsets.UTF_8));
        touch(dir.resolve("disk.sh"));

        // The default delay has not passed yet, so the cache still serves the content it read at
        // construction.
        assertEquals("df -h\n", new String(lookUp(cache, "disk").getContent(), StandardCharsets.UTF_8));
        cache.setPluginCheckDelay(0);
        assertEquals("du -s\n", new String(lookUp(cache, "disk").getContent(), StandardCharsets.UTF_8));
        // The re-read of the changed script counts as the second read.
        assertEquals(2, cache.getTotalReads());
    }

    @Test
    void readsAChangedConfigOnce() throws Exception {
        final PluginCache cache = new PluginCache(config);
        cache.setPluginCheckDelay(0);
        Files.write(config, (DISK + FIND).getBytes(StandardCharsets.UTF_8));
        touch(config);

        // The loop shows that the count stays at 2 after the first look-up, so the new
        // modification time is remembered and the config is not read again.
        for (int i = 0; i < 3; i++) {
            assertEquals(PluginRole.DISCOVERY, lookUp(cache, "find").getPluginRole());
            assertEquals(2, cache.getTotalReads());
        }
    }

    @Test
    void addsAPluginInsideThePluginFolderOnly() throws Exception {
        final PluginCache cache = new PluginCache(config);
        final PluginDetails added = new PluginDetails();
        added.setPluginName("mem");
        added.setPluginRole(PluginRole.AGENT_CONTROL);
        added.setPluginShell("/bin/sh");
        added.setPluginScript("mem.sh");
        added.setContent("free\n".getBytes(StandardCharsets.UTF_8));
        added.setPluginRuntimeVersionCompatibility("1.0-");
        added.setPluginProtocolVersion(1.0f);
        added.setTimeout(30);

        // This cache keeps the default check delay, so the next look-up only finds "mem" if
        // addPlugin updates the cache as well as the files.
        cache.addPlugin(added);

        assertArrayEquals(added.getContent(), Files.readAllBytes(dir.resolve("mem.sh")));
        final PluginDetails served = cache.getPlugin("mem");
        assertEquals(added.getChecksum(), served.getChecksum());
        assertEquals(Integer.valueOf(30), served.getTimeout());
        assertEquals("1.0-", served.getPluginRuntimeVersionCompatibility());
        // The config file now holds both the original line and the added plugin.
        assertEquals(2, new PluginConfigReader().getPlugins(config).size());

        // "../x.sh" resolves outside the plugin folder, so addPlugin must fail and leave no file
        // there.
        added.setPluginScript("../x.sh");
        assertThrows(IOException.class, () -> cache.addPlugin(added));
        assertFalse(Files.exists(dir.resolve("../x.sh")));
    }

    @Test
    void buildsThePackageOfAPlugin() throws Exception {
        final PluginCache cache = new PluginCache(config);
        // assertSame requires the package to carry the very details object the cache hands out,
        // not a copy.
        assertSame(cache.getPlugin("disk"), cache.buildPackage("disk").getDetails());
    }
}
