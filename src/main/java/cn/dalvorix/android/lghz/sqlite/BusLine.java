/*
 * Maps the BusLines table through ActiveAndroid, one row per bus line with its start, end and
 * description text. getAll reads rows in ascending Id order, and deleteAll removes them one object
 * at a time.
 */
package cn.dalvorix.android.lghz.sqlite;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.ArrayList;

@Table(name = "BusLines")
//公交线路信息
public class BusLine extends Model{
	   @Column(name = "bus_begin")
	   public String bus_begin;
	@Column(name = "bus_end")
	   public String bus_end;
	@Column(name = "line_desc")
	   public String line_desc;
	   
	   public static ArrayList<BusLine> getAll() {
	        // This is how you execute a query
	        return new Select().from(BusLine.class).orderBy("Id ASC").execute();
	   }
	   
	   public static void deleteAll() {
	        // This is how you execute a query
		   ArrayList<BusLine> items = new Select().from(BusLine.class).orderBy("Id ASC").execute();
		   for (int i = 0; i < items.size(); i++) {
			   BusLine item=items.get(i);
			   item.delete();
		   }
	   }
	   
	    /**
	     * ActiveAndroid needs this no-argument constructor to build objects when loading rows.
	     */
	    public BusLine(){
	    	super();
	    	
	    }
	    
	    /**
	     * Sets fields only; nothing is written until save is called.
	     */
	    public BusLine(String bus_begin,String bus_end,String line_desc){
	    	super();
	    	this.bus_begin=bus_begin;
	    	this.bus_end=bus_end;
	    	this.line_desc=line_desc;
	    }
}
