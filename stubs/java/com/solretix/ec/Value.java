/* Stand-in for the 3-D Secure SDK's shaded typed value interface (not served here). */
package com.solretix.ec;

public interface Value {
    int getKind();

    Object getValue();
}
