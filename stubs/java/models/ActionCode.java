/* Stand-in for the 3-D Secure SDK's ActionCode (not served here): how a step ended. */
package models;

public enum ActionCode {
    ERROR,
    TIMEOUT
}
