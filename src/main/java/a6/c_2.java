package a6;

/**
 * Thrown when a value cannot be written as JSON.
 */
public final class c_2 extends RuntimeException {
    public c_2(String message) {
        super(message);
    }

    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}
