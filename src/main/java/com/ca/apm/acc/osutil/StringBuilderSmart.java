/*
 * Wraps a StringBuilder with a fixed line terminator so text can be built line by line through
 * chained calls.
 */
package com.ca.apm.acc.osutil;

public class StringBuilderSmart {
    final StringBuilder sb;
    final String eol;

    /**
     * Appends go into the caller's builder, so the caller sees them too.
     */
    public StringBuilderSmart(final StringBuilder sb, final String eol) {
        this.sb = sb;
        this.eol = eol;
    }

    public StringBuilderSmart(final String eol) {
        this.sb = new StringBuilder();
        this.eol = eol;
    }

    public StringBuilderSmart appendln(final String string) {
        sb.append(string);
        sb.append(eol);
        return this;
    }
    public StringBuilderSmart appendln() {
        sb.append(eol);
        return this;
    }
    public StringBuilderSmart append(final String string) {
        sb.append(string);
        return this;
    }
    /**
     * Passes the string and this terminator through Text.normalizeEol before appending.
     */
    public StringBuilderSmart appendNormalized(final String string) {
        return append(Text.normalizeEol(string, eol));
    }

    public int length() {
        return sb.length();
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
