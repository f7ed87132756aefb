/*
 * Stand-in for the 3-D Secure SDK's configuration parameters (not served here): the settings that
 * CardinalSession reads, with their defaults.
 */
package models;

import com.solretix.shared.userinterfaces.g_2;

import java.util.EnumSet;
import java.util.Set;

import ui.RenderType;
import ui.UiType;

/**
 * No setters here, so each setting keeps the default below; the SDK's own configuration parameters
 * can be changed by the app before use.
 */
public class ConfigParameters {
    private UiType uiType = UiType.BOTH;
    private Set<RenderType> renderType = EnumSet.allOf(RenderType.class);
    private boolean enableLogging = true;
    private String environment = "STAGING";
    private g_2 uiCustomization;
    private String threeDSRequestorAppURL;
    private int challengeTimeout = 5;
    private boolean enableDFSync;
    private int requestTimeout = 8000;

    public UiType getUiType() {
        return uiType;
    }

    public Set<RenderType> getRenderType() {
        return renderType;
    }

    public boolean isEnableLogging() {
        return enableLogging;
    }

    public String getEnvironment() {
        return environment;
    }

    public g_2 getUICustomization() {
        return uiCustomization;
    }

    public String getThreeDSRequestorAppURL() {
        return threeDSRequestorAppURL;
    }

    /** In minutes. */
    public int getChallengeTimeout() {
        return challengeTimeout;
    }

    public boolean isEnableDFSync() {
        return enableDFSync;
    }

    /** In milliseconds. */
    public int getRequestTimeout() {
        return requestTimeout;
    }
}
