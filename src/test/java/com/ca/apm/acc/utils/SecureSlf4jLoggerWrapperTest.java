/*
 * Checks that the wrapper replaces line breaks in messages and arguments at every level before
 * passing the call on, using a dynamic proxy in place of the underlying slf4j logger. Also checks
 * that the factory hands out the wrapper, named after the requesting class.
 */
package com.ca.apm.acc.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

class SecureSlf4jLoggerWrapperTest {
    private final List<List<Object>> calls = new ArrayList<>();
    /**
     * The proxy records each call as its method name followed by its arguments and returns null,
     * which is enough for the void logging methods.
     */
    private final Logger logger = new SecureSlf4jLoggerWrapper((Logger) Proxy.newProxyInstance(
            Logger.class.getClassLoader(), new Class<?>[] {Logger.class}, (proxy, method, args) -> {
                final List<Object> call = new ArrayList<>();
                call.add(method.getName());
                call.addAll(Arrays.asList(args));
                calls.add(call);
                return null;
            }));

    @Test
    void givesLoggersThatWrapSlf4j() {
        final Logger factoryLogger = SecureLoggerFactory.getLogger(SecureSlf4jLoggerWrapperTest.class);

        assertTrue(factoryLogger instanceof SecureSlf4jLoggerWrapper);
        // The name must come from the slf4j logger the factory wrapped.
        assertEquals(SecureSlf4jLoggerWrapperTest.class.getName(), factoryLogger.getName());
    }

    @Test
    void replacesLineBreaksAtEveryLevelAndPassesTheThrowableOn() throws Exception {
        final Marker marker = MarkerFactory.getMarker("M");
        final Exception failure = new Exception("boom");

        for (final String level : Arrays.asList("trace", "debug", "info", "warn", "error")) {
            calls.clear();
            // Reflection looks up each overload by level name, so the same five calls run at all
            // five levels.
            Logger.class.getMethod(level, String.class).invoke(logger, "a\nb");
            Logger.class.getMethod(level, String.class, Object.class).invoke(logger, "a\n{}", "b\rc");
            Logger.class.getMethod(level, String.class, Object.class, Object.class).invoke(logger, "a\n{}", "b", failure);
            Logger.class.getMethod(level, Marker.class, String.class, Object.class, Object.class)
                    .invoke(logger, marker, "a\n{}", "b", failure);
            Logger.class.getMethod(level, Marker.class, String.class, Object[].class)
                    .invoke(logger, marker, "{}{}{}", new Object[] {"a", "\r\n", "b"});

            // The wrapper is expected to format the message itself, replace each CR and LF with
            // "_", and pass the result as the only argument to a "{}" pattern. So "a\n{}" with
            // "b\rc" gives "a_b_c", and "\r\n" gives two underscores. A trailing throwable stays a
            // separate argument, and the marker is passed through as it is.
            assertEquals(Arrays.asList(
                    Arrays.asList(level, "a_b"),
                    Arrays.asList(level, "{}", "a_b_c"),
                    Arrays.asList(level, "{}", "a_b", failure),
                    Arrays.asList(level, marker, "{}", "a_b", failure),
                    Arrays.asList(level, marker, "{}", "a__b")), calls);
        }
    }
}
