/*
 * Mutable message holder carrying a delivery mode, plugin protocol number, plugin type,
 * correlation id, message text and plugin checksum. Its getters and setters store and return
 * values as given, and toString prints all six fields.
 */
package com.ca.apm.acc.model;

public class MessageEntity {

  /**
   * Primitive int, so an unset value reads as 0, not null; no range is checked.
   */
  private int deliveryMode;
  /**
   * Primitive float that defaults to 0.0; toString prints it in Float's usual form, such as 1.0.
   */
  private float pluginProtocol;
  private String pluginType;
  private String correlationID;
  private String messageText;
  private String pluginCheckSum;

  public MessageEntity() {
  }

  public String getPluginType() {
    return pluginType;
  }

  public void setPluginType(final String pluginType) {
    this.pluginType = pluginType;
  }

  public String getCorrelationID() {
    return correlationID;
  }

  public void setCorrelationID(final String correlationID) {
    this.correlationID = correlationID;
  }

  public int getDeliveryMode() {
    return deliveryMode;
  }

  public void setDeliveryMode(final int deliveryMode) {
    this.deliveryMode = deliveryMode;
  }

  public String getMessageText() {
    return messageText;
  }

  public void setMessageText(final String messageText) {
    this.messageText = messageText;
  }

  public float getPluginProtocol() {
    return pluginProtocol;
  }

  public void setPluginProtocol(final float pluginProtocol) {
    this.pluginProtocol = pluginProtocol;
  }

  public String getPluginCheckSum() {
    return pluginCheckSum;
  }

  public void setPluginCheckSum(String pluginCheckSum) {
    this.pluginCheckSum = pluginCheckSum;
  }

  /**
   * A null string field prints as the word null inside the quotes, e.g. pluginType='null', and
   * messageText is included in full with no truncation.
   */
  @Override
  public String toString() {
    return "MessageEntity{" +
            "pluginType='" + pluginType + '\'' +
            ", correlationID='" + correlationID + '\'' +
            ", deliveryMode=" + deliveryMode +
            ", messageText='" + messageText + '\'' +
            ", pluginProtocol=" + pluginProtocol +
            ", pluginCheckSum='" + pluginCheckSum + '\'' +
            '}';
  }
}
