package com.ca.apm.acc.plugins;

/**
 * A range of plugin runtime versions, written without a comma: "1.0" (that version only),
 * "1.0-2.0" (both ends included), "1.0-" (1.0 or later) or "-2.0" (up to 2.0).
 */
public class VersionRange {
    private final Float low;
    private final Float high;

    /**
     * @param range
     *            the range text
     * @throws IllegalArgumentException
     *             if the text is none of the forms above
     */
    public VersionRange(final String range) {
        final int dash = range.indexOf('-');
        if (dash < 0) {
            low = Float.valueOf(range);
            high = low;
        } else {
            low = bound(range.substring(0, dash));
            high = bound(range.substring(dash + 1));
            if (low == null && high == null) {
                throw new IllegalArgumentException("Version range '" + range + "' has no bound");
            }
        }
    }

    private static Float bound(final String version) {
        return version.trim().isEmpty() ? null : Float.valueOf(version);
    }

    /**
     * @param version
     *            the version to check
     * @return true if the version lies in the range, false otherwise
     */
    public boolean match(final Float version) {
        return version != null && (low == null || version >= low) && (high == null || version <= high);
    }
}
