/* Stand-in for the 3-D Secure SDK's SdkException (not served here); ThreeDsService and Transaction only declare it. */
package app.exception;

public class SdkException extends Exception {
}
