/*
 * One message entry that pairs an item-type code and its text with a direction (none, received or
 * sent). The constructor sets all three public fields.
 */
package com.welvito.easycharging.entity;

public class VoiceMessage {
    public enum MessageType {
        NONE, RECEIVED, SEND
    }

    public int itemType;
    public MessageType messageType;
    public String content;

    public VoiceMessage (int itemType, String content,MessageType messageType) {
        this.itemType = itemType;
        this.content = content;
        this.messageType = messageType;
    }
}
