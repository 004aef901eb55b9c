package com.ca.apm.acc.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands out slf4j loggers that cannot be made to forge log lines.
 */
public final class SecureLoggerFactory {

    private SecureLoggerFactory() {
    }

    /**
     * @param type
     *            the class that logs
     * @return slf4j's logger for that class, wrapped in a {@link SecureSlf4jLoggerWrapper}
     */
    public static Logger getLogger(final Class<?> type) {
        return new SecureSlf4jLoggerWrapper(LoggerFactory.getLogger(type));
    }
}
