package com.norvalin.hmmodel;

/**
 * The gateway cloud's reply to a device registration.
 */
public class RegisterDevice {
    private int id;
    private String name;
    private String mac;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }
}
