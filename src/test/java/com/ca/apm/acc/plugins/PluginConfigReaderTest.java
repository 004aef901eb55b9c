/*
 * Checks that the config reader turns each "name = role,shell,script,range,protocol[,timeout]"
 * line into plugin details, loading the script's bytes, modification time and checksum. Lines with
 * an unknown role or too few fields are dropped while the rest are kept, and an optional value
 * that does not parse becomes null. Adding a plugin whose name and shell contain ":", "=" and "\"
 * must read back unchanged.
 */
package com.ca.apm.acc.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.Adler32;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginConfigReaderTest {
    @TempDir
    Path dir;

    /**
     * Every test gets the same disk.sh script. Called with no lines, it writes an empty config.
     */
    private Path writeConfig(final String... lines) throws IOException {
        Files.write(dir.resolve("disk.sh"), "df -h\n".getBytes(StandardCharsets.UTF_8));
        return Files.write(dir.resolve("plugins.config"), Arrays.asList(lines), StandardCharsets.UTF_8);
    }

    @Test
    void readsAPluginWithItsScript() throws IOException {
        final Path config = writeConfig("disk = Diagnostic,/bin/sh,disk.sh,1.0-2.0,1.5");

        final PluginDetails disk = new PluginConfigReader().getPlugin(config, "disk");

        assertEquals(PluginRole.DIAGNOSTIC, disk.getPluginRole());
        assertEquals("/bin/sh", disk.getPluginShell());
        assertEquals("df -h\n", new String(disk.getContent(), StandardCharsets.UTF_8));
        assertEquals(dir.resolve("disk.sh").toFile().lastModified(), disk.getModifiedTime());
        final Adler32 checksum = new Adler32();
        // The expected checksum is Adler32 over the script bytes followed by the script name ("df
        // -h\n" then "disk.sh"), written as a decimal string.
        checksum.update("df -h\ndisk.sh".getBytes(StandardCharsets.UTF_8));
        assertEquals(String.valueOf(checksum.getValue()), disk.getChecksum());
        assertEquals("1.0-2.0", disk.getPluginRuntimeVersionCompatibility());
        assertEquals(Float.valueOf(1.5f), disk.getPluginProtocolVersion());
        // With no sixth field the timeout is null, not zero.
        assertNull(disk.getTimeout());
    }

    @Test
    void skipsBadLinesAndKeepsTheRest() throws IOException {
        // Expected per line: "disk" has timeout 30; "find" is kept with a null protocol; "bad" has
        // an unknown role and is dropped; "short" has only four fields and is dropped; "slow" has
        // its padded " 45 " trimmed to 45; "odd" is kept with a null timeout.
        final Path config = writeConfig(
                "disk = Diagnostic,/bin/sh,disk.sh,1.0,1.0,30",
                "find = Discovery,/bin/sh,disk.sh,1.0,one",
                "bad = Nothing,/bin/sh,disk.sh,1.0,1.0",
                "short = Diagnostic,/bin/sh,disk.sh,1.0",
                "slow = Diagnostic,/bin/sh,disk.sh,1.0,1.0, 45 ",
                "odd = Diagnostic,/bin/sh,disk.sh,1.0,1.0,soon");
        final PluginConfigReader reader = new PluginConfigReader();

        final Map<String, PluginDetails> plugins = reader.getPluginsAsMap(config);

        // Compared as sets, so the map's key order does not matter.
        assertEquals(new TreeSet<>(Arrays.asList("disk", "find", "slow", "odd")), plugins.keySet());
        assertEquals(Integer.valueOf(30), plugins.get("disk").getTimeout());
        assertEquals(Integer.valueOf(45), plugins.get("slow").getTimeout());
        assertNull(plugins.get("odd").getTimeout());
        assertNull(plugins.get("find").getPluginProtocolVersion());
        assertEquals(Arrays.asList(plugins.get("find")), reader.getPlugins(config, PluginRole.DISCOVERY));
        // A missing config file must raise IOException, not give an empty list.
        assertThrows(IOException.class, () -> reader.getPlugins(dir.resolve("missing.config")));
    }

    @Test
    void addsAPluginThatReadsBackUnchanged() throws IOException {
        final Path config = writeConfig();
        final PluginDetails added = new PluginDetails();
        // ":" and "=" could split the key and "\" could be taken as an escape in a "key = value"
        // line, so reading it back proves they are written and read intact.
        added.setPluginName("disk:1=a");
        added.setPluginRole(PluginRole.DIAGNOSTIC);
        added.setPluginShell("C:\\Windows\\sh.exe");
        added.setPluginScript("disk.sh");
        added.setPluginRuntimeVersionCompatibility("1.0");
        added.setPluginProtocolVersion(1.0f);
        final PluginConfigReader reader = new PluginConfigReader();

        reader.addPlugin(config, added);

        assertEquals("C:\\Windows\\sh.exe", reader.getPlugin(config, "disk:1=a").getPluginShell());
    }
}
