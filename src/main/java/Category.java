/*
 * Holds a category name and turns it into a byte record and back, for storage in a record store.
 * encode writes the name with writeUTF and decode reads it with readUTF, so the two must change
 * together. Only the record constructor sets id, from the record id the store supplies; a category
 * built from a name alone keeps id 0.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class Category {

    private int id;
    private String name;

    Category(String name){
    	this.name = name;
    }
    
    /**
     * If the record cannot be read, the IOException is only printed and name stays null.
     */
    Category(int id, byte[] record) {
        this.id = id;
        decode(record);
    }
    
    String getName() {
        return name;
    }

    int getId() {
        return id;
    }

    void decode(byte[] record) {
    	ByteArrayInputStream bais = null;
    	DataInputStream dis = null;
        try {
            bais = new ByteArrayInputStream(record);
            dis = new DataInputStream(bais);

            name = dis.readUTF();
            
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
        	try{
				bais.close();
	        	dis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
    }

    byte[] encode() {
    	byte[] record = null;
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try {
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);

            dos.writeUTF(name);
            
            // A null name makes writeUTF throw before this line, so encode then returns null.
            record = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
        	try {
        		baos.close();
        		dos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return record;
    }
}
