/* Stand-in for the 3-D Secure SDK's SdkException (not served here); unchecked, as CardinalSession.onTimeout lets it pass undeclared. */
package exceptions;

public class SdkException extends RuntimeException {
    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
