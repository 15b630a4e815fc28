/**
 * Thrown by CategoryStore.addUniqueCategory when a category with that name is already stored.
 */
class DuplicateCategoryException extends Exception {
	DuplicateCategoryException(String message) {
		super(message);
	}
}
