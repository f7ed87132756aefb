/* Stand-in for the 3-D Secure SDK's list of security warnings (not served here). */
package com.solretix.ec;

import java.util.ArrayList;
import java.util.List;

import warnings.Warning;

final class WarningList {
    private final List<Warning> warnings = new ArrayList<>();

    List<Warning> getWarnings() {
        return warnings;
    }
}
