package com.ca.apm.acc.osutil;

import java.util.regex.Matcher;

public class Text {

    /**
     * Replaces each line break of the text (CR LF, CR or LF) with the given line ending.
     *
     * @param text
     *            the text to normalize
     * @param eol
     *            the line ending to use
     * @return the text with one kind of line ending
     */
    public static String normalizeEol(final String text, final String eol) {
        return text.replaceAll("\r\n|\r|\n", Matcher.quoteReplacement(eol));
    }
}
