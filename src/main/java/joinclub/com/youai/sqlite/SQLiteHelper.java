/*
 * Opens the youai.db database at version 1 and defines the names of the three tables MyOperator
 * builds and queries. onCreate makes no tables and onUpgrade drops all three, so MyOperator's
 * rebuild methods must run before the tables are used.
 */
package joinclub.com.youai.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteHelper extends SQLiteOpenHelper{
	private final String TAG=getClass().getSimpleName();
	
	private static SQLiteHelper instance;
	
	private static final String DATABASE_NAME="youai.db";
	private static final int DATABASE_VERSION=1;
	
	public static final String TABLE_REPORT_CAPACITY="report_capacity";
	public static final String TABLE_ELEMENT_GUIDANCE="element_guidance";
	public static final String TABLE_ELEMENT_INFO="element_info";
	
	public SQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	//表由MyOperator的rebuild方法创建
	@Override
	public void onCreate(SQLiteDatabase db) {
	}
	
	/**
	 * After the drops, onCreate adds nothing back, so the tables stay absent until rebuilt.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = null;
		
		//报告单情况表
		sql="DROP TABLE IF EXISTS "+TABLE_REPORT_CAPACITY;
		db.execSQL(sql);
		
		//营养指导表
		sql="DROP TABLE IF EXISTS "+TABLE_ELEMENT_GUIDANCE;
		db.execSQL(sql);
		
		//营养素信息表
		sql="DROP TABLE IF EXISTS "+TABLE_ELEMENT_INFO;
		db.execSQL(sql);
		
		onCreate(db);
		Log.e(TAG,"数据库已经更新!");
		
	}
	
	public synchronized static SQLiteHelper getHelper(Context context){
		// The singleton keeps the application context rather than the caller's context.
		context=context.getApplicationContext();
		if(instance==null){
			synchronized (SQLiteHelper.class) {
				if(instance==null){
					instance=new SQLiteHelper(context);
				}
				
			}
		}
		return instance;
	}
	

}
