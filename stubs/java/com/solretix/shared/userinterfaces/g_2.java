/* Stand-in for the 3-D Secure SDK's UI customization type g_2 (not served here); its callers only pass it on. */
package com.solretix.shared.userinterfaces;

public class g_2 {
}
