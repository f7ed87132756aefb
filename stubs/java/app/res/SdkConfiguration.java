/* Stand-in for the 3-D Secure SDK's SdkConfiguration class (not served here); CardinalSession only reads its name. */
package app.res;

public class SdkConfiguration {
}
