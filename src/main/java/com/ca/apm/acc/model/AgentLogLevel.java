package com.ca.apm.acc.model;

/**
 * Declaration order is not severity order: INFO comes before TRACE and DEBUG, and OFF sits between
 * VERBOSE and FATAL. So ordinal() and compareTo do not rank verbosity.
 */
public enum AgentLogLevel {

  /**
   * Unknown log level
   */
  UNKNOWN,
  /**
   * Log level mapping for INFO
   */
  INFO,
  /**
   * Log level mapping for TRACE
   */
  TRACE,
  /**
   * Log level mapping for DEBUG
   */
  DEBUG,
  /**
   * Log level mapping for WARN
   */
  WARN,
  /**
   * Log level mapping for ERROR
   */
  ERROR,
  /**
   * Log level mapping for VERBOSE
   */
  VERBOSE,
  /**
   * Log level mapping for OFF
   */
  OFF,
  /**
   * Log level mapping for FATAL
   */
  FATAL,
  /**
   * Log level mapping for ALL
   */
  ALL
}
