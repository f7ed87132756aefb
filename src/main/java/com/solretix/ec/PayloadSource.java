/*
 * Declares a single method, onCReqSuccess, that yields an r5 value.
 */
package com.solretix.ec;

import com.solretix.ec.r5;

public interface PayloadSource {
    r5 onCReqSuccess();
}
