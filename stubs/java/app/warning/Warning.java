/* Stand-in for the 3-D Secure SDK's Warning (not served here); ThreeDsService only names the type. */
package app.warning;

public class Warning {
}
