/*
 * Checked exception that carries a message together with its underlying cause.
 */
package log.bridge;

public class BridgeException extends Exception {
    public BridgeException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
