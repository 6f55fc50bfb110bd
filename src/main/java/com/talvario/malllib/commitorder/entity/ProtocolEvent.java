package com.talvario.malllib.commitorder.entity;

/**
 * Posted on EventBus when the buyer confirms the purchase agreement.
 */
public class ProtocolEvent {

    public boolean confirmProtocol;

    public ProtocolEvent(boolean confirmProtocol) {
        this.confirmProtocol = confirmProtocol;
    }
}
