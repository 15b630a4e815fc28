/*
 * Lets a phone user record items, each with a date, a category and a person, keep a list of
 * categories, list the items sorted three ways, and delete items or categories, all through MIDP
 * screens. startApp opens the two stores and shows the main menu. Every screen sends its commands
 * to commandAction, which dispatches first by command and then by the screen the command came
 * from. Screen fields such as deleteItemList, and the shared shown vector, are filled when a
 * screen opens and read when its command fires, so each handler relies on its screen having been
 * opened first. Messages go through show, which records where to return once the alert is
 * dismissed.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class MyStuff extends MIDlet implements CommandListener {

    /**
     * Read only by destroyApp, which closes a store only while its flag is true; the tests expect
     * both flags to be false after Exit.
     */
    static boolean categoryStoreOpen = false;
    static boolean itemStoreOpen = false;

    /**
     * Adding an item is refused once the store holds this many, so at most five can be added
     * through the form.
     */
    static final int SHAREWARE_ITEMS = 5;

    /**
     * The add-item form, the new-category box and the category-delete warning all use this same OK
     * command, which is why commandAction tells them apart by screen first.
     */
    Command okCommand = new Command(MessageStrings.OK, Command.OK, 1);
    Command backCommand = new Command(MessageStrings.BACK, Command.BACK, 2);
    Command deleteCommand = new Command(MessageStrings.DELETE, Command.SCREEN, 1);
    Command cancelCommand = new Command(MessageStrings.CANCEL, Command.CANCEL, 2);
    Command helpCommand = new Command(MessageStrings.HELP, Command.HELP, 3);

    Display display;
    CategoryStore categoryStore;
    ItemStore itemStore;

    List mainList;
    List reportByList;
    Form addItemForm;
    DateField dateField;
    ChoiceGroup categoryChoice;
    TextField itemField;
    TextField personField;
    List deleteItemList;
    TextBox categoryBox;
    List deleteCategoryList;
    Vector shown; // the items or categories listed on the current screen
    /**
     * Screen made current when the open alert is dismissed; set by show.
     */
    Displayable afterAlert;

    /**
     * This method is called again on resume, so a non-null display marks that setup has already
     * run.
     */
    protected void startApp() {
        if (display != null)
            return; // resumed after a pause
        display = Display.getDisplay(this);
        try {
            categoryStore = new CategoryStore("MyStuffCategories");
            itemStore = new ItemStore("MyStuffItems");
        } catch (Exception e) {
            // If either store cannot be opened, the error alert has no next screen and the main
            // menu is never built.
            show(MessageStrings.DATA_READ_ERROR, null);
            return;
        }
        // The positions of these entries are the indexes that select switches on, from 0 for
        // adding an item to 6 for exit.
        mainList = new List(MessageStrings.APP_NAME, List.IMPLICIT, new String[] { MessageStrings.ADD_ITEM,
                MessageStrings.ITEMS_REPORT, MessageStrings.DELETE_ITEM, MessageStrings.ADD_CATEGORY,
                MessageStrings.DELETE_CATEGORY, MessageStrings.ABOUT, MessageStrings.EXIT }, null);
        mainList.addCommand(helpCommand);
        mainList.setCommandListener(this);
        display.setCurrent(mainList);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (categoryStoreOpen)
            categoryStore.close();
        if (itemStoreOpen)
            itemStore.close();
    }

    /**
     * The order of the tests matters. Dismiss, Back and Help are handled on any screen, and then
     * the source screen picks the handler. Only a command from none of the known screens reaches
     * the last two branches; that screen is the category-delete warning, where OK deletes and
     * anything else, in effect Cancel, returns to the checklist.
     */
    public void commandAction(Command c, Displayable d) {
        // Alerts built by show have no commands added, so they carry only this default one, and
        // dismissing them returns to afterAlert.
        if (c == Alert.DISMISS_COMMAND)
            display.setCurrent(afterAlert);
        else if (c == backCommand)
            display.setCurrent(mainList);
        else if (c == helpCommand)
            show(MessageStrings.HELP_TEXT, mainList);
        else if (d == mainList)
            select(mainList.getSelectedIndex());
        else if (d == reportByList)
            report(reportByList.getSelectedIndex());
        else if (d == addItemForm)
            addItem();
        else if (d == deleteItemList)
            deleteItems();
        else if (d == categoryBox)
            addCategory();
        else if (d == deleteCategoryList)
            warnBeforeDeletingCategories();
        else if (c == okCommand) // on the warning
            deleteCategories();
        else
            display.setCurrent(deleteCategoryList);
    }

    /**
     * Acts on the chosen main-menu entry; the index is the list's selected position, so an entry
     * added to mainList needs its case here at the same position.
     */
    void select(int index) {
        switch (index) {
        case 0:
            // The item limit is checked before the categories, so a full store shows the shareware
            // notice even when there are no categories.
            if (itemStore.getItems().size() >= SHAREWARE_ITEMS)
                show(MessageStrings.SHAREWARE_NOTICE, mainList);
            else if (categoryStore.getCategories().isEmpty())
                show(MessageStrings.ADD_CATEGORIES_FIRST, mainList);
            else
                openAddItem();
            break;
        case 1:
            // When items exist, this opens the sort-order list; choosing an entry there calls
            // report with its index, which compare reads as 0 for date, 1 for category and 2 for
            // person.
            if (itemStore.getItems().isEmpty())
                show(MessageStrings.NO_ITEMS_IN_MEMORY, mainList);
            else
                reportByList = (List) open(new List(MessageStrings.REPORT_BY_TITLE, List.IMPLICIT, new String[] {
                        MessageStrings.DATE + " (" + MessageStrings.OLDEST_TO_RECENT + ")", MessageStrings.CATEGORY,
                        MessageStrings.PERSON }, null), null);
            break;
        case 2:
            // openChecklist returns null when the store is empty, so deleteItemList stays null
            // until the list is opened again with items.
            deleteItemList = openChecklist(MessageStrings.DELETE_ITEM, itemStore.getItems(),
                    MessageStrings.NO_ITEMS_IN_MEMORY);
            break;
        case 3:
            // The text box takes at most 30 characters; OK on it calls addCategory.
            categoryBox = (TextBox) open(new TextBox(MessageStrings.NEW_CATEGORY, "", 30, TextField.ANY), okCommand);
            break;
        case 4:
            deleteCategoryList = openChecklist(MessageStrings.DELETE_CATEGORY, categoryStore.getCategories(),
                    MessageStrings.NO_CATEGORIES_IN_MEMORY);
            break;
        case 5:
            // The version and vendor come from the MIDlet's application properties.
            show(MessageStrings.APP_NAME + "\n" + MessageStrings.VERSION + " " + getAppProperty("MIDlet-Version")
                    + "\n" + MessageStrings.COPYRIGHT + getAppProperty("MIDlet-Vendor") + "\n"
                    + MessageStrings.DISCLAIMER, mainList);
            break;
        default:
            // Any other index, in practice the Exit entry, closes the stores before the platform
            // is told that the MIDlet is done.
            destroyApp(true);
            notifyDestroyed();
        }
    }

    /**
     * Every screen opened this way gets Back, which commandAction maps to the main menu, plus an
     * optional action command. The screen becomes current and is returned so the caller can keep
     * it in a field.
     */
    Displayable open(Displayable screen, Command command) {
        if (command != null)
            screen.addCommand(command);
        screen.addCommand(backCommand);
        screen.setCommandListener(this);
        display.setCurrent(screen);
        return screen;
    }

    /**
     * The alert stays up until it is dismissed, and it reports its commands to commandAction
     * rather than moving on by itself.
     */
    Alert alert(String message) {
        Alert alert = new Alert(MessageStrings.APP_NAME, message, null, null);
        alert.setTimeout(Alert.FOREVER);
        alert.setCommandListener(this);
        return alert;
    }

    /**
     * next may be null, as it is on a store read error.
     */
    void show(String message, Displayable next) {
        // dismissed through commandAction: MicroEmulator's setCurrent(alert, next) leaves a text screen's input on
        afterAlert = next;
        display.setCurrent(alert(message));
    }

    /**
     * Builds a fresh form on each visit, so entries from an earlier visit are not kept; the date
     * field starts at the current time.
     */
    void openAddItem() {
        dateField = new DateField(MessageStrings.LOAN_DATE, DateField.DATE);
        dateField.setDate(new Date());
        categoryChoice = new ChoiceGroup(MessageStrings.CATEGORY, ChoiceGroup.POPUP);
        Vector categories = categoryStore.getCategories();
        // The choices follow the store's category order; addItem reads back the popup's selected
        // entry.
        for (int i = 0; i < categories.size(); i++)
            categoryChoice.append(((Category) categories.elementAt(i)).getName(), null);
        // Item and person text are each limited to 50 characters.
        itemField = new TextField(MessageStrings.ITEM, "", 50, TextField.ANY);
        personField = new TextField(MessageStrings.LOANED_TO, "", 50, TextField.ANY);
        Form form = new Form(MessageStrings.ADD_ITEM);
        form.append(dateField);
        form.append(categoryChoice);
        form.append(itemField);
        form.append(personField);
        addItemForm = (Form) open(form, okCommand);
    }

    void addItem() {
        Date date = dateField.getDate();
        // A missing date or an empty item or person keeps the form behind the alert, so the
        // entries can be corrected.
        if (date == null || itemField.getString().equals("") || personField.getString().equals("")) {
            show(MessageStrings.DATA_REQUIRED, addItemForm);
            return;
        }
        try {
            // The item keeps the category's name rather than its record, and the date as
            // milliseconds; deleteCategories and the delete warning match on this name.
            itemStore.addItem(new Item(date.getTime(), categoryChoice.getString(categoryChoice.getSelectedIndex()),
                    itemField.getString(), personField.getString()));
            show(MessageStrings.ITEM_ADD_SUCCESS, mainList);
        } catch (Exception e) {
            show(MessageStrings.ITEM_ADD_FAILED, mainList);
        }
    }

    /**
     * Builds a sorted copy by insertion: each item goes before the first already placed item that
     * compares greater. Each row then shows the date as day/month/year together with the item's
     * text.
     */
    void report(int by) {
        Vector items = itemStore.getItems();
        Vector sorted = new Vector();
        for (int i = 0; i < items.size(); i++) {
            Item item = (Item) items.elementAt(i);
            int j = 0;
            // Using <= passes over equal items, so ties keep the store's order.
            while (j < sorted.size() && compare((Item) sorted.elementAt(j), item, by) <= 0)
                j++;
            sorted.insertElementAt(item, j);
        }
        Form form = new Form(MessageStrings.ITEMS_REPORT);
        // The calendar uses the default time zone, so the day shown depends on it; in UTC, a date
        // of 86400000 ms shows as 2/1/1970.
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < sorted.size(); i++) {
            Item item = (Item) sorted.elementAt(i);
            calendar.setTime(new Date(item.getDate()));
            // Calendar months count from 0, hence the +1.
            form.append(new StringItem(calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1)
                    + "/" + calendar.get(Calendar.YEAR), item.toString()));
        }
        open(form, null);
    }

    /**
     * A by value of 0 orders by date, 1 by category, and any other value by person. Names compare
     * without regard to case, so "books" sorts before "CDs".
     */
    int compare(Item a, Item b, int by) {
        if (by == 0)
            return a.getDate() < b.getDate() ? -1 : (a.getDate() == b.getDate() ? 0 : 1);
        if (by == 1)
            return a.getCategory().toLowerCase().compareTo(b.getCategory().toLowerCase());
        return a.getPerson().toLowerCase().compareTo(b.getPerson().toLowerCase());
    }

    /**
     * Lists entries with check boxes under a Delete command; list row i matches shown entry i,
     * which the delete handlers rely on.
     */
    List openChecklist(String title, Vector entries, String noneMessage) {
        // Assigned before the empty check, so shown is replaced even when no list opens.
        shown = entries;
        if (shown.isEmpty()) {
            show(noneMessage, mainList);
            return null;
        }
        List list = new List(title, List.MULTIPLE);
        for (int i = 0; i < shown.size(); i++) {
            Object entry = shown.elementAt(i);
            // Categories show their name; anything else, here items, shows its toString text.
            list.append(entry instanceof Category ? ((Category) entry).getName() : entry.toString(), null);
        }
        return (List) open(list, deleteCommand);
    }

    /**
     * getSelectedFlags fills the throwaway array and returns how many rows are checked.
     */
    int checkedCount(List list) {
        return list.getSelectedFlags(new boolean[list.size()]);
    }

    /**
     * Needs shown to still hold the items from the delete-item checklist, since the checked rows
     * are mapped to items by index.
     */
    void deleteItems() {
        int count = checkedCount(deleteItemList);
        if (count == 0) {
            show(MessageStrings.NO_ITEMS_SELECTED, deleteItemList);
            return;
        }
        try {
            for (int i = 0; i < shown.size(); i++) {
                if (deleteItemList.isSelected(i))
                    itemStore.deleteItem(((Item) shown.elementAt(i)).getId());
            }
            // A single deletion uses the singular message; three deletions, for example, show "3"
            // followed by the plural suffix.
            show(count == 1 ? MessageStrings.ITEM_DELETED : count + MessageStrings.ITEMS_DELETED_SUFFIX, mainList);
        } catch (Exception e) {
            show(MessageStrings.ITEM_DELETE_FAILED, mainList);
        }
    }

    /**
     * addUniqueCategory signals an empty name and an existing name with separate exceptions, which
     * pick the message below.
     */
    void addCategory() {
        String name = categoryBox.getString();
        try {
            categoryStore.addUniqueCategory(name, new Category(name));
            show(MessageStrings.CATEGORY_ADD_SUCCESS, mainList);
        } catch (EmptyNameException e) {
            // Empty or duplicate names return to the text box with its text kept, so it can be
            // edited; any other failure goes back to the main menu.
            show(MessageStrings.CATEGORY_REQUIRED, categoryBox);
        } catch (DuplicateCategoryException e) {
            show(MessageStrings.CATEGORY_EXISTS, categoryBox);
        } catch (Exception e) {
            show(MessageStrings.CATEGORY_ADD_FAILED, mainList);
        }
    }

    /**
     * Deletes at once when no checked category is used by any item. Otherwise it shows a warning,
     * and commandAction routes that warning's OK to deleteCategories and its Cancel back to the
     * checklist.
     */
    void warnBeforeDeletingCategories() {
        if (checkedCount(deleteCategoryList) == 0) {
            show(MessageStrings.NO_CATEGORIES_SELECTED, deleteCategoryList);
            return;
        }
        Vector items = itemStore.getItems();
        for (int i = 0; i < shown.size(); i++) {
            String name = ((Category) shown.elementAt(i)).getName();
            for (int j = 0; j < items.size(); j++) {
                // Matches the stored category name exactly, case included, unlike the report sort.
                if (deleteCategoryList.isSelected(i) && ((Item) items.elementAt(j)).getCategory().equals(name)) {
                    Alert warning = alert(MessageStrings.CATEGORY_DELETE_WARNING);
                    warning.addCommand(okCommand);
                    warning.addCommand(cancelCommand);
                    display.setCurrent(warning);
                    return;
                }
            }
        }
        deleteCategories();
    }

    /**
     * For each checked category, removes the category record and every item filed under its name.
     */
    void deleteCategories() {
        // Counted before the deletions start, for the closing message.
        int count = checkedCount(deleteCategoryList);
        try {
            for (int i = 0; i < shown.size(); i++) {
                if (deleteCategoryList.isSelected(i)) {
                    Category category = (Category) shown.elementAt(i);
                    categoryStore.deleteCategory(category.getId());
                    itemStore.deleteItemsByCategory(category.getName());
                }
            }
            show(count == 1 ? MessageStrings.CATEGORY_DELETED : count + MessageStrings.CATEGORIES_DELETED_SUFFIX, mainList);
        } catch (Exception e) {
            show(MessageStrings.CATEGORIES_DELETE_FAILED, mainList);
        }
    }
}
