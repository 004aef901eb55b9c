package com.ca.apm.acc.utils;

import org.slf4j.Logger;
import org.slf4j.Marker;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

public class SecureSlf4jLoggerWrapper implements Logger {

	protected final Logger logger;

	/**
     * Constructor.
     * @param logger sfl4j logger
	 */
    public SecureSlf4jLoggerWrapper(final Logger logger) {
        this.logger = logger;
    }

    // Replaces line breaks so a message cannot forge extra log lines.
    private String cleanString(final String msg) {
        if (msg == null) {
            return null;
        }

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

    private void ftTrace(final Marker marker, final FormattingTuple ft) {
        Throwable t = ft.getThrowable();
        if (marker != null) {
            if (t != null) {
                logger.trace(marker, "{}", cleanString(ft.getMessage()), t);
            } else {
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
    public void trace(final String s) {
        logger.trace(cleanString(s));
    }

    @Override
    public void trace(final String s, final Object o) {
        FormattingTuple ft = MessageFormatter.format(s, o);
        ftTrace(null, ft);
    }

    @Override
    public void trace(final String s, final Object o, final Object o1) {
        FormattingTuple ft = MessageFormatter.format(s, o, o1);
        ftTrace(null, ft);
    }

    /**
     * Log a message at the TRACE level according to the specified format and arguments.
     *
     * @param s   the format string
     * @param objects a list of 3 or more objects
     */
    public void trace(final String s, final Object... objects) {
        FormattingTuple ft = MessageFormatter.arrayFormat(s, objects);
        ftTrace(null, ft);
    }

    public void trace(final String s, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(s, throwable);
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
     * @param s      the message string to be logged
     */
    public void trace(final Marker marker, final String s) {
        logger.trace(marker, "{}", cleanString(s));
    }

    @Override
    public void trace(final Marker marker, final String s, final Object o) {
        FormattingTuple ft = MessageFormatter.format(s, o);
        ftTrace(marker, ft);
    }

    @Override
    public void trace(final Marker marker, final String s, final Object o, final Object o1) {
        FormattingTuple ft = MessageFormatter.format(s, o, o1);
        ftTrace(marker, ft);
    }

    /**
     * Log a message at the TRACE level according to the specified format and arguments.
     *
     * @param marker the marker data specific to this log statement
     * @param s      the format string
     * @param objects  an array of arguments
     */
    public void trace(final Marker marker, final String s, final Object... objects) {
        FormattingTuple ft = MessageFormatter.arrayFormat(s, objects);
        ftTrace(marker, ft);
    }

    /**
     * Log an exception (throwable) at the TRACE level with an
     * accompanying message.
     *
     * @param marker    the marker data specific to this log statement
     * @param s         the message accompanying the exception
     * @param throwable the exception (throwable) to log
     */
    public void trace(final Marker marker, final String s, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(s, throwable);
        ftTrace(marker, ft);
    }


    @Override
	  public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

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
     * @param s the message string to be logged
     */
    @Override
    public void debug(final String s) {
        logger.debug(cleanString(s));
    }

    @Override
    public void debug(final String s, final Object o) {
        FormattingTuple ft = MessageFormatter.format(s, o);
        ftDebug(null, ft);
    }

    @Override
    public void debug(final String s, final Object o, final Object o1) {
        FormattingTuple ft = MessageFormatter.format(s, o, o1);
        ftDebug(null, ft);
    }

    @Override
    public void debug(final String s, final Object... objects) {
        FormattingTuple ft = MessageFormatter.arrayFormat(s, objects);
        ftDebug(null, ft);
    }

    public void debug(final String s, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(s, throwable);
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
     * @param s      the message string to be logged
     */
    public void debug(final Marker marker, final String s) {
        logger.debug(marker, "{}", cleanString(s));
    }

    @Override
    public void debug(final Marker marker, final String s, final Object o) {
        FormattingTuple ft = MessageFormatter.format(s, o);
        ftDebug(marker, ft);
    }

    @Override
    public void debug(final Marker marker, final String s, final Object o, final Object o1) {
        FormattingTuple ft = MessageFormatter.format(s, o, o1);
        ftDebug(marker, ft);
    }

    /**
     * Log a message at the DEBUG level according to the specified format and arguments.
     *
     * @param marker the marker data specific to this log statement
     * @param s      the format string
     * @param objects  an array of arguments
     */
    public void debug(final Marker marker, final String s, final Object... objects) {
        FormattingTuple ft = MessageFormatter.arrayFormat(s, objects);
        ftDebug(marker, ft);
    }

    /**
     * Log an exception (throwable) at the DEBUG level with an
     * accompanying message.
     *
     * @param marker    the marker data specific to this log statement
     * @param s         the message accompanying the exception
     * @param throwable the exception (throwable) to log
     */
    public void debug(final Marker marker, final String s, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(s, throwable);
        ftDebug(marker, ft);
    }


    @Override
    public boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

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
     * @param s the message string to be logged
     */
    @Override
    public void info(final String s) {
        logger.info(cleanString(s));
    }

    @Override
    public void info(final String s, final Object o) {
        FormattingTuple ft = MessageFormatter.format(s, o);
        ftInfo(null, ft);
    }

    @Override
    public void info(final String s, final Object o, final Object o1) {
        FormattingTuple ft = MessageFormatter.format(s, o, o1);
        ftInfo(null, ft);
    }

    /**
     * Log a message at the INFO level according to the specified format and arguments.
     *
     * @param s   the format string
     * @param objects a list of 3 or more objects
     */
    public void info(final String s, final Object... objects) {
        FormattingTuple ft = MessageFormatter.arrayFormat(s, objects);
        ftInfo(null, ft);
    }

    public void info(final String s, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(s, throwable);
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
     * @param s      the message string to be logged
     */
    @Override
    public void info(final Marker marker, final String s) {
        logger.info(marker, cleanString(s));
    }

    @Override
    public void info(final Marker marker, final String s, final Object o) {
        FormattingTuple ft = MessageFormatter.format(s, o);
        ftInfo(marker, ft);
    }

    @Override
    public void info(final Marker marker, final String s, final Object o, final Object o1) {
        FormattingTuple ft = MessageFormatter.format(s, o, o1);
        ftInfo(marker, ft);
    }

    /**
     * Log a message at the INFO level according to the specified format and arguments.
     *
     * @param marker the marker data specific to this log statement
     * @param s      the format string
     * @param objects  an array of arguments
     */
    public void info(final Marker marker, final String s, final Object... objects) {
        FormattingTuple ft = MessageFormatter.arrayFormat(s, objects);
        ftInfo(marker, ft);
    }

    /**
     * Log an exception (throwable) at the INFO level with an
     * accompanying message.
     *
     * @param marker    the marker data specific to this log statement
     * @param s         the message accompanying the exception
     * @param throwable the exception (throwable) to log
     */
    public void info(final Marker marker, final String s, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(s, throwable);
        ftInfo(marker, ft);
    }


    @Override
	  public boolean isWarnEnabled() {
		    return logger.isWarnEnabled();
    }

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
     * @param s the message string to be logged
     */
    @Override
    public void warn(final String s) {
        logger.warn(cleanString(s));
    }

    @Override
    public void warn(final String s, final Object o) {
        FormattingTuple ft = MessageFormatter.format(s, o);
        ftWarn(null, ft);
    }

    @Override
    public void warn(final String s, final Object o, final Object o1) {
        FormattingTuple ft = MessageFormatter.format(s, o, o1);
        ftWarn(null, ft);
    }

    /**
     * Log a message at the WARN level according to the specified format and arguments.
     *
     * @param s   the format string
     * @param objects  an array of arguments
     */
    public void warn(final String s, final Object... objects) {
        FormattingTuple ft = MessageFormatter.arrayFormat(s, objects);
        ftWarn(null, ft);
    }

    public void warn(final String s, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(s, throwable);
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
     * @param s      the message string to be logged
     */
    @Override
    public void warn(final Marker marker, final String s) {
        logger.warn(marker, cleanString(s));
    }

    @Override
    public void warn(final Marker marker, final String s, final Object o) {
        FormattingTuple ft = MessageFormatter.format(s, o);
        ftWarn(marker, ft);
    }

    @Override
    public void warn(final Marker marker, final String s, final Object o, final Object o1) {
        FormattingTuple ft = MessageFormatter.format(s, o, o1);
        ftWarn(marker, ft);
    }

    /**
     * Log a message at the WARN level according to the specified format and arguments.
     *
     * @param marker the marker data specific to this log statement
     * @param s      the format string
     * @param objects  an array of arguments
     */
    public void warn(final Marker marker, final String s, final Object... objects) {
        FormattingTuple ft = MessageFormatter.arrayFormat(s, objects);
        ftWarn(marker, ft);
    }

    /**
     * Log an exception (throwable) at the WARN level with an
     * accompanying message.
     *
     * @param marker    the marker data specific to this log statement
     * @param s         the message accompanying the exception
     * @param throwable the exception (throwable) to log
     */
    public void warn(final Marker marker, final String s, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(s, throwable);
        ftWarn(marker, ft);
    }


    @Override
	  public boolean isErrorEnabled() {
		    return logger.isErrorEnabled();
    }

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
     * @param s the message string to be logged
     */
    @Override
    public void error(final String s) {
        logger.error(cleanString(s));
    }

    @Override
    public void error(final String s, final Object o) {
        FormattingTuple ft = MessageFormatter.format(s, o);
        ftError(null, ft);
    }

    @Override
    public void error(final String s, final Object o, final Object o1) {
        FormattingTuple ft = MessageFormatter.format(s, o, o1);
        ftError(null, ft);
    }

    /**
     * Log a message at the ERROR level according to the specified format and arguments.
     *
     * @param s   the format string
     * @param objects  an array of arguments
     */
    public void error(final String s, final Object... objects) {
        FormattingTuple ft = MessageFormatter.arrayFormat(s, objects);
        ftError(null, ft);
    }

    @Override
    public void error(final String s, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(s, throwable);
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
     * @param s      the message string to be logged
     */
    @Override
    public void error(final Marker marker, final String s) {
        logger.error(marker, cleanString(s));
    }

    @Override
    public void error(final Marker marker, final String s, final Object o) {
        FormattingTuple ft = MessageFormatter.format(s, o);
        ftError(marker, ft);
    }

    @Override
    public void error(final Marker marker, final String s, final Object o, final Object o1) {
        FormattingTuple ft = MessageFormatter.format(s, o, o1);
        ftError(marker, ft);
    }

    /**
     * Log a message at the ERROR level according to the specified format and arguments.
     *
     * @param marker the marker data specific to this log statement
     * @param s      the format string
     * @param objects  an array of arguments
     */
    public void error(final Marker marker, final String s, final Object... objects) {
        FormattingTuple ft = MessageFormatter.arrayFormat(s, objects);
        ftError(marker, ft);
    }

    /**
     * Log an exception (throwable) at the ERROR level with an
     * accompanying message.
     *
     * @param marker    the marker data specific to this log statement
     * @param s         the message accompanying the exception
     * @param throwable the exception (throwable) to log
     */
    public void error(final Marker marker, final String s, final Throwable throwable) {
        FormattingTuple ft = MessageFormatter.format(s, throwable);
        ftError(marker, ft);
    }
}
