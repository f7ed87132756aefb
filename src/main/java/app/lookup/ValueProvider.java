/*
 * Declares one lookup: return the value for a source object and a ValueKey.
 */
package app.lookup;

import app.lookup.key.ValueKey;

public interface ValueProvider {
    Object getValue(Object source, ValueKey key);
}
