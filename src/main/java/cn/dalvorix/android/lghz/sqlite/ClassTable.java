/*
 * Maps the ClassTables table through ActiveAndroid, each row holding an integer class_id and a
 * description string. Unlike the other tables, reads and deletes here are ordered by class_id
 * rather than Id.
 */
package cn.dalvorix.android.lghz.sqlite;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.ArrayList;

@Table(name = "ClassTables")
//教务处登陆用户课表信息
public class ClassTable extends Model{
	   @Column(name = "class_id")
       public int class_id;
	@Column(name = "class_desc")
     public  String class_desc;
	   
	   /**
	    * Rows that share a class_id come back in no set order among themselves, since the column
	    * is not declared unique.
	    */
	   public static ArrayList<ClassTable> getAll() {
	        // This is how you execute a query
	        return new Select().from(ClassTable.class).orderBy("class_id ASC").execute();
	   }
	   
	   /**
	    * Removes every row one object at a time; the ordering has no effect on the result.
	    */
	   public static void deleteAll() {
	        // This is how you execute a query
		   ArrayList<ClassTable> items = new Select().from(ClassTable.class).orderBy("class_id ASC").execute();
		   for (int i = 0; i < items.size(); i++) {
			   ClassTable item=items.get(i);
			   item.delete();
		   }
	   }
	   
	    public ClassTable(){
	    	super();
	    	
	    }
	    
	    /**
	     * Values live only in memory until save is called.
	     */
	    public ClassTable(int class_id,String class_desc){
	    	super();
	      this.class_id=class_id;
	      this.class_desc=class_desc;
	    }
}
