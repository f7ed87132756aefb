/* Stand-in for the 3-D Secure SDK's UiCallback (not served here); SdkConfig and SessionState only hold one. */
package com.solretix.shared.userinterfaces;

public interface UiCallback {
}
