/*
 * Holds settings in one lazily created shared instance. setup stores a callback, a secret char
 * array and four strings, and each getter returns what setup last stored, or null before setup
 * runs.
 */
package com.solretix.ec;

import com.solretix.shared.userinterfaces.UiCallback;

public final class SdkConfig {
    private static SdkConfig instance;
    private char[] secret;
    private String primary;
    private String secondary;
    private String name;
    private String tertiary;
    private UiCallback callback;

    public final String getSecondary() {
        return this.secondary;
    }

    /**
     * Keeps the caller's array reference rather than a copy, so later changes to that array show
     * through getSecret.
     */
    protected final void setup(UiCallback callback, char[] secret, String name, String primary, String secondary, String tertiary) {
        this.callback = callback;
        this.secret = secret;
        this.name = name;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public static SdkConfig getInstance() {
        // The object is created on the first call and reused by every later call, so all callers
        // see the values set through setup.
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public final String getPrimary() {
        return this.primary;
    }

    public final char[] getSecret() {
        return this.secret;
    }

    public final UiCallback getCallback() {
        return this.callback;
    }

    public final String getTertiary() {
        return this.tertiary;
    }

    public final String getName() {
        return this.name;
    }
}
