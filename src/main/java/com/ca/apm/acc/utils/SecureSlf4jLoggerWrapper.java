package com.ca.apm.acc.utils;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

/**
 * Forwards to a wrapped SLF4J logger after rendering each message here with MessageFormatter and
 * replacing its line breaks, so text from arguments cannot start a new log line. Formatting and
 * cleaning run before the delegate checks its level, so the cost is paid even for disabled levels;
 * callers on busy paths can guard with the isXxxEnabled methods.
 */
public class SecureSlf4jLoggerWrapper implements Logger {

	/**
	 * Calls made on this field directly, including from subclasses, skip cleanString.
	 */
	protected final Logger logger;

	/**
     * Constructor.
     * @param logger slf4j logger
	 */
    public SecureSlf4jLoggerWrapper(final Logger logger) {
        // Must not be null: every method uses it without a check.
        this.logger = logger;
    }

    // Replaces line breaks so a message cannot forge extra log lines.
    private String cleanString(final String msg) {
        // A null message is passed on as null, not turned into text.
        if (msg == null) {
            return null;
        }

        // Each \r and each \n becomes one underscore, so "a\r\nb" becomes "a__b" and the length
        // stays the same. Other control characters are left as they are.
        return msg.replace('\n', '_').replace('\r', '_');
    }

    @Override
    public String getName() {
        return logger.getName();
    }

    @Override
    public boolean isTraceEnabled() {
        return logger.isTraceEnabled();
    }

    /**
     * Shared by every TRACE overload that formats. A null marker selects the delegate's
     * marker-less overloads, and the throwable, when MessageFormatter found one, is passed
     * separately. Only the message text goes through cleanString.
     */
    private void ftTrace(final Marker marker, final FormattingTuple ft) {
        Throwable t = ft.getThrowable();
        if (marker != null) {
            if (t != null) {
                // The formatted text goes in as the only argument of a fixed "{}" pattern, so
                // braces brought in by argument values are not read as placeholders a second time.
                // The throwable follows as the trailing argument, which SLF4J prints as the
                // exception instead of substituting it.
                logger.trace(marker, "{}", cleanString(ft.getMessage()), t);
            } else {
                // Without a throwable the shorter overload is used, so no null exception argument
                // is handed to the delegate.
                logger.trace(marker, "{}", cleanString(ft.getMessage()));
            }
        } else {
            if (t != null) {
                logger.trace("{}", cleanString(ft.getMessage()), t);
            } else {
                logger.trace("{}", cleanString(ft.getMessage()));
            }
        }
    }

    @Override
    public void trace(final String msg) {
        // With no arguments there is nothing to substitute, so the cleaned text goes to the
        // delegate as the pattern itself.
        logger.trace(cleanString(msg));
    }

    @Override
    public void trace(final String format, final Object arg) {
        // Arguments are substituted before cleaning, so line breaks in their string form are
        // replaced too: trace("id {}", "7\nX") logs "id 7_X".
        FormattingTuple ft = MessageFormatter.format(format, arg);
        ftTrace(null, ft);
    }

    @Override
    public void trace(final String format, final Object arg1, final Object arg2) {
        FormattingTuple ft = MessageFormatter.format(format, arg1, arg2);
        ftTrace(null, ft);
    }

    /**
     * Log a message at the TRACE level according to the specified format and arguments.
     *
     * @param format the format string
     * @param arguments a list of 3 or more arguments
     */
    public void trace(final String format, final Object... arguments) {
        // A Throwable in the last position is split off as the exception, so trace("a {} b", x,
        // ex) logs "a x b" with the stack trace of ex.
        FormattingTuple ft = MessageFormatter.arrayFormat(format, arguments);
        ftTrace(null, ft);
    }

    public void trace(final String msg, final Throwable throwable) {
        // When msg has no placeholder, MessageFormatter treats the trailing Throwable as the
        // exception, not as an argument, so the tuple keeps msg as its message and carries the
        // throwable.
        FormattingTuple ft = MessageFormatter.format(msg, throwable);
        ftTrace(null, ft);
    }

    @Override
    public boolean isTraceEnabled(final Marker marker) {
        return logger.isTraceEnabled(marker);
    }

    /**
     * Log a message at the TRACE level.
     *
     * @param marker the marker data specific to this log statement
     * @param msg    the message string to be logged
     */
    public void trace(final Marker marker, final String msg) {
        // Same output as passing the cleaned text as the pattern, since no arguments follow.
        logger.trace(marker, "{}", cleanString(msg));
    }

    @Override
    public void trace(final Marker marker, final String format, final Object arg) {
        FormattingTuple ft = MessageFormatter.format(format, arg);
        ftTrace(marker, ft);
    }

    @Override
    public void trace(final Marker marker, final String format, final Object arg1, final Object arg2) {
        FormattingTuple ft = MessageFormatter.format(format, arg1, arg2);
        ftTrace(marker, ft);
    }

    /**
     * Log a message at the TRACE level according to the specified format and arguments.
     *
     * @param marker the marker data specific to this log statement
     * @param format the format string
     * @param arguments an array of arguments
     */
    public void trace(final Marker marker, final String format, final Object... arguments) {
        // A null arguments array leaves format as the message unchanged.
        FormattingTuple ft = MessageFormatter.arrayFormat(format, arguments);
        ftTrace(marker, ft);
    }

    /**
     * Log an exception (throwable) at the TRACE level with an
     * accompanying message.
     *
     * @param marker    the marker data specific to this log statement
     * @param msg       the message accompanying the exception
     * @param throwable the exception (throwable) to log
     */
    public void trace(final Marker marker, final String msg, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(msg, throwable);
        ftTrace(marker, ft);
    }


    @Override
	  public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    /**
     * Same dispatch as ftTrace, at DEBUG level.
     */
    private void ftDebug(final Marker marker, final FormattingTuple ft) {
        Throwable t = ft.getThrowable();
        if (marker != null) {
            if (t != null) {
                logger.debug(marker, "{}", cleanString(ft.getMessage()), t);
            } else {
                logger.debug(marker, "{}", cleanString(ft.getMessage()));
            }
        } else {
            if (t != null) {
                logger.debug("{}", cleanString(ft.getMessage()), t);
            } else {
                logger.debug("{}", cleanString(ft.getMessage()));
            }
        }
    }

    /**
     * Log a message at the DEBUG level.
     *
     * @param msg the message string to be logged
     */
    @Override
    public void debug(final String msg) {
        logger.debug(cleanString(msg));
    }

    @Override
    public void debug(final String format, final Object arg) {
        FormattingTuple ft = MessageFormatter.format(format, arg);
        ftDebug(null, ft);
    }

    @Override
    public void debug(final String format, final Object arg1, final Object arg2) {
        FormattingTuple ft = MessageFormatter.format(format, arg1, arg2);
        ftDebug(null, ft);
    }

    @Override
    public void debug(final String format, final Object... arguments) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, arguments);
        ftDebug(null, ft);
    }

    public void debug(final String msg, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(msg, throwable);
        ftDebug(null, ft);
    }

    @Override
    public boolean isDebugEnabled(final Marker marker) {
        return logger.isDebugEnabled(marker);
    }

    /**
     * Log a message at the DEBUG level.
     *
     * @param marker the marker data specific to this log statement
     * @param msg    the message string to be logged
     */
    public void debug(final Marker marker, final String msg) {
        logger.debug(marker, "{}", cleanString(msg));
    }

    @Override
    public void debug(final Marker marker, final String format, final Object arg) {
        FormattingTuple ft = MessageFormatter.format(format, arg);
        ftDebug(marker, ft);
    }

    @Override
    public void debug(final Marker marker, final String format, final Object arg1, final Object arg2) {
        FormattingTuple ft = MessageFormatter.format(format, arg1, arg2);
        ftDebug(marker, ft);
    }

    /**
     * Log a message at the DEBUG level according to the specified format and arguments.
     *
     * @param marker the marker data specific to this log statement
     * @param format the format string
     * @param arguments an array of arguments
     */
    public void debug(final Marker marker, final String format, final Object... arguments) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, arguments);
        ftDebug(marker, ft);
    }

    /**
     * Log an exception (throwable) at the DEBUG level with an
     * accompanying message.
     *
     * @param marker    the marker data specific to this log statement
     * @param msg       the message accompanying the exception
     * @param throwable the exception (throwable) to log
     */
    public void debug(final Marker marker, final String msg, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(msg, throwable);
        ftDebug(marker, ft);
    }


    @Override
    public boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

    /**
     * Same dispatch as ftTrace, at INFO level.
     */
    private void ftInfo(final Marker marker, final FormattingTuple ft) {
        Throwable t = ft.getThrowable();
        if (marker != null) {
            if (t != null) {
                logger.info(marker, "{}", cleanString(ft.getMessage()), t);
            } else {
                logger.info(marker, "{}", cleanString(ft.getMessage()));
            }
        } else {
            if (t != null) {
                logger.info("{}", cleanString(ft.getMessage()), t);
            } else {
                logger.info("{}", cleanString(ft.getMessage()));
            }
        }
    }

    /**
     * Log a message at the INFO level.
     *
     * @param msg the message string to be logged
     */
    @Override
    public void info(final String msg) {
        logger.info(cleanString(msg));
    }

    @Override
    public void info(final String format, final Object arg) {
        FormattingTuple ft = MessageFormatter.format(format, arg);
        ftInfo(null, ft);
    }

    @Override
    public void info(final String format, final Object arg1, final Object arg2) {
        FormattingTuple ft = MessageFormatter.format(format, arg1, arg2);
        ftInfo(null, ft);
    }

    /**
     * Log a message at the INFO level according to the specified format and arguments.
     *
     * @param format the format string
     * @param arguments a list of 3 or more arguments
     */
    public void info(final String format, final Object... arguments) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, arguments);
        ftInfo(null, ft);
    }

    public void info(final String msg, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(msg, throwable);
        ftInfo(null, ft);
    }

    @Override
    public boolean isInfoEnabled(final Marker marker) {
        return logger.isInfoEnabled(marker);
    }

    /**
     * Log a message at the INFO level.
     *
     * @param marker the marker data specific to this log statement
     * @param msg    the message string to be logged
     */
    @Override
    public void info(final Marker marker, final String msg) {
        // The cleaned text is the pattern and no arguments follow, so it prints as is.
        logger.info(marker, cleanString(msg));
    }

    @Override
    public void info(final Marker marker, final String format, final Object arg) {
        FormattingTuple ft = MessageFormatter.format(format, arg);
        ftInfo(marker, ft);
    }

    @Override
    public void info(final Marker marker, final String format, final Object arg1, final Object arg2) {
        FormattingTuple ft = MessageFormatter.format(format, arg1, arg2);
        ftInfo(marker, ft);
    }

    /**
     * Log a message at the INFO level according to the specified format and arguments.
     *
     * @param marker the marker data specific to this log statement
     * @param format the format string
     * @param arguments an array of arguments
     */
    public void info(final Marker marker, final String format, final Object... arguments) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, arguments);
        ftInfo(marker, ft);
    }

    /**
     * Log an exception (throwable) at the INFO level with an
     * accompanying message.
     *
     * @param marker    the marker data specific to this log statement
     * @param msg       the message accompanying the exception
     * @param throwable the exception (throwable) to log
     */
    public void info(final Marker marker, final String msg, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(msg, throwable);
        ftInfo(marker, ft);
    }


    @Override
	  public boolean isWarnEnabled() {
		    return logger.isWarnEnabled();
    }

    /**
     * Same dispatch as ftTrace, at WARN level.
     */
    private void ftWarn(final Marker marker, final FormattingTuple ft) {
        Throwable t = ft.getThrowable();
        if (marker != null) {
            if (t != null) {
                logger.warn(marker, "{}", cleanString(ft.getMessage()), t);
            } else {
                logger.warn(marker, "{}", cleanString(ft.getMessage()));
            }
        } else {
            if (t != null) {
                logger.warn("{}", cleanString(ft.getMessage()), t);
            } else {
                logger.warn("{}", cleanString(ft.getMessage()));
            }
        }
    }

    /**
     * Log a message at the WARN level.
     *
     * @param msg the message string to be logged
     */
    @Override
    public void warn(final String msg) {
        logger.warn(cleanString(msg));
    }

    @Override
    public void warn(final String format, final Object arg) {
        FormattingTuple ft = MessageFormatter.format(format, arg);
        ftWarn(null, ft);
    }

    @Override
    public void warn(final String format, final Object arg1, final Object arg2) {
        FormattingTuple ft = MessageFormatter.format(format, arg1, arg2);
        ftWarn(null, ft);
    }

    /**
     * Log a message at the WARN level according to the specified format and arguments.
     *
     * @param format the format string
     * @param arguments an array of arguments
     */
    public void warn(final String format, final Object... arguments) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, arguments);
        ftWarn(null, ft);
    }

    public void warn(final String msg, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(msg, throwable);
        ftWarn(null, ft);
    }

    @Override
    public boolean isWarnEnabled(final Marker marker) {
        return logger.isWarnEnabled(marker);
    }

    /**
     * Log a message at the WARN level.
     *
     * @param marker the marker data specific to this log statement
     * @param msg    the message string to be logged
     */
    @Override
    public void warn(final Marker marker, final String msg) {
        logger.warn(marker, cleanString(msg));
    }

    @Override
    public void warn(final Marker marker, final String format, final Object arg) {
        FormattingTuple ft = MessageFormatter.format(format, arg);
        ftWarn(marker, ft);
    }

    @Override
    public void warn(final Marker marker, final String format, final Object arg1, final Object arg2) {
        FormattingTuple ft = MessageFormatter.format(format, arg1, arg2);
        ftWarn(marker, ft);
    }

    /**
     * Log a message at the WARN level according to the specified format and arguments.
     *
     * @param marker the marker data specific to this log statement
     * @param format the format string
     * @param arguments an array of arguments
     */
    public void warn(final Marker marker, final String format, final Object... arguments) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, arguments);
        ftWarn(marker, ft);
    }

    /**
     * Log an exception (throwable) at the WARN level with an
     * accompanying message.
     *
     * @param marker    the marker data specific to this log statement
     * @param msg       the message accompanying the exception
     * @param throwable the exception (throwable) to log
     */
    public void warn(final Marker marker, final String msg, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(msg, throwable);
        ftWarn(marker, ft);
    }


    @Override
	  public boolean isErrorEnabled() {
		    return logger.isErrorEnabled();
    }

    /**
     * Same dispatch as ftTrace, at ERROR level.
     */
    private void ftError(final Marker marker, final FormattingTuple ft) {
        Throwable t = ft.getThrowable();
        if (marker != null) {
            if (t != null) {
                logger.error(marker, "{}", cleanString(ft.getMessage()), t);
            } else {
                logger.error(marker, "{}", cleanString(ft.getMessage()));
            }
        } else {
            if (t != null) {
                logger.error("{}", cleanString(ft.getMessage()), t);
            } else {
                logger.error("{}", cleanString(ft.getMessage()));
            }
        }
    }

    /**
     * Log a message at the ERROR level.
     *
     * @param msg the message string to be logged
     */
    @Override
    public void error(final String msg) {
        logger.error(cleanString(msg));
    }

    @Override
    public void error(final String format, final Object arg) {
        FormattingTuple ft = MessageFormatter.format(format, arg);
        ftError(null, ft);
    }

    @Override
    public void error(final String format, final Object arg1, final Object arg2) {
        FormattingTuple ft = MessageFormatter.format(format, arg1, arg2);
        ftError(null, ft);
    }

    /**
     * Log a message at the ERROR level according to the specified format and arguments.
     *
     * @param format the format string
     * @param arguments an array of arguments
     */
    public void error(final String format, final Object... arguments) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, arguments);
        ftError(null, ft);
    }

    @Override
    public void error(final String msg, final Throwable throwable) {
        // A Throwable given with a plain message is split off by MessageFormatter and reaches
        // ftError as the exception.
        FormattingTuple ft = MessageFormatter.format(msg, throwable);
        ftError(null, ft);
    }

    @Override
    public boolean isErrorEnabled(final Marker marker) {
        return logger.isErrorEnabled(marker);
    }

    /**
     * Log a message at the ERROR level.
     *
     * @param marker the marker data specific to this log statement
     * @param msg    the message string to be logged
     */
    @Override
    public void error(final Marker marker, final String msg) {
        logger.error(marker, cleanString(msg));
    }

    @Override
    public void error(final Marker marker, final String format, final Object arg) {
        FormattingTuple ft = MessageFormatter.format(format, arg);
        ftError(marker, ft);
    }

    @Override
    public void error(final Marker marker, final String format, final Object arg1, final Object arg2) {
        FormattingTuple ft = MessageFormatter.format(format, arg1, arg2);
        ftError(marker, ft);
    }

    /**
     * Log a message at the ERROR level according to the specified format and arguments.
     *
     * @param marker the marker data specific to this log statement
     * @param format the format string
     * @param arguments an array of arguments
     */
    public void error(final Marker marker, final String format, final Object... arguments) {
        FormattingTuple ft = MessageFormatter.arrayFormat(format, arguments);
        ftError(marker, ft);
    }

    /**
     * Log an exception (throwable) at the ERROR level with an
     * accompanying message.
     *
     * @param marker    the marker data specific to this log statement
     * @param msg       the message accompanying the exception
     * @param throwable the exception (throwable) to log
     */
    public void error(final Marker marker, final String msg, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(msg, throwable);
        ftError(marker, ft);
    }
}
