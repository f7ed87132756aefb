/*
 * Package-visible PointMap slots for two point arrays and one point, all of which start null.
 */
package com.solretix.ec;

public final class PreCompInfo implements PointMap {
    ECPoint[] preComp = null;
    ECPoint[] preCompInvert = null;
    ECPoint twice = null;
}
