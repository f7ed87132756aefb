/*
 * Holds one shared session record, created lazily by getInstance, with a provider type, UI
 * callback, event listener, transaction state and four strings. Values are stored through either
 * initialize overload and read back through the getters. Each method also recomputes the static
 * counter or environment by adding a constant to the other and taking the result mod 128. The
 * parity of that sum selects which branch runs.
 */
package com.solretix.ec;

import com.solretix.shared.userinterfaces.UiCallback;

public final class SessionState {

    // environment and counter are opaque-predicate state updated on every access
    private static int counter;
    /**
     * Shared record; null until getInstance first runs.
     */
    private static SessionState instance;
    /**
     * Both start nonnegative, and each update adds a positive constant to a value in 0..127 before
     * mod 128, so they stay in 0..127.
     */
    private static int environment = 1;

    private String sdkVersion;
    private UiCallback uiCallback;
    private TransactionState transactionState;
    private ProviderType providerType;
    private String validated;
    private String warnings;
    /**
     * Starts empty rather than null, so getCReqSuccess yields an empty string before the
     * eight-argument initialize runs.
     */
    private String cReqSuccess = "";
    private EventListener eventListener;

    /**
     * Package-private; other callers obtain the record through getInstance.
     */
    SessionState() {
    }

    /**
     * Stores all eight values. With environment at its initial 1, i is 110, counter becomes 110
     * and the even branch returns normally.
     */
    public final void initialize(final ProviderType providerType, final UiCallback uiCallback, EventListener eventListener, final TransactionState transactionState, String str, String str2, String str3, String str4) {
        int i = environment + 109;
        counter = i % 128;
        if (i % 2 == 0) {
            this.providerType = providerType;
            this.uiCallback = uiCallback;
            this.eventListener = eventListener;
            this.transactionState = transactionState;
            this.validated = str;
            this.warnings = str2;
            this.sdkVersion = str3;
            this.cReqSuccess = str4;
            return;
        }
        this.providerType = providerType;
        this.uiCallback = uiCallback;
        this.eventListener = eventListener;
        this.transactionState = transactionState;
        this.validated = str;
        this.warnings = str2;
        this.sdkVersion = str3;
        this.cReqSuccess = str4;
        throw null;
    }

    /**
     * Sets only the provider type and callback, leaving the other fields as they were. With
     * counter 110, i is 189, environment becomes 61 and the odd branch runs.
     */
    public final void initialize(final ProviderType providerType, final UiCallback uiCallback) {
        int i = counter + 79;
        environment = i % 128;
        if (i % 2 == 0) {
            this.providerType = providerType;
            this.uiCallback = uiCallback;
            throw null;
        }
        this.providerType = providerType;
        this.uiCallback = uiCallback;
    }

    public final UiCallback getUiCallback() {
        int i = environment;
        UiCallback uiCallback = this.uiCallback;
        // These bit operations reduce to environment + 71, so with environment 61 counter becomes
        // 132 mod 128 = 4.
        int i2 = i ^ 0x47;
        int i3 = (i & 0x47) << 1;
        counter = ((i2 & i3) + (i3 | i2)) % 128;
        return uiCallback;
    }

    public static SessionState getInstance() {
        int i = environment;
        int i2 = i & 0x29;
        // This reduces to environment + 41, and its parity picks which of the two null checks on
        // instance runs.
        int i3 = ((i | 0x29) & ~i2) - ~(i2 << 1) - 1;
        counter = i3 % 128;
        ensureInstance: {
            if (i3 % 2 != 0) {
                SessionState current = instance;
                int trap = 65 / 0;
                if (current != null) {
                    break ensureInstance;
                }
            } else if (instance != null) {
                break ensureInstance;
            }
            // Only the first call that finds instance null creates it, and later calls return that
            // same object.
            instance = new SessionState();
            int i4 = environment;
            // Equals environment + 105, taken mod 128.
            counter = (((i4 | 0x69) << 1) - (i4 ^ 0x69)) % 128;
        }
        SessionState result = instance;
        int i5 = environment;
        int i6 = i5 & 0x1f;
        // i7 is environment | 0x1f, so the sum below is environment + 31.
        int i7 = -(-(i5 ^ 0x1f | i6));
        counter = ((i6 & i7) + (i7 | i6)) % 128;
        return result;
    }

    public final EventListener getEventListener() {
        int i = environment;
        int i2 = i & 0x55;
        // i4 works out to environment + 85; the listener is read only when this sum is even.
        int i3 = -(-(i ^ 0x55 | i2));
        int i4 = (i2 & i3) + (i3 | i2);
        int i5 = i4 % 128;
        counter = i5;
        if (i4 % 2 != 0) {
            throw null;
        }
        EventListener eventListener = this.eventListener;
        int i6 = i5 & 0x75;
        // Reduces to counter + 117; the listener is returned only when this value is odd.
        int i7 = ((i5 ^ 0x75 | i6) << 1) - ~-((i5 | 0x75) & ~i6) - 1;
        environment = i7 % 128;
        if (i7 % 2 == 0) {
            throw null;
        }
        return eventListener;
    }

    public final String getCReqSuccess() {
        int i = counter;
        String cReqSuccess = this.cReqSuccess;
        int i2 = i & 0x39;
        int i3 = -(-(i ^ 0x39 | i2));
        // Sets environment to counter + 57, mod 128.
        environment = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        return cReqSuccess;
    }

    public final ProviderType getProviderType() {
        int i = counter;
        // Equals counter + 59.
        int i2 = (i & 0x3b) + (i | 0x3b);
        environment = i2 % 128;
        int i3 = i2 % 2;
        ProviderType providerType = this.providerType;
        if (i3 == 0) {
            int trap = 34 / 0;
        }
        return providerType;
    }

    public final String getValidated() {
        int i = counter;
        // Equals counter + 115.
        int i2 = (i & 0x74) + (i | 0x74) - 1;
        environment = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return this.validated;
    }

    public final String getSdkVersion() {
        // Equals counter + 29; with counter 0 it is 29, odd, so sdkVersion is returned.
        int i = -2 - ~(counter + 30);
        environment = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return this.sdkVersion;
    }

    public final TransactionState getTransactionState() {
        int i = environment;
        TransactionState transactionState = this.transactionState;
        int i2 = i & 0x67;
        int i3 = (i | 0x67) & ~i2;
        int i4 = -(-(i2 << 1));
        // Sums to environment + 103.
        int i5 = (i3 & i4) + (i3 | i4);
        counter = i5 % 128;
        if (i5 % 2 != 0) {
            int trap = 17 / 0;
        }
        return transactionState;
    }

    public final String getWarnings() {
        int i = counter + 11;
        int i2 = i % 128;
        environment = i2;
        String str;
        if (i % 2 == 0) {
            str = this.warnings;
            int trap = 76 / 0;
        } else {
            str = this.warnings;
        }
        // Equals the new environment + 25.
        int i3 = ((i2 | 0x1a) << 1) - (i2 ^ 0x1a) - 1;
        counter = i3 % 128;
        if (i3 % 2 != 0) {
            int trap = 49 / 0;
        }
        return str;
    }
}
