/* Stand-in for the 3-D Secure SDK's session states (not served here), in the order a session passes them. */
package com.solretix.ec;

enum SdkState {
    New,
    Configured,
    InitStarted,
    InitCompleted,
    Continue,
    Validated
}
