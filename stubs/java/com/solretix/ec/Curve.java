/* Stand-in for the 3-D Secure SDK's shaded elliptic curve (not served here): the points only ask it for its infinity. */
package com.solretix.ec;

public abstract class Curve {
    public abstract ECPoint getInfinity();
}
