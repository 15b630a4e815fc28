/*
 * Holds one loaned item: loan date, category name, item text and borrower, plus the record id its
 * store assigned. encode writes the date as a long followed by category, item and person as UTF
 * strings. decode reads them back in exactly that order, so changing either side means changing
 * both, and records already stored would no longer decode. Items made with the four-value
 * constructor keep id 0; only the record constructor sets it.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class Item {

    private int id;
    private long date;
    private String category;
    private String person;
    private String item;

    /**
     * The parameters take item before person, unlike the field order.
     */
    Item(long date, String category, String item, String person) {
        this.date = date;
        this.category = category;
        this.person = person;
        this.item = item;
    }
    
    Item(int id, byte[] record) {
        this.id = id;
        decode(record);
    }

    /**
     * Leaves out the date and the id.
     */
    public String toString(){
    	return "Category: " + category + " Item: " + item + " Loaned to: " + person;
    }
    
    int getId() {
        return id;
    }
    
    long getDate() {
        return date;
    }
    
    String getCategory() {
        return category;
    }

    String getItem() {
        return item;
    }

    String getPerson() {
        return person;
    }

    /**
     * A failed read is only printed, leaving the remaining fields at their earlier values.
     */
    public void decode(byte[] record) {
    	ByteArrayInputStream bais = null;
    	DataInputStream dis = null;
        try {
            bais = new ByteArrayInputStream(record);
            dis = new DataInputStream(bais);
            
            date = dis.readLong();
            category = dis.readUTF();
            item = dis.readUTF();
            person = dis.readUTF();
            
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
        	try{
        		bais.close();
        		dis.close();
        	} catch(IOException e){
        		e.printStackTrace();
        	}
        }
    }

    public byte[] encode() {
    	byte[] record = null;
        ByteArrayOutputStream baos = null;
    	DataOutputStream dos = null;
        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            
            dos.writeLong(date);
            dos.writeUTF(category);
            dos.writeUTF(item);
            dos.writeUTF(person);
            
            // A null category, item or person makes writeUTF throw, which is caught here, so
            // encode returns null.
            record = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
        	try{
        		baos.close();
        		dos.close();
        	} catch(IOException e){
        		e.printStackTrace();
        	}
        }
        return record;
    }
}
