/*
 * Wraps a record store of encoded Category records. The constructor opens the named store, or
 * creates it and seeds three default categories when it does not exist; either way it sets
 * MyStuff.categoryStoreOpen, which close clears. Adds go through Category.encode, and reads go
 * through getCategories, which decodes every record. addUniqueCategory uses getCategories, via
 * hasCategoryNamed, to reject duplicate names. Add and delete failures are rethrown as
 * CategoryAddException or CategoryDeleteException with fixed messages.
 */
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public class CategoryStore {

    private RecordStore store = null;
    /**
     * Set only on the creating path; it stays false when an existing store was opened.
     */
    boolean created = false;

	CategoryStore(String name) throws Exception {
        try {// first try to open the store
            store = RecordStore.openRecordStore(name, false);
            MyStuff.categoryStoreOpen = true;
        } catch (RecordStoreNotFoundException e) {
            // If the opening failed, we need to create it instead
            store = RecordStore.openRecordStore(name, true);
            MyStuff.categoryStoreOpen = true;
            created = true;
            // Seeding goes through the duplicate check, so an exception here propagates out of the
            // constructor.
            addUniqueCategory(MessageStrings.BOOKS, new Category(MessageStrings.BOOKS));
            addUniqueCategory(MessageStrings.MONEY, new Category(MessageStrings.MONEY));
            addUniqueCategory(MessageStrings.CDS, new Category(MessageStrings.CDS));
        }
    }

    int addCategory(Category category) throws Exception {
    	try{
	        byte[] b = category.encode();
	        // addRecord returns the new record id, which a later getCategories hands back as the
	        // Category id.
	        return store.addRecord(b, 0, b.length);
    	} catch(Exception e){
    		throw new CategoryAddException("Category adding failed.");
    	}
    }
    
    int addUniqueCategory(String name, Category category) throws Exception {
    	// An empty name is refused before the store is touched; a null name throws
    	// NullPointerException from equals.
    	if(name.equals(""))
    		throw new EmptyNameException("no name");
    	// Uniqueness is checked against the name argument, while the stored record is the encoding
    	// of category.
    	if(!hasCategoryNamed(name)){
    		try{
    			byte[] b = category.encode();
    			return store.addRecord(b, 0, b.length);
    		} catch(Exception e){
    			throw new CategoryAddException("Category adding failed.");
    		}
    	}
    	else
    		throw new DuplicateCategoryException("same type name");
    }

    boolean hasCategoryNamed(String categoryName) throws DuplicateCategoryException {
        // Reads and decodes the whole store on every call; the match is exact and case-sensitive.
        Vector categories = getCategories();
        for(int i=0; i<categories.size(); i++){
        	if(((Category)(categories.elementAt(i))).getName().equals(categoryName))
        		return true;
        }
        return false;
    }
       
    void deleteCategory(int id) throws Exception {
    	try{
    		store.deleteRecord(id);
    	} catch (Exception e){
    		throw new CategoryDeleteException("Category deleting failed.");
    	}
    }

    Vector getCategories() {
        RecordEnumeration re = null;
        Vector categories = new Vector();
        int id;
        byte[] b;
        try {
            // Null filter and comparator give every record in no defined order; with keepUpdated
            // false the enumeration does not track later changes.
            re = store.enumerateRecords(null, null, false);
            while (re.hasNextElement()) {
                id = re.nextRecordId();
                b = store.getRecord(id);
                categories.addElement(new Category(id, b));
            }
        } catch (Exception e) {
        	System.out.println("--- exception in getCategories()---");
            e.printStackTrace();
        } finally {
            if (re != null) {
                // destroy releases the enumeration even when an error cut the loop short.
                re.destroy();
            }
        }

        return categories;
    }

    void close() {
        try {
            store.closeRecordStore();
            MyStuff.categoryStoreOpen = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
