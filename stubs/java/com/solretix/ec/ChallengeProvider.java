/* Stand-in for the 3-D Secure SDK's challenge providers (not served here). */
package com.solretix.ec;

enum ChallengeProvider {
    CARDINAL
}
