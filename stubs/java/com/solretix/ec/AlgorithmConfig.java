/* Stand-in for the 3-D Secure SDK's shaded JCA context (not served here); nimbus-jose-jwt's JCAContext does its work. */
package com.solretix.ec;

import com.nimbusds.jose.jca.JCAContext;

public class AlgorithmConfig extends JCAContext {
}
