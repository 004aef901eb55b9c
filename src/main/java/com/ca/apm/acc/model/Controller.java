/*
 * Serializable mutable record of one controller. It holds its UUID, version and build number,
 * messaging API and plugin runtime versions as Float, host names and IP addresses as lists, OS
 * details and a flag for whether plugins are updatable. Every getter implements ControllerParcel
 * and returns the stored reference, and each setter stores its argument as given with no checks.
 */
package com.ca.apm.acc.model;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class Controller implements Serializable, ControllerParcel {

  /**
   * Explicit serialization id; a reader whose id differs rejects the stream with
   * InvalidClassException.
   */
  private static final long serialVersionUID = 1L;

  private UUID id;

  private String version;

  /**
   * Boxed Float: null means not set, and unboxing a null value throws NullPointerException.
   */
  private Float messagingApiVersion;

  private String buildNo;

  /**
   * The list itself is kept and returned, so changes made after setHostNames show through
   * getHostNames; ipAddresses behaves the same way.
   */
  private List<String> hostNames;

  private List<String> ipAddresses;

  private String osArch;

  private String osName;

  private String osVersion;

  private Float pluginRuntimeVersion;

  /**
   * Boxed Boolean with three states: true, false, or null when never set; testing a null value in
   * an if throws NullPointerException on unboxing.
   */
  private Boolean pluginsUpdatable;

  public Controller() {
  }

  @Override
  public UUID getId() {
    return id;
  }

  public void setId(final UUID id) {
    this.id = id;
  }

  @Override
  public String getVersion() {
    return version;
  }

  public void setVersion(final String version) {
    this.version = version;
  }

  @Override
  public String getBuildNo() {
    return buildNo;
  }

  public void setBuildNo(final String buildNo) {
    this.buildNo = buildNo;
  }

  @Override
  public List<String> getHostNames() {
    return hostNames;
  }

  public void setHostNames(final List<String> hostNames) {
    this.hostNames = hostNames;
  }

  @Override
  public List<String> getIpAddresses() {
    return ipAddresses;
  }

  public void setIpAddresses(final List<String> ipAddresses) {
    this.ipAddresses = ipAddresses;
  }

  @Override
  public String getOsArch() {
    return osArch;
  }

  public void setOsArch(final String osArch) {
    this.osArch = osArch;
  }

  @Override
  public String getOsName() {
    return osName;
  }

  public void setOsName(final String osName) {
    this.osName = osName;
  }

  @Override
  public String getOsVersion() {
    return osVersion;
  }

  public void setOsVersion(final String osVersion) {
    this.osVersion = osVersion;
  }

  @Override
  public Float getPluginRuntimeVersion() {
    return pluginRuntimeVersion;
  }

  public void setPluginRuntimeVersion(final Float pluginRuntimeVersion) {
    this.pluginRuntimeVersion = pluginRuntimeVersion;
  }

  @Override
  public Boolean getPluginsUpdatable() {
    return pluginsUpdatable;
  }

  public void setPluginsUpdatable(final Boolean pluginsUpdatable) {
    this.pluginsUpdatable = pluginsUpdatable;
  }

  @Override
  public Float getMessagingApiVersion() {
    return this.messagingApiVersion;
  }

  public void setMessagingApiVersion(Float messagingApiVersion) {
    this.messagingApiVersion = messagingApiVersion;
  }
}
