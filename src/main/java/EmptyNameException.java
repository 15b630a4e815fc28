/**
 * Thrown by CategoryStore.addUniqueCategory when asked to add a category with an empty name.
 */
class EmptyNameException extends Exception {
	EmptyNameException(String message) {
		super(message);
	}
}
