/*
 * Maps the grades table through ActiveAndroid, one row per course result with year, term, course
 * fields and several score strings. Only score_value is numeric, so callers can add it up
 * directly, while the other scores stay as the received text. getAll returns rows in Id order, and
 * deleteAll clears the table before a fresh download is saved.
 */
package cn.dalvorix.android.lghz.sqlite;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "grades")
public class Grade extends Model {

	   @Column(name = "course_year")
       public String course_year;
	   @Column(name = "course_term")
       public String course_term;
	   @Column(name = "course_id")
       public String course_id;
	   @Column(name = "course_name")
       public String course_name;
	   @Column(name = "course_sex")
       public String course_sex;
	   /**
	    * The only float column; MainGradeFragment sums it to show the total score.
	    */
	   @Column(name = "score_value")
       public float score_value;
	   @Column(name = "normal_score")
       public String normal_score;
	   @Column(name = "middle_score")
       public String middle_score;
	   @Column(name = "end_score")
       public String end_score;
	   @Column(name = "test_score")
       public String test_score;
	   @Column(name = "all_score")
       public String all_score;
	   @Column(name = "another_score")
       public String another_score;
	   
	   /**
	    * Rows come back in ascending Id, so list positions follow save order.
	    */
	   public static List<Grade> getAll() {
	        // This is how you execute a query
	        return new Select().from(Grade.class).orderBy("Id ASC").execute();
	   }
	   
	   /**
	    * Each row is loaded and deleted separately, so n rows mean n delete calls.
	    */
	   public static void deleteAll() {
	        // This is how you execute a query
		   List<Grade> items = new Select().from(Grade.class).orderBy("Id ASC").execute();
		   for (int i = 0; i < items.size(); i++) {
			   Grade item=items.get(i);
			   item.delete();
		   }
	   }

	/**
	 * Required by ActiveAndroid to create instances when reading rows.
	 */
	public Grade(){
    	super();
    	
    }
    
    /**
     * Parameters follow the column order above, which matches indexes 0 to 11 of each downloaded
     * row array. Swapping two parameters would silently store values in the wrong columns.
     */
    public Grade(String course_year,String course_term,String course_id,String course_name,
    		     String course_sex,float score_value,String normal_score,String middle_score,
    		     String end_score,String test_score,String all_score,String another_score){
    	super();
       this.course_year=course_year;
       this.course_term=course_term;
       this.course_id=course_id;
       this.course_name=course_name;
       this.course_sex=course_sex;
       this.score_value=score_value;
       this.normal_score=normal_score;
       this.middle_score=middle_score;
       this.end_score=end_score;
       this.test_score=test_score;
       this.all_score=all_score;
       this.another_score=another_score;
    }
	
    

}
