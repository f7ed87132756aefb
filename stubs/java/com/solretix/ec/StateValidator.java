/*
 * Stand-in for the 3-D Secure SDK's state checker (not served here): configure once, then init
 * (again after a completed or validated step), then continue, then validate.
 */
package com.solretix.ec;

final class StateValidator {
    private StateValidator() {
    }

    static boolean isValidTransition(SdkState from, SdkState to) {
        switch (to) {
            case Configured:
                return from == SdkState.New;
            case InitStarted:
                return from == SdkState.Configured || from == SdkState.InitStarted
                        || from == SdkState.InitCompleted || from == SdkState.Validated;
            case InitCompleted:
                return from == SdkState.InitStarted;
            case Continue:
                return from == SdkState.InitCompleted;
            case Validated:
                return from == SdkState.Continue;
            default:
                return false;
        }
    }
}
