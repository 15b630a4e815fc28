/**
 * Checked exception that carries only the message passed to Exception.
 */
class DataStoreException extends Exception {
    DataStoreException(String message) {
        super(message);
    }
}
