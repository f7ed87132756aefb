/* Stand-in for the library type that AvailabilityCallback hands to its Handler (not served here). */
package app.callback;

public interface AvailableResource {
}
