/*
 * Wraps one SQLiteDatabase to build, fill and query three tables named in SQLiteHelper: per-month
 * nutrient guidance, nutrient info and report capacity values. The rebuild methods drop and
 * recreate a table. The insert methods then add rows by position, so their parameter order must
 * match the column order in the matching CREATE statement. The select methods take the distinct
 * guidance elements for one month and join them to info rows by exact name or name prefix. The
 * report-based selects also pick the suggestions whose capacity matches the report, falling back
 * to "2". getOperator hands out one shared instance.
 */
package joinclub.com.youai.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import joinclub.com.youai.constant.AppConfig;
import joinclub.com.youai.pojo.NutrientElementComplexPojo;
import joinclub.com.youai.pojo.NutrientElementPojo;

public class MyOperator {
	private final String TAG=getClass().getSimpleName();
	/**
	 * Shared instance created by the first getOperator call and never replaced afterwards.
	 */
	private static MyOperator instance;
	private SQLiteDatabase db=null;
	
	public MyOperator(SQLiteDatabase db){
		this.db=db;
	}
	
	
	public SQLiteDatabase getDb() {
		return db;
	}
	
	//插入营养元素指导表
	public void insertToElementGuidance(String id,String elements,String capacity,String month,String foodSuggest,String medicatedSuggest,String cacheTime){
		// VALUES is positional, so the seven parameters fill columns in the order
		// rebuildElementGuidance creates them: id, elements, capacity, month, foodSuggest,
		// medicatedSuggest, cacheTime.
		String sql = "INSERT INTO "+SQLiteHelper.TABLE_ELEMENT_GUIDANCE+" VALUES(?,?,?,?,?,?,?)";
		String[] params= {id,elements,capacity,month,foodSuggest,medicatedSuggest,cacheTime};
		db.execSQL(sql,params);
		if (AppConfig.isShowLog) {
			Log.e(TAG,"id:"+id+";elements:"+elements+";capacity:"+capacity+";month:"+month+";foodSuggest:"+foodSuggest+";medicatedSuggest:"+medicatedSuggest+";cacheTime:"+cacheTime+"insertToElementGuidance success!");
		}
	}
	//修改营养元素指导表
	public void updateToElementGuidance(String id,String elements,String capacity,String month,String foodSuggest,String medicatedSuggest,String cacheTime){
		// The id is bound twice, as the new value and in WHERE, so every row with that id is
		// overwritten while its id stays the same; with no matching row nothing is written.
		String sql = "UPDATE "+SQLiteHelper.TABLE_ELEMENT_GUIDANCE+" SET id=?,elements=?,capacity=?,month=?,foodSuggest=?,medicatedSuggest=?,cacheTime=? WHERE id=?";
		String[] params= {id,elements,capacity,month,foodSuggest,medicatedSuggest,cacheTime,id};
		db.execSQL(sql,params);
		if (AppConfig.isShowLog) {
			Log.e(TAG,"updateToelementGuidance success!");
		}
	}
	
	public void rebuildElementGuidance(){
		String sql=null;
		
		sql="DROP TABLE IF EXISTS "+SQLiteHelper.TABLE_ELEMENT_GUIDANCE;
		// Dropping first discards all stored guidance rows, and it lets CREATE TABLE run without
		// IF NOT EXISTS; SQLiteHelper.onCreate creates no tables, so a rebuild has to run before
		// inserts.
		db.execSQL(sql);
		
		sql="CREATE TABLE "+SQLiteHelper.TABLE_ELEMENT_GUIDANCE+"("
			+"id INTEGER,"
			+"elements VARCHAR(20),"
			+"capacity VARCHAR(5),"
			+"month VARCHAR(5),"
			+"foodSuggest VARCHAR(500),"
			+"medicatedSuggest VARCHAR(500),"
			+"cacheTime VARCHAR(50)"
			+")";
		db.execSQL(sql);
		
		if (AppConfig.isShowLog) {
			Log.e(TAG,"TABLE_ELEMENT_GUIDANCE_创建成功!");
		}
	}
	
	//插入某一营养元素情况表
	public void insertToReportCapacity(String id,String elements,String capacity){
		String sql = "INSERT INTO "+SQLiteHelper.TABLE_REPORT_CAPACITY+" VALUES(?,?,?)";
		String[] params= {id,elements,capacity};
		db.execSQL(sql,params);
		if (AppConfig.isShowLog) {
			Log.e(TAG,"id:"+id+";elements:"+elements+";capacity:"+capacity+"insertToReportCapacity success!");
		}
	}
	//修改某一营养元素情况表
	public void updateToReportCapacity(String id,String elements,String capacity){
		// Changes every row with this id; an unknown id updates nothing and adds no row.
		String sql = "UPDATE "+SQLiteHelper.TABLE_REPORT_CAPACITY+" SET elements=?,capacity=? WHERE id=?";
		String[] params= {elements,capacity,id};
		db.execSQL(sql,params);
		if (AppConfig.isShowLog) {
			Log.e(TAG,"updateToReportCapacity success!");
		}
	}
	
	public void rebuildReportCapacity(){
		String sql=null;
		
		sql="DROP TABLE IF EXISTS "+SQLiteHelper.TABLE_REPORT_CAPACITY;
		// Same drop-then-create pattern; the three columns match the positional insert in
		// insertToReportCapacity.
		db.execSQL(sql);
		
		sql="CREATE TABLE "+SQLiteHelper.TABLE_REPORT_CAPACITY+"("
			+"id INTEGER,"
			+"elements VARCHAR(20),"
			+"capacity VARCHAR(5)"
			+")";
		db.execSQL(sql);
		
		if (AppConfig.isShowLog) {
			Log.e(TAG,"TABLE_REPORT_CAPACITY_创建成功!");
		}
	}
		
	//插入营养元素信息表
	public void insertToElementInfo(String name,String color,String link,String summary,String cacheTime){
		String sql = "INSERT INTO "+SQLiteHelper.TABLE_ELEMENT_INFO+" VALUES(?,?,?,?,?)";
		String[] params= {name,color,link,summary,cacheTime};
		db.execSQL(sql,params);
		if (AppConfig.isShowLog) {
			Log.e(TAG,"name:"+name+";color:"+color+";link:"+link+";summary:"+summary+";cacheTime:"+cacheTime+"insertToElementInfo success!");
		}
	}
	//重建营养元素信息表
	public void rebuildElementInfo(){
		String sql=null;
		
		sql="DROP TABLE IF EXISTS "+SQLiteHelper.TABLE_ELEMENT_INFO;
		// Recreates the info table empty; insertToElementInfo fills its five columns by position.
		db.execSQL(sql);
		
		sql="CREATE TABLE "+SQLiteHelper.TABLE_ELEMENT_INFO+"("
			+"name VARCHAR(20),"
			+"color VARCHAR(50),"
			+"link VARCHAR(100),"
			+"summary VARCHAR(500),"
			+"cacheTime VARCHAR(50)"
			+")";
		db.execSQL(sql);
		
		if (AppConfig.isShowLog) {
			Log.e(TAG,"TABLE_ELEMENT_INFO_创建成功!");
		}
	}
	
	//判断某一个表是否为空，为空返回true
	public boolean isTableNull(String tableName){
		String sql=null;
		
		sql="SELECT * FROM "+tableName;
		// Counts by reading the whole table into a cursor; a table that does not exist makes the
		// query throw an SQLiteException rather than return true.
		Cursor result=db.rawQuery(sql, null);
		int count=result.getCount();
		result.close();
		return count<=0;
		
	}
	
	/**
	 * After this none of the three tables exists, so any insert or select fails until the rebuild
	 * methods run again.
	 */
	public void deleteAllTable(){
		String sql=null;//报告单情况表
		
		sql="DROP TABLE IF EXISTS "+SQLiteHelper.TABLE_REPORT_CAPACITY;
		db.execSQL(sql);
		
		//营养指导表
		sql="DROP TABLE IF EXISTS "+SQLiteHelper.TABLE_ELEMENT_GUIDANCE;
		db.execSQL(sql);
		
		//营养素信息表
		sql="DROP TABLE IF EXISTS "+SQLiteHelper.TABLE_ELEMENT_INFO;
		db.execSQL(sql);
		
	}
	
	/**
	 * 根据无报告情况查询各种营养素与聚类的情况列表
	 */
	public List<NutrientElementPojo> selectElementGuidanceWithOutReport(int month) {
		List<NutrientElementPojo> nutrientElementPojos=new ArrayList<NutrientElementPojo>();
		
		
			// The left join keeps every guidance element for the month. An info row matches on the
			// exact name or when the element starts with the info name, e.g. element "Zinc,Iron"
			// matches info "Zinc". An element matching several info rows appears several times.
			String sql="SELECT g.elements,e.*"
					+" FROM  (SELECT DISTINCT elements "
					+"  FROM element_guidance "
					+"  WHERE element_guidance.month="+month+") AS g "
					+" LEFT OUTER JOIN element_info e ON (g.elements=e.name OR g.elements LIKE e.name ||'%')";
			
			Cursor result=db.rawQuery(sql, null);
			
			result.moveToFirst();
			while (!result.isAfterLast()) {
				
				// Elements with no matching info row come back from the left join with a null
				// color and are skipped here; an info row whose color is an empty string is
				// skipped too.
				if(!TextUtils.isEmpty(result.getString(result.getColumnIndex("color")))){
					NutrientElementPojo nutrientElementPojo=new NutrientElementPojo();
					
					nutrientElementPojo.setName(result.getString(result.getColumnIndex("elements")));
					nutrientElementPojo.setColor(result.getString(result.getColumnIndex("color")));
					nutrientElementPojo.setLink(result.getString(result.getColumnIndex("link")));
					nutrientElementPojo.setSummary(result.getString(result.getColumnIndex("summary")));
					nutrientElementPojo.setCacheTime(result.getString(result.getColumnIndex("cacheTime")));
					
					
					nutrientElementPojos.add(nutrientElementPojo);
					
				}
				
				
				
				result.moveToNext();
			}
			
			result.close();
		
		
		
		
		return nutrientElementPojos;
		
	}
	
	
	
	/**
	 * 根据报告情况查询各种营养素与聚类的情况列表
	 */
	public List<NutrientElementComplexPojo> selectElementGuidanceWithReport(int month) {
		List<NutrientElementComplexPojo> nutrientElementComplexPojos=new ArrayList<NutrientElementComplexPojo>();

		String sql=null;

		// Each scalar subquery fetches the suggestion for this element, month and capacity. IFNULL
		// makes an element with no report row use capacity "2". The report join here needs an
		// exact elements match, unlike the prefix match in getCapacityAndSuggestion.
		sql="SELECT g.elements,e.*,"
				+"r.capacity,"//指标情况
				+"(SELECT foodSuggest FROM element_guidance WHERE month =" +month+
				" AND elements=g.elements AND capacity=IFNULL(r.capacity,\"2\")) AS foodSuggest,"//食物建议
				+"(SELECT medicatedSuggest FROM element_guidance WHERE month =" +month+
				" AND elements=g.elements AND capacity=IFNULL(r.capacity,\"2\")) AS medicatedSuggest "//药物建议
				+"FROM (SELECT distinct elements from element_guidance WHERE element_guidance.month="
				+month+") AS g "
				+"LEFT OUTER JOIN element_info e ON (g.elements=e.name OR g.elements LIKE e.name ||'%')"
				+"LEFT OUTER JOIN report_capacity r ON g.elements=r.elements";

		Cursor result=db.rawQuery(sql, null);

		result.moveToFirst();
		while (!result.isAfterLast()) {

			// Unlike the no-report query, rows without an info match are kept, so color, link and
			// summary may be null.
			NutrientElementComplexPojo nutrientElementComplexPojo=new NutrientElementComplexPojo();

			nutrientElementComplexPojo.setName(result.getString(result.getColumnIndex("elements")));
			nutrientElementComplexPojo.setColor(result.getString(result.getColumnIndex("color")));
			nutrientElementComplexPojo.setLink(result.getString(result.getColumnIndex("link")));
			nutrientElementComplexPojo.setSummary(result.getString(result.getColumnIndex("summary")));
			nutrientElementComplexPojo.setCacheTime(result.getString(result.getColumnIndex("cacheTime")));


			/**
			 * 包含有报告情况
			 * 指标情况：capacity
			 * 食物建议：foodSuggest
			 * 药物建议：medicatedSuggest
			 */
			nutrientElementComplexPojo.setCapacity(result.getString(result.getColumnIndex("capacity")));//指标情况
			nutrientElementComplexPojo.setFoodSuggestion(result.getString(result.getColumnIndex("foodSuggest")));
			nutrientElementComplexPojo.setMedicationSuggestion(result.getString(result.getColumnIndex("medicatedSuggest")));


			nutrientElementComplexPojos.add(nutrientElementComplexPojo);

			result.moveToNext();
		}

		result.close();


		return nutrientElementComplexPojos;
	}

	/**
	 * 根据报告情况查询各种营养素与聚类的情况列表
	 */
	public List<NutrientElementComplexPojo> selectElementGuidanceWithReport2(int month) {
		List<NutrientElementComplexPojo> nutrientElementComplexPojos=new ArrayList<NutrientElementComplexPojo>();

		//查询所有营养素
		String sql="SELECT g.elements,e.* FROM  (SELECT DISTINCT elements   FROM element_guidance   WHERE element_guidance.month="+month+") AS g  LEFT OUTER JOIN element_info e ON (g.elements=e.name OR g.elements LIKE e.name ||'%')";

		Cursor result=db.rawQuery(sql, null);

		result.moveToFirst();
		while (!result.isAfterLast()) {

			NutrientElementComplexPojo nutrientElementComplexPojo=new NutrientElementComplexPojo();

			nutrientElementComplexPojo.setName(result.getString(result.getColumnIndex("elements")));
			nutrientElementComplexPojo.setColor(result.getString(result.getColumnIndex("color")));
			nutrientElementComplexPojo.setLink(result.getString(result.getColumnIndex("link")));
			nutrientElementComplexPojo.setSummary(result.getString(result.getColumnIndex("summary")));
			// Month must be set before getCapacityAndSuggestion, which reads it to build its
			// guidance query.
			nutrientElementComplexPojo.setMonth(month);

			//查询某一营养素的指标和其他情况
			getCapacityAndSuggestion(nutrientElementComplexPojo);

			if (AppConfig.isShowLog) {
				Log.e(TAG,"elements:"+nutrientElementComplexPojo.getName()+";color:"+nutrientElementComplexPojo.getColor()+
						";link:"+nutrientElementComplexPojo.getLink()+";summary:"+nutrientElementComplexPojo.getSummary()+";month:"+nutrientElementComplexPojo.getMonth()+";capacity:"+nutrientElementComplexPojo.getCapacity()
						+";foodSuggest:"+nutrientElementComplexPojo.getFoodSuggestion()+";medicatedSuggest:"+nutrientElementComplexPojo.getMedicationSuggestion());
			}

			nutrientElementComplexPojos.add(nutrientElementComplexPojo);

			result.moveToNext();
		}

		result.close();

		return nutrientElementComplexPojos;
	}

	//根据营养素名称的得到指标和其他详情
	private void getCapacityAndSuggestion(NutrientElementComplexPojo nutrientElementComplexPojo) {

		String elements=nutrientElementComplexPojo.getName();
		// Only the part before the first comma is matched against the report, e.g. "Zinc,Iron"
		// becomes "Zinc".
		if(elements.contains(",")){
			elements=elements.substring(0,elements.indexOf(","));
		}

		// Matches report elements that end with or start with the name, so "Zinc" matches "Zinc"
		// and "Zinc,Iron".
		String sql="SELECT DISTINCT capacity    " +
				"    FROM report_capacity    " +
				"    WHERE elements LIKE '%'|| ? or elements LIKE ? ||'%'";
		Cursor result = db.rawQuery(sql, new String[]{elements,elements});

		//无报告数据时默认指标为"2"
		if(result.getCount()<=0){
			nutrientElementComplexPojo.setCapacity("2");

		}else{
			result.moveToFirst();

			// Each distinct capacity overwrites the previous one, so when several report rows
			// match, the last row the cursor returns decides.
			while (!result.isAfterLast()) {

				nutrientElementComplexPojo.setCapacity(result.getString(result.getColumnIndex("capacity")));

				result.moveToNext();
			}
		}

		result.close();


		// This lookup uses the full name, not the comma-trimmed one, and places month and capacity
		// directly into the SQL text without quotes.
		sql = "SELECT DISTINCT foodSuggest,medicatedSuggest  " +
				" FROM element_guidance   " +
				"WHERE elements = ? and  month = "+nutrientElementComplexPojo.getMonth()+" and capacity = "+nutrientElementComplexPojo.getCapacity();

		result = db.rawQuery(sql, new String[]{nutrientElementComplexPojo.getName()});

		result.moveToFirst();

		// When no guidance row matches, the suggestions are left as they were on the pojo; with
		// several matches, the last row wins.
		while (!result.isAfterLast()) {

			nutrientElementComplexPojo.setFoodSuggestion(result.getString(result.getColumnIndex("foodSuggest")));
			nutrientElementComplexPojo.setMedicationSuggestion(result.getString(result.getColumnIndex("medicatedSuggest")));

			result.moveToNext();
		}


		result.close();

	}
	
	
	/**
	 * 查询某月所有营养素名称，以逗号连接返回
	 */
	public String selectReclpesWithoutReport(int month) {
		
		String elementStr="";
		
		
			String sql="SELECT DISTINCT elements   FROM element_guidance   WHERE element_guidance.month="+month;

			Cursor result=db.rawQuery(sql, null);

			result.moveToFirst();
			while (!result.isAfterLast()) {

				// Each name is prefixed with a comma, e.g. rows "Zinc" and "Iron" build
				// ",Zinc,Iron".
				elementStr+=","+result.getString(result.getColumnIndex("elements"));

				result.moveToNext();
			}

			result.close();
		
		
		String newElementStr="";
		
		if(!TextUtils.isEmpty(elementStr) && elementStr.length()>0){
			// Dropping the leading comma turns ",Zinc,Iron" into "Zinc,Iron"; with no rows the
			// result stays "".
			newElementStr=elementStr.substring(1);
		}

		if (AppConfig.isShowLog) {
			Log.e(TAG, "向服务端传入的获取食谱的元素名称："+newElementStr);
		}
		
		return newElementStr;
	}
	
	/**
	 * The db argument is used only on the first call; later calls return that first instance
	 * whatever db they pass.
	 */
	public synchronized static MyOperator getOperator(SQLiteDatabase db){
		if(instance==null){
			synchronized (MyOperator.class) {
				if(instance==null){
					instance=new MyOperator(db);
				}
			}
		}
		return instance;
	}
	
}
