/* Stand-in for the 3-D Secure SDK's ConfigParameters (not served here); app.transaction only names the type. */
package app.parameters;

public class ConfigParameters {
}
