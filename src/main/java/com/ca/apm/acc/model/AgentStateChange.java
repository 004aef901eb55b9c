/*
 * Serializable holder that pairs an agent's three identifying names (agent, server and process)
 * with an AgentStatus, carrying only these four fields instead of the full Agent record. Its
 * setters store values as given, and the no-argument constructor leaves all four null.
 */
package com.ca.apm.acc.model;

import java.io.Serializable;

public class AgentStateChange implements Serializable {

  private static final long serialVersionUID = 1L;

  private String agentName;

  private String serverName;

  private String processName;

  private AgentStatus status;

  public AgentStateChange() {
  }

  public String getAgentName() {
    return agentName;
  }

  public void setAgentName(String agentName) {
    this.agentName = agentName;
  }

  public String getServerName() {
    return serverName;
  }

  public void setServerName(String serverName) {
    this.serverName = serverName;
  }

  public String getProcessName() {
    return processName;
  }

  public void setProcessName(String processName) {
    this.processName = processName;
  }

  public AgentStatus getStatus() {
    return status;
  }

  public void setStatus(AgentStatus status) {
    this.status = status;
  }

}
