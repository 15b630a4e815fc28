/**
 * Checked exception ItemStore.addItem throws, with a fixed message, when storing an item fails.
 */
class ItemAddException extends Exception {
    ItemAddException(String message) {
        super(message);
    }
}
