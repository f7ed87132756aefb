/* Stand-in for the 3-D Secure SDK's challenge UI types (not served here). */
package ui;

public enum UiType {
    NATIVE,
    BOTH
}
