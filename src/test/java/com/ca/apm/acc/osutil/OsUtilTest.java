/*
 * Checks that the host description matches the JVM's os.* system properties and is consistent
 * across its address and name lists, and that the text builder writes one kind of line ending.
 */
package com.ca.apm.acc.osutil;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class OsUtilTest {

    @Test
    void describesTheHost() {
        final HostDetails host = new HostDetails();

        assertEquals(System.getProperty("os.name"), host.getOsName());
        assertEquals(System.getProperty("os.version"), host.getOsVersion());
        assertEquals(System.getProperty("os.arch"), host.getOsArch());
        assertNotNull(host.getFQDN());
        assertNotNull(host.getHostName());
        assertNotNull(host.getIPv4());
        assertNotNull(host.getIPv6());
        assertTrue(host.getIPs().length > 0);
        // Every address must be either IPv4 or IPv6, so the two lists together have as many
        // entries as the full list.
        assertEquals(host.getIPs().length, host.getIPv4s().length + host.getIPv6s().length);
        assertEquals(host.getDNSNames().length, host.getShortDNSNames().length);
        for (final String name : host.getShortDNSNames()) {
            assertFalse(name.contains("."), name);
        }
    }

    @Test
    void buildsTextWithOneLineEnding() {
        final StringBuilderSmart text = new StringBuilderSmart("\r\n");
        // appendNormalized turns "c\nd\r\ne\rf" into "c\r\nd\r\ne\r\nf", and appendln with no
        // argument adds only the builder's "\r\n".
        text.appendln("a").append("b").appendNormalized("c\nd\r\ne\rf").appendln();

        assertEquals("a\r\nbc\r\nd\r\ne\r\nf\r\n", text.toString());
    }
}
