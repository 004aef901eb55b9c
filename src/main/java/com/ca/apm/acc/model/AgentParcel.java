/*
 * Read-only view of an agent's names, version and build, log level, timestamps, app server,
 * platform and OS details, metric count, collector endpoint, install path and property maps. It
 * declares getters only. Agent implements it, with status and pid kept outside it.
 */
package com.ca.apm.acc.model;

import java.util.Date;
import java.util.Properties;
import java.util.UUID;

public interface AgentParcel {

  UUID getControllerId();

  String getAgentName();

  String getServerName();

  String getProcessName();

  String getType();

  String getVersion();

  String getBuild();
  
  AgentLogLevel getLogLevel();

  Date getRegistrationTimestamp();

  String getAppServerName();

  String getAppServerVersion();

  String getPlatformName();

  String getPlatformVersion();

  String getPlatformArch();

  String getAgentProfile();

  String getOsArch();

  Long getMetricCount();

  String getOsName();

  String getOsVersion();

  String getEmCollectorHost();

  Long getEmCollectorPort();

  String getInstallPath();

  Properties getPlatformProperties();

  Properties getEnvironmentVariables();

  Date getHeartbeatTimestamp();

}
