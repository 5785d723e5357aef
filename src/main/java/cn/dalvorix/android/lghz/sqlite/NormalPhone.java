/*
 * Maps the NormalPhones table through ActiveAndroid, each row pairing a dept string with a phone
 * string. getAll returns rows by ascending Id, and deleteAll removes them one by one.
 */
package cn.dalvorix.android.lghz.sqlite;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.ArrayList;

@Table(name = "NormalPhones")
public class NormalPhone extends Model{
	   @Column(name = "dept")
       public String dept;
	   
	@Column(name = "phone")
       public String phone;

	   
	   public static ArrayList<NormalPhone> getAll() {
	        // This is how you execute a query
	        return new Select().from(NormalPhone.class).orderBy("Id ASC").execute();
	   }
	   
	   /**
	    * Loads the whole table and deletes it row by row; on an empty table it does nothing.
	    */
	   public static void deleteAll() {
	        // This is how you execute a query
		   ArrayList<NormalPhone> items = new Select().from(NormalPhone.class).orderBy("Id ASC").execute();
		   for (int i = 0; i < items.size(); i++) {
			   NormalPhone item=items.get(i);
			   item.delete();
		   }
	   }
	   
	    /**
	     * ActiveAndroid builds loaded rows through this no-argument constructor.
	     */
	    public NormalPhone(){
	    	super();
	    	
	    }
	    
	    /**
	     * Only sets fields; call save to write the row.
	     */
	    public NormalPhone(String dept,String phone){
	    	super();
	      this.dept=dept;
	      this.phone=phone;
	    }
}
