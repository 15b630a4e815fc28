/**
 * Checked exception CategoryStore.deleteCategory throws when removing a category record fails.
 */
class CategoryDeleteException extends Exception{
	CategoryDeleteException(String message){
		super(message);
	}
}
