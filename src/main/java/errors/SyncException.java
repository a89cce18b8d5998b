package errors;

/**
 * A proxy/backend sync message was rejected.
 */
public class SyncException extends RuntimeException {

    public SyncException(String message) {
        super(message);
    }
}
