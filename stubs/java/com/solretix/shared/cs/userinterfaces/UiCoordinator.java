/*
 * Stand-in for the 3-D Secure SDK's UiCoordinator (not served here): the shared flag that tells
 * whether the challenge screen has finished, and the one coordinator.
 */
package com.solretix.shared.cs.userinterfaces;

public final class UiCoordinator {
    public static boolean challengeFinished;
    private static UiCoordinator instance;

    private UiCoordinator() {
    }

    public static synchronized UiCoordinator getInstance() {
        if (instance == null) {
            instance = new UiCoordinator();
        }
        return instance;
    }
}
