/*
 * Read-only view of a controller's id, versions, host names, addresses and OS details, with no
 * setters. Controller implements every method.
 */
package com.ca.apm.acc.model;

import java.util.List;
import java.util.UUID;

public interface ControllerParcel {

  UUID getId();

  String getVersion();
  
  Float getMessagingApiVersion();

  String getBuildNo();

  List<String> getHostNames();

  List<String> getIpAddresses();

  String getOsArch();

  String getOsName();

  String getOsVersion();

  Float getPluginRuntimeVersion();

  Boolean getPluginsUpdatable();

}
