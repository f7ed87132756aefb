/* Stand-in for the 3-D Secure SDK's shaded marker interface for key and precomputation data (not served here). */
package com.solretix.ec;

public interface PointMap {
}
