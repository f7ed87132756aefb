/*
 * Base for JWS processors that keeps a fixed, read-only set of supported Nimbus JOSE algorithms
 * and one AlgorithmConfig created per instance. getSupportedAlgorithms and getInstance both return
 * these same stored objects on every call.
 */
package com.solretix.ec;

import java.util.Collections;
import java.util.Set;

import com.nimbusds.jose.JWSAlgorithm;

public abstract class JwsAlgorithmSupport implements JwsProcessor {
    private final Set<JWSAlgorithm> supportedAlgorithms;

    public final Set<JWSAlgorithm> getSupportedAlgorithms() {
        return this.supportedAlgorithms;
    }

    private final AlgorithmConfig algorithmConfig = new AlgorithmConfig();

    @Override
    public final AlgorithmConfig getInstance() {
        return this.algorithmConfig;
    }

    public JwsAlgorithmSupport(Set<JWSAlgorithm> set) {
        if (set == null) {
            throw new IllegalArgumentException("The supported JWS algorithm set must not be null");
        }
        // The unmodifiable view stops callers from changing the set, but changes to the caller's
        // original set still show through.
        this.supportedAlgorithms = Collections.unmodifiableSet(set);
    }
}
