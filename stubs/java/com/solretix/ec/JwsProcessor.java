/* Stand-in for the 3-D Secure SDK's shaded JOSE provider interface (not served here). */
package com.solretix.ec;

public interface JwsProcessor {
    AlgorithmConfig getInstance();
}
