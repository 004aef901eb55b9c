package com.ca.apm.acc.messaging;

import com.ca.apm.acc.plugins.PluginDetails;

/**
 * A plugin, packed for delivery.
 */
public class PluginPackage {

  private PluginDetails details;

  /**
   * @return the details of the packed plugin
   */
  public PluginDetails getDetails() {
    return details;
  }

  /**
   * @param details
   *            the details of the plugin to pack
   */
  public void setDetails(final PluginDetails details) {
    this.details = details;
  }
}
