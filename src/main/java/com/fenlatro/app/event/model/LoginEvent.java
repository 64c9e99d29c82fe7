package com.fenlatro.app.event.model;

/**
 * Posted on AppEventBus: 1 signed in, 2 signed out, 3 signed in from another screen (bind).
 */
public class LoginEvent {

    public static final int LOGOUT = 2;

    public final int type;

    public LoginEvent(int type) {
        this.type = type;
    }
}
