/* Stand-in for the 3-D Secure SDK's ErrorInfo (not served here): an error code and its description. */
package errors;

public class ErrorInfo {
    public final int code;
    public final String description;

    public ErrorInfo(int code) {
        this(code, (String) null);
    }

    public ErrorInfo(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public ErrorInfo(int code, Throwable cause) {
        this(code, String.valueOf(cause));
    }

    @Override
    public String toString() {
        return description == null ? String.valueOf(code) : code + ": " + description;
    }
}
