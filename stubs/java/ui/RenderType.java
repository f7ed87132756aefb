/* Stand-in for the 3-D Secure SDK's challenge render types (not served here). */
package ui;

public enum RenderType {
    HTML
}
