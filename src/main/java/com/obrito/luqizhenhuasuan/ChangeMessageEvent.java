package com.obrito.luqizhenhuasuan;

/**
 * EventBus message between screens: 0 logged in, 1 logged out, 2 home refreshed, 3 order paid.
 */
public class ChangeMessageEvent {
    private int type;

    public ChangeMessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
