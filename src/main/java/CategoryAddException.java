/**
 * Checked exception CategoryStore throws, with a fixed message, when adding a category fails.
 */
class CategoryAddException extends Exception {
    CategoryAddException(String message) {
        super(message);
    }
}
