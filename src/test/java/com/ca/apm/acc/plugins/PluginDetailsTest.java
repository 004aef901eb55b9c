/*
 * Checks runtime range matching through plugin details for every range form, for a null version
 * and for malformed text, and checks that protocol compatibility needs an exact version match.
 */
package com.ca.apm.acc.plugins;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PluginDetailsTest {

    /**
     * Sets only the range, so the result depends on the range alone.
     */
    private static boolean runsOn(final String range, final Float version) {
        final PluginDetails details = new PluginDetails();
        details.setPluginRuntimeVersionCompatibility(range);
        return details.isRuntimeCompatible(version);
    }

    @Test
    void checksRuntimeAndProtocolCompatibility() {
        assertTrue(runsOn("1.0-2.0", 1.5f));
        // With no range set the answer is false rather than an exception.
        assertFalse(new PluginDetails().isRuntimeCompatible(1.5f));

        final PluginDetails details = new PluginDetails();
        // With no protocol version set nothing is compatible. Once it is set, only an equal
        // version matches, so 1.1 against 1.0 is false.
        assertFalse(details.isProtocolCompatible(1.0f));
        details.setPluginProtocolVersion(1.0f);
        assertTrue(details.isProtocolCompatible(1.0f));
        assertFalse(details.isProtocolCompatible(1.1f));
    }

    @Test
    void matchesEachFormOfRange() {
        assertTrue(runsOn("1.0", 1.0f));
        assertFalse(runsOn("1.0", 1.1f));
        assertTrue(runsOn("1.0-2.0", 1.0f));
        assertTrue(runsOn("1.0-2.0", 2.0f));
        assertFalse(runsOn("1.0-2.0", 0.9f));
        assertFalse(runsOn("1.0-2.0", 2.1f));
        assertTrue(runsOn("1.0-", 9.0f));
        assertFalse(runsOn("1.0-", 0.9f));
        assertTrue(runsOn("-2.0", 0.1f));
        assertFalse(runsOn("-2.0", 2.1f));
        // A null version never matches, even an open-ended range.
        assertFalse(runsOn("1.0-", null));
    }

    @Test
    void answersFalseForAMalformedRange() {
        // Each of these fails to parse as a range: "-" has no bound, and "1.0-2.0-3.0" splits at
        // its first dash, leaving "2.0-3.0" as the upper bound. Each is expected to give false
        // instead of an exception.
        assertFalse(runsOn("one", 1.0f));
        assertFalse(runsOn("-", 1.0f));
        assertFalse(runsOn("1.0-two", 1.0f));
        assertFalse(runsOn("1.0-2.0-3.0", 1.0f));
    }
}
