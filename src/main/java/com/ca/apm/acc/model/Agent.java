/*
 * Serializable mutable record of one monitored agent. It holds the agent, server and process
 * names, version and build, log level and status, registration and heartbeat times, collector host
 * and port, app server, platform and OS details, metric count, controller id, install path,
 * profile, pid and two Properties maps. Each setter stores its argument as given, and each getter
 * returns that same reference, with no checks or copies. Every getter implements AgentParcel
 * except getStatus and getAgentPid, so code holding only the interface cannot see status or pid.
 * isValid is the only logic, and it only checks six required fields for null.
 */
package com.ca.apm.acc.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Properties;
import java.util.UUID;

public class Agent implements Serializable, AgentParcel {

  /**
   * Explicit serialization id: reading a stream fails with InvalidClassException when the writer's
   * id differs, so a fixed value lets streams load across compatible field changes.
   */
  private static final long serialVersionUID = 1L;

  private String agentName;

  private String serverName;

  private String processName;

  private AgentStatus status;

  private String type;

  private String version;

  private String build;

  private AgentLogLevel logLevel;

  private Date registrationTimestamp;

  private Date heartbeatTimestamp;

  private String emCollectorHost;

  /**
   * Boxed Long, so null means no port was set; unboxing it without a check throws
   * NullPointerException.
   */
  private Long emCollectorPort;

  private String appServerName;

  private String appServerVersion;

  private String platformName;

  private String platformVersion;

  private String platformArch;

  private String osName;

  private String osVersion;

  private String osArch;

  /**
   * Unlike the other fields this one is package-private, so classes in com.ca.apm.acc.model can
   * read or write it without the accessors.
   */
  Long metricCount;

  private UUID controllerId;

  private String installPath;

  private String agentProfile;

  /**
   * The process id is kept as a String and is not part of AgentParcel.
   */
  private String agentPid;

  /**
   * isValid requires this map to be non-null but does not check its contents.
   */
  private Properties platformProperties;

  /**
   * The environment map may stay null; isValid does not look at it.
   */
  private Properties environmentVariables;

  /**
   * Leaves every field null, so a new Agent fails isValid until serverName, processName,
   * agentName, installPath, version and platformProperties are set.
   */
  public Agent() {
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getAgentName()
   */
  @Override
  public String getAgentName() {
    return agentName;
  }

  public void setAgentName(final String agentName) {
    this.agentName = agentName;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getServerName()
   */
  @Override
  public String getServerName() {
    return serverName;
  }

  public void setServerName(final String serverName) {
    this.serverName = serverName;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getProcessName()
   */
  @Override
  public String getProcessName() {
    return processName;
  }

  public void setProcessName(final String processName) {
    this.processName = processName;
  }

  /**
   * AgentParcel does not declare this getter, so status is only reachable through the concrete
   * class.
   */
  public AgentStatus getStatus() {
    return status;
  }

  public void setStatus(final AgentStatus status) {
    this.status = status;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getType()
   */
  @Override
  public String getType() {
    return type;
  }

  public void setType(final String type) {
    this.type = type;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getVersion()
   */
  @Override
  public String getVersion() {
    return version;
  }

  public void setVersion(final String version) {
    this.version = version;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getBuild()
   */
  @Override
  public String getBuild() {
    return build;
  }

  public void setBuild(final String build) {
    this.build = build;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getRegistrationTimestamp()
   */
  @Override
  public Date getRegistrationTimestamp() {
    return registrationTimestamp;
  }

  public void setRegistrationTimestamp(final Date registrationTimestamp) {
    this.registrationTimestamp = registrationTimestamp;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getHeartbeatTimestamp()
   */
  @Override
  public Date getHeartbeatTimestamp() {
    return heartbeatTimestamp;
  }

  public void setHeartbeatTimestamp(final Date heartbeatTimestamp) {
    this.heartbeatTimestamp = heartbeatTimestamp;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getAppServerName()
   */
  @Override
  public String getAppServerName() {
    return appServerName;
  }

  public void setAppServerName(final String appServerName) {
    this.appServerName = appServerName;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getAppServerVersion()
   */
  @Override
  public String getAppServerVersion() {
    return appServerVersion;
  }

  public void setAppServerVersion(final String appServerVersion) {
    this.appServerVersion = appServerVersion;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getPlatformName()
   */
  @Override
  public String getPlatformName() {
    return platformName;
  }

  public void setPlatformName(final String platformName) {
    this.platformName = platformName;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getPlatformVersion()
   */
  @Override
  public String getPlatformVersion() {
    return platformVersion;
  }

  public void setPlatformVersion(final String platformVersion) {
    this.platformVersion = platformVersion;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getPlatformArch()
   */
  @Override
  public String getPlatformArch() {
    return platformArch;
  }

  public void setPlatformArch(final String platformArch) {
    this.platformArch = platformArch;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getOsArch()
   */
  @Override
  public String getOsArch() {
    return osArch;
  }

  /**
   * Returns the package-private field directly, which is null until setMetricCount is called or
   * package code assigns it.
   */
  @Override
  public Long getMetricCount() {
    return metricCount;
  }

  public void setMetricCount(Long metricCount) {
    this.metricCount = metricCount;
  }

  public void setOsArch(final String osArch) {
    this.osArch = osArch;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getOsName()
   */
  @Override
  public String getOsName() {
    return osName;
  }

  public void setOsName(final String osName) {
    this.osName = osName;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getOsVersion()
   */
  @Override
  public String getOsVersion() {
    return osVersion;
  }

  public void setOsVersion(final String osVersion) {
    this.osVersion = osVersion;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getEmCollectorHost()
   */
  @Override
  public String getEmCollectorHost() {
    return emCollectorHost;
  }

  public void setEmCollectorHost(final String emCollectorHost) {
    this.emCollectorHost = emCollectorHost;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getEmCollectorPort()
   */
  @Override
  public Long getEmCollectorPort() {
    return emCollectorPort;
  }

  public void setEmCollectorPort(final Long emCollectorPort) {
    this.emCollectorPort = emCollectorPort;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getControllerId()
   */
  @Override
  public UUID getControllerId() {
    return controllerId;
  }

  public void setControllerId(final UUID controllerId) {
    this.controllerId = controllerId;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getInstallPath()
   */
  @Override
  public String getInstallPath() {
    return installPath;
  }

  public void setInstallPath(final String installPath) {
    this.installPath = installPath;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getPlatformProperties()
   */
  @Override
  public Properties getPlatformProperties() {
    return platformProperties;
  }

  public void setPlatformProperties(final Properties platformProperties) {
    this.platformProperties = platformProperties;
  }

  /**
   * Validates mandatory fields of agent entity.
   *
   * @return is valid
   */
  public boolean isValid() {
    // Only null is tested: an empty string or an empty Properties still passes. Type, build,
    // status, timestamps, controllerId and the collector settings may all be null. Example: an
    // agent with all six required fields set except installPath returns false.
    if (serverName == null || processName == null || agentName == null || installPath == null ||
            version == null || platformProperties == null) {
      return false;
    }
    return true;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getLogLevel()
   */
  @Override
  public AgentLogLevel getLogLevel() {
    return logLevel;
  }

  public void setLogLevel(final AgentLogLevel logLevel) {
    this.logLevel = logLevel;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getEnvironmentVariables()
   */
  @Override
  public Properties getEnvironmentVariables() {
    return environmentVariables;
  }

  /**
   * Stores the caller's Properties object itself, so later changes to it show through
   * getEnvironmentVariables.
   */
  public void setEnvironmentVariables(final Properties environment) {
    this.environmentVariables = environment;
  }

  /* (non-Javadoc)
   * @see com.ca.apm.acc.model.AgentParcel#getAgentProfile()
   */
  @Override
  public String getAgentProfile() {
    return agentProfile;
  }

  public void setAgentProfile(String agentProfile) {
    this.agentProfile = agentProfile;
  }

  public String getAgentPid() {
    return agentPid;
  }

  public void setAgentPid(final String agentPid) {
    this.agentPid = agentPid;
  }

}
