/* Stand-in for the 3-D Secure SDK's ProviderType (not served here); SessionState only holds one. */
package com.solretix.ec;

public class ProviderType {
}
