/**
 * All user-visible text lives here. Fields are public static and not final, so any code can
 * reassign them.
 */
public class MessageStrings {
	public static String APP_NAME = "MyStuff";
	
	/**
	 * Ends with a trailing space, ready for further text to be appended.
	 */
	public static String SHAREWARE_NOTICE = "This product is a shareware. It allows storing up to five items. "
			+ "For more info about buying the full commercial version please visit at ";
	
	public static String EXIT = "Exit";
	public static String BACK = "Back";
	public static String NEXT = "Next";
	public static String ABOUT = "About";
	public static String OK = "OK";
	public static String HELP = "Help";
	public static String DELETE = "Delete";
	public static String ADD = "Add";
	public static String CANCEL = "Cancel";
	public static String LOADING = "Loading...";
	public static String PLEASE_WAIT = "Please wait:";
	public static String ADD_ITEM = "Add Item";
	public static String ITEMS_REPORT = "Items Report";
	public static String DELETE_ITEM = "Delete Item";
	public static String ADD_CATEGORY = "Add Category";
	public static String DELETE_CATEGORY = "Delete Category";
	public static String CATEGORY = "Category";
	public static String LOAN_DATE = "Loan Date";
	public static String PERSON = "Person";
	public static String REPORT_BY = "Report by:";
	public static String REPORT_BY_TITLE = "Report by:";
	public static String ITEM_DETAILS = "Item Details";
	public static String ITEM = "Item";
	public static String LOANED_TO = "Loaned to";
	public static String NEW_CATEGORY = "New Category";
	public static String DATE = "Date";
	public static String OLDEST_TO_RECENT = "Oldest to recent";
	
	/**
	 * These names are seeded into a new category store. Renaming them affects only stores created
	 * afterwards; existing stores keep the old names, which the exact-match duplicate check then
	 * treats as different.
	 */
	public static String BOOKS = "books";
	public static String MONEY = "money";
	public static String CDS = "CDs";
	
	public static String VERSION = "version";
	/**
	 * Ends with a trailing space, ready for a name to be appended.
	 */
	public static String COPYRIGHT = "All rights reserved. Developed by ";
	public static String DISCLAIMER = "Software is provided 'AS IS' without warranty of any kind. In no event, shall "
			+ "we be liable for any claim, damages or other liability.";
	
	
	/**
	 * The quoted labels must match ADD_ITEM, ITEMS_REPORT, DELETE_ITEM, ADD_CATEGORY,
	 * DELETE_CATEGORY, ABOUT and EXIT, or the help describes buttons that are not shown.
	 */
	public static String HELP_TEXT = "On the Main Screen select 'Add Item' to add a lent item to the phone's memory. "
			+ "Select 'Items Report' to view the report sorted by loan date, category or name of person to whom the "
			+ "item was lent. Select 'Delete Item' to remove a returned item. Select 'Add Category' to add a new category name. "
			+ "Select 'Delete Category' to remove a category and all items associated with it."
			+ "Select 'About' to learn about MyStuff. Select 'Exit' to exit the application.";
	public static String OUT_OF_MEMORY_MESSAGE = "There is not enough memory to complete this operation. "
			+ "Press OK to exit the application.";
	public static String ITEM_ADD_SUCCESS = "Item adding succeeded.";
	/**
	 * The stores throw their own copies of this text, so changing it here does not change their
	 * exception messages.
	 */
	public static String ITEM_ADD_FAILED = "Item adding failed.";
	public static String CATEGORY_ADD_SUCCESS = "Category adding succeeded.";
	/**
	 * CategoryStore throws its own copy of this text, so changing it here does not change the
	 * exception message.
	 */
	public static String CATEGORY_ADD_FAILED = "Category adding failed.";
	public static String CATEGORY_EXISTS = "Category with such name already exists.";
	public static String NO_CATEGORIES_SELECTED = "No categories were selected for deleting.";
	public static String CATEGORY_DELETED = "Category deleted successfully.";
	/**
	 * The count goes in front, so 3 gives "3 categories deleted successfully".
	 */
	public static String CATEGORIES_DELETED_SUFFIX = " categories deleted successfully"; //prepend to(number of deleted categories)
	public static String NO_ITEMS_SELECTED = "No items were selected for deleting.";
	public static String ITEM_DELETED = "Item deleted successfully.";
	/**
	 * The count goes in front, so 2 gives "2 items deleted successfully".
	 */
	public static String ITEMS_DELETED_SUFFIX = " items deleted successfully"; //prepend to(number of deleted items)
	
	public static String CATEGORIES_DELETE_FAILED = "Categories deleting failed.";
	public static String NO_CATEGORIES_IN_MEMORY = "There are no categories in the phone's memory.";
	public static String ADD_CATEGORIES_FIRST = "Please add categories to the phone's memory before adding items.";
	public static String NO_ITEMS_IN_MEMORY = "There are no items in the phone's memory.";
	public static String CATEGORY_REQUIRED = "Please enter a category before proceeding.";
	public static String DATA_REQUIRED = "Please provide all reqired data before proceeding.";
	public static String NO_ITEMS_FOR_PERIOD = "There are no items in the phone's memory for the requested period.";
	public static String DELETE_BY_DATE_WARNING = "As the result of this action all the items between the selected dates will be deleted.";
	public static String ITEM_DELETE_FAILED = "Item deleting failed.";
	public static String DATA_READ_ERROR = "Error reaching saved data.";
	public static String PLEASE_BE_PATIENT = "This action might take time. Please be patient.";
	public static String CATEGORY_DELETE_WARNING = "There are items associated with the categories that were selected for deletion. "
			+ "Deleting the selected categories shall delete these items.";
}
