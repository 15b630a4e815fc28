/*
 * Wraps a record store of encoded Item records. The constructor opens the named store or creates
 * it when it does not exist, sets MyStuff.itemStoreOpen, which close clears, and sets created only
 * when it made the store. addItem stores the output of Item.encode, and getItems decodes every
 * record into an Item carrying its record id. Both delete methods first read all records into a
 * list, then delete matches by record id, so no record is removed while the enumeration is being
 * walked. Read and delete errors are printed rather than thrown.
 */
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public class ItemStore {

    private RecordStore store = null;
    boolean created = false;

    ItemStore(String name) throws Exception {
        try {
            // first try to open the store
            store = RecordStore.openRecordStore(name, false);
            MyStuff.itemStoreOpen = true;
        } catch (RecordStoreNotFoundException e) {
            // If the opening failed, we need to create it instead
            store = RecordStore.openRecordStore(name, true);
            MyStuff.itemStoreOpen = true;
            created = true;
        }
    }

    void addItem(Item item) throws Exception {
    	try{
	        byte[] b = item.encode();
	        // The record id from addRecord is dropped here; it comes back only through getItems.
	        store.addRecord(b, 0, b.length);
    	} catch(Exception e){
    		throw new ItemAddException("Item adding failed.");
    	}
    }
   
    Vector getItems(){ 
        RecordEnumeration re = null;
        Vector items = new Vector();
        int id;
        byte[] b = null;
        try {
            // Null filter and comparator return every record in no fixed order.
            re = store.enumerateRecords(null, null, false);
            while (re.hasNextElement()) {
                id = re.nextRecordId();
                b = store.getRecord(id);
                items.addElement(new Item(id, b));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (re != null) {
                re.destroy();
            }
        }

        return items;
    }

    void deleteItemsByCategory(String category) throws Exception{
        RecordEnumeration re = null;
        Vector items = new Vector();
        int id;
        byte[] b;
        try {
            re = store.enumerateRecords(null, null, false);
            while (re.hasNextElement()) {
                id = re.nextRecordId();
                b = store.getRecord(id);
                items.addElement(new Item(id, b));
            }
            // The category match is exact; for example, three stored items whose category equals
            // "books" give three deleteRecord calls.
            for(int i=0; i<items.size(); i++){
            	if(((Item)items.elementAt(i)).getCategory().equals(category))
            		store.deleteRecord(((Item)items.elementAt(i)).getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (re != null) {
                re.destroy();
            }
        }
    }
    
    void deleteItem(int itemId) throws Exception{
        RecordEnumeration re = null;
        Vector items = new Vector();
        int id;
        byte[] b;
        try {
            re = store.enumerateRecords(null, null, false);
            while (re.hasNextElement()) {
                id = re.nextRecordId();
                b = store.getRecord(id);
                items.addElement(new Item(id, b));
            }
            for(int i=0; i<items.size(); i++){
            	// Record ids are unique within a store, so at most one record is removed; an
            	// unknown id deletes nothing and raises no error.
            	if(((Item)items.elementAt(i)).getId() == itemId)
            		store.deleteRecord(((Item)items.elementAt(i)).getId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (re != null) {
                re.destroy();
            }
        }
    }
    
    void close() {
        try {
            store.closeRecordStore();
            MyStuff.itemStoreOpen = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
