/*
 * Runs MyStuff inside a headless MicroEmulator with in-memory record stores and drives it the way
 * a user would, by calling commandAction directly and waiting for the displayed screen to change.
 * start boots a fresh MIDlet before each test and waits for the main menu. act, choose and addItem
 * build on each other to fire commands, pick menu entries and fill the add-item form. Each test
 * then checks alert text, the current screen or store contents.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TreeSet;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

public class MyStuffTest {

    /**
     * The MIDlet under test; its package-private fields give access to its screens and stores.
     */
    MyStuff midlet;

    @Before
    public void start() throws Exception {
        // a windowless phone with memory record stores, set up as org.microemu.app.Headless does
        Field field = Headless.class.getDeclaredField("emulator");
        // Headless keeps its emulator in a private field, so reflection is used to reach it.
        field.setAccessible(true);
        Common emulator = (Common) field.get(new Headless());
        // "--rms memory" keeps record stores in memory, and the last argument names the MIDlet
        // class to start.
        emulator.initParams(new ArrayList(Arrays.asList(new String[] { "--rms", "memory", "--usesystemclassloader",
                "MyStuff" })), new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true,
                false), J2SEDevice.class);
        emulator.initMIDlet(true);
        midlet = (MyStuff) MIDletBridge.getCurrentMIDlet();
        // Startup runs on another thread, so this polls up to 40 times at 50 ms intervals, two
        // seconds in all, for the main menu.
        for (int i = 0; i < 40 && midlet.display.getCurrent() != midlet.mainList; i++)
            Thread.sleep(50);
    }

    /**
     * Returns the screen shown after the command. If nothing changes within two seconds, it
     * returns the unchanged screen.
     */
    Displayable act(Command command, Displayable screen) throws InterruptedException {
        Displayable before = midlet.display.getCurrent();
        midlet.commandAction(command, screen);
        for (int i = 0; i < 40 && midlet.display.getCurrent() == before; i++)
            Thread.sleep(50);
        return midlet.display.getCurrent();
    }

    /**
     * Simulates picking a main-menu entry the way an implicit list does, by sending SELECT_COMMAND
     * with that entry selected.
     */
    Displayable choose(int entry) throws InterruptedException {
        midlet.mainList.setSelectedIndex(entry, true);
        return act(List.SELECT_COMMAND, midlet.mainList);
    }

    String message(Displayable alert) {
        return ((Alert) alert).getString();
    }

    /**
     * Returns the alert text from the attempt. When the menu itself answers with an alert, such as
     * the shareware notice, the form is never filled.
     */
    String addItem(String category, String item, String person, long date) throws InterruptedException {
        Displayable screen = choose(0);
        if (screen instanceof Alert)
            return message(screen);
        midlet.dateField.setDate(new Date(date));
        select(midlet.categoryChoice, category);
        midlet.itemField.setString(item);
        midlet.personField.setString(person);
        return message(act(midlet.okCommand, midlet.addItemForm));
    }

    /**
     * Matches by substring and selects every match; in a checklist, "first" checks the row whose
     * text contains that word.
     */
    void select(Choice choice, String entry) {
        for (int i = 0; i < choice.size(); i++)
            if (choice.getString(i).indexOf(entry) >= 0)
                choice.setSelectedIndex(i, true);
    }

    String names(Vector entries) { // record stores list in no fixed order
        TreeSet names = new TreeSet();
        for (int i = 0; i < entries.size(); i++)
            names.add(entries.elementAt(i) instanceof Item ? ((Item) entries.elementAt(i)).getItem()
                    : ((Category) entries.elementAt(i)).getName());
        return names.toString();
    }

    @Test
    public void firstStartShowsMainScreenWithDefaultCategoriesAndExitClosesStores() throws Exception {
        // A fresh category store starts with these three categories.
        assertEquals("[CDs, books, money]", names(midlet.categoryStore.getCategories()));
        assertEquals(MessageStrings.APP_NAME, midlet.mainList.getTitle());
        assertEquals(MessageStrings.DELETE_CATEGORY, midlet.mainList.getString(4));
        assertEquals(MessageStrings.HELP_TEXT, message(act(midlet.helpCommand, midlet.mainList)));
        // Entry 6 is Exit; afterwards both stores must be closed, and reopening the category store
        // must still find the defaults.
        choose(6);
        assertFalse(MyStuff.categoryStoreOpen || MyStuff.itemStoreOpen);
        assertEquals("[CDs, books, money]", names(new CategoryStore("MyStuffCategories").getCategories()));
    }

    @Test
    public void addItemSavesAllFieldsRefusesMissingOnesAndStopsAtFive() throws Exception {
        // An empty person is refused, and nothing is stored.
        assertEquals(MessageStrings.DATA_REQUIRED, addItem("books", "a book", "", 0));
        assertEquals(0, midlet.itemStore.getItems().size());
        assertEquals(MessageStrings.ITEM_ADD_SUCCESS, addItem("CDs", "an album", "Ann", 86400000L));
        Item item = (Item) midlet.itemStore.getItems().elementAt(0);
        // 86400000 ms is one day after the epoch; the toString text and the stored date are
        // checked together.
        assertEquals("Category: CDs Item: an album Loaned to: Ann " + 86400000L, item + " " + item.getDate());
        for (int i = 0; i < 4; i++)
            assertEquals(MessageStrings.ITEM_ADD_SUCCESS, addItem("books", "book " + i, "Bob", 0));
        // The loop brings the total to five items, so the sixth attempt is refused at the menu.
        assertEquals(MessageStrings.SHAREWARE_NOTICE, addItem("books", "one too many", "Bob", 0));
        assertEquals(5, midlet.itemStore.getItems().size());
    }

    @Test
    public void itemsReportListsItemsByDateCategoryOrPerson() throws Exception {
        assertEquals(MessageStrings.NO_ITEMS_IN_MEMORY, message(choose(1)));
        // Days 3, 1 and 2 give the date order novel, cash, album. Categories books, CDs, money
        // give novel, album, cash, and persons Ann, Bob, Cid give album, cash, novel.
        addItem("CDs", "album", "Ann", 3 * 86400000L);
        addItem("books", "novel", "Cid", 86400000L);
        addItem("money", "cash", "Bob", 2 * 86400000L);
        String[] orders = { "novel cash album ", "novel album cash ", "album cash novel " };
        for (int by = 0; by < 3; by++) {
            choose(1);
            midlet.reportByList.setSelectedIndex(by, true);
            Form report = (Form) act(List.SELECT_COMMAND, midlet.reportByList);
            String items = "";
            for (int i = 0; i < report.size(); i++)
                items += ((StringItem) report.get(i)).getText().replaceAll(".*Item: | Loaned.*", "") + " ";
            assertEquals(orders[by], items);
        }
    }

    @Test
    public void deleteItemRemovesTheCheckedItems() throws Exception {
        assertEquals(MessageStrings.NO_ITEMS_IN_MEMORY, message(choose(2)));
        addItem("books", "first", "Ann", 0);
        addItem("books", "second", "Ann", 0);
        addItem("books", "third", "Ann", 0);
        List list = (List) choose(2);
        // Delete with nothing checked only shows a message.
        assertEquals(MessageStrings.NO_ITEMS_SELECTED, message(act(midlet.deleteCommand, list)));
        select(list, "first");
        select(list, "third");
        assertEquals(2 + MessageStrings.ITEMS_DELETED_SUFFIX, message(act(midlet.deleteCommand, list)));
        assertEquals("[second]", names(midlet.itemStore.getItems()));
    }

    @Test
    public void addCategoryRefusesEmptyAndDuplicateNamesAndOffersTheNewOneInAddItem() throws Exception {
        String[] names = { "tools", "", "books" };
        String[] messages = { MessageStrings.CATEGORY_ADD_SUCCESS, MessageStrings.CATEGORY_REQUIRED,
                MessageStrings.CATEGORY_EXISTS };
        for (int i = 0; i < 3; i++) {
            ((TextBox) choose(3)).setString(names[i]);
            Displayable alert = act(midlet.okCommand, midlet.categoryBox);
            assertEquals(messages[i], message(alert));
            // Only a successful add returns to the main menu; refused names go back to the text
            // box.
            assertSame(i == 0 ? midlet.mainList : midlet.categoryBox, act(Alert.DISMISS_COMMAND, alert));
        }
        choose(0);
        // The new category is offered in the add-item form's popup.
        select(midlet.categoryChoice, "tools");
        assertEquals("tools", midlet.categoryChoice.getString(midlet.categoryChoice.getSelectedIndex()));
    }

    @Test
    public void deleteCategoryWarnsThenTakesItsItemsWithIt() throws Exception {
        addItem("books", "novel", "Ann", 0);
        addItem("money", "cash", "Bob", 0);
        List list = (List) choose(4);
        assertEquals(MessageStrings.NO_CATEGORIES_SELECTED, message(act(midlet.deleteCommand, list)));
        select(list, "money");
        // The money category has an item, so deleting it shows the warning first.
        Displayable warning = act(midlet.deleteCommand, list);
        assertEquals(MessageStrings.CATEGORY_DELETE_WARNING, message(warning));
        // Cancel returns to the checklist with nothing deleted and money still checked, so the
        // next Delete warns again.
        assertSame(list, act(midlet.cancelCommand, warning));
        assertEquals("[cash, novel]", names(midlet.itemStore.getItems()));
        // OK on the warning removes money together with its item, cash.
        assertEquals(MessageStrings.CATEGORY_DELETED, message(act(midlet.okCommand, act(midlet.deleteCommand, list))));
        assertEquals("[CDs, books]", names(midlet.categoryStore.getCategories()));
        assertEquals("[novel]", names(midlet.itemStore.getItems()));
    }
}
