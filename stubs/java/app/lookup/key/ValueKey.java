/* Stand-in for the key type that ValueProvider looks values up by (not served here). */
package app.lookup.key;

public interface ValueKey {
}
