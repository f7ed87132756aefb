/* Stand-in for the 3-D Secure SDK's Warning (not served here); CardinalSession only lists them. */
package warnings;

public class Warning {
}
