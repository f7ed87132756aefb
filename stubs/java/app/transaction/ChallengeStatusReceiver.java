/* Stand-in for the 3-D Secure SDK's challenge status receiver (not served here); Transaction only names it. */
package app.transaction;

public interface ChallengeStatusReceiver {
}
