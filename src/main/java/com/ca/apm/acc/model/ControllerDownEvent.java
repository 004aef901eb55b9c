/*
 * Stores the part of a queue name after its last dot as the hash: "q.abc" gives "abc", and a name
 * with no dot is kept whole.
 */
package com.ca.apm.acc.model;

public class ControllerDownEvent {

  private final String hash;

  public ControllerDownEvent(final String queueName) {
    this.hash = queueName.substring(queueName.lastIndexOf(".") + 1);
  }

  public String getControllerHash() {
    return this.hash;
  }
}
