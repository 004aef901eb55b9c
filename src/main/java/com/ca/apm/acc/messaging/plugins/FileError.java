package com.ca.apm.acc.messaging.plugins;

/**
 * Status of file for misc problems.
 */
public enum FileError {
  /**
   * Reordering these constants changes their ordinal() values and any stored form that relies on
   * them.
   */
  EACCESS,
  ENOENT,
  EIOERROR
}
