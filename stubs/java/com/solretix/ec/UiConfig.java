/* Stand-in for the 3-D Secure SDK's UI session config (not served here): the id that names the session. */
package com.solretix.ec;

public class UiConfig {
    private final String id;

    public UiConfig(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
