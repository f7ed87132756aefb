/*
 * Stand-in for the 3-D Secure SDK's SdkInfo (not served here). Its SDKVersion is the one that
 * app.constants.Constants holds, so it takes it from there.
 */
package constants;

import app.constants.Constants;

public class SdkInfo extends Constants {
}
