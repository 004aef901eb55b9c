package com.ca.apm.acc.model;

/**
 * Five agent states, with UNKNOWN declared first so its ordinal is zero.
 */
public enum AgentStatus {
  
  UNKNOWN, ACTIVE, AWAY, DOWN, CONTROLLER_DOWN
  
}
