/*
 * Base class for every DAO here. It keeps the SQLite file on external storage and copies it there
 * from a bundled raw resource on first use; it also offers generic insert, update and script
 * execution. Every operation gets a fresh connection from openDatabase and closes it itself, so no
 * connection outlives a call. The schema arrives with the copied file, so onCreate and onUpgrade
 * do nothing.
 */
package com.telnorel.android.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.Base;
import com.telnorel.android.util.StringSplitter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据库帮助类：打开数据库连接和关闭数据库连接
 *  
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private Context context;
	private static final String storageDir = Environment.getExternalStorageDirectory() + "/telnorel/";
	/**
	 * This is sampled once in the constructor. If storage was unmounted then, openDatabase returns
	 * null for the lifetime of this instance, even after the storage is remounted.
	 */
	private boolean mounted = false;
	
	public DatabaseHelper(Context context) {
		super(context, "telnorel.db", null, 1);
		this.context = context;
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			mounted = false;
		} else {
			mounted = true;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 插入方法
	 * @param table
	 * @param base
	 * @return
	 */
	public final long insert(String table, Base base) {
		// insertOrThrow errors are caught and logged. The caller gets 0 both when the database is
		// unavailable and when the insert fails; otherwise it gets the new row id.
		ContentValues values = base.getContentValues(base);
		SQLiteDatabase database = openDatabase();
		if (database == null) {
			return 0;
		}
		long id = 0;
		try {
			id = database.insertOrThrow(table, null, values);
		} catch(Exception e) {
			e.printStackTrace();			
		}
		database.close();
		return id;
	}
	
	/**
	 * 更新方法
	 * @param table
	 * @param base
	 * @return
	 */
	public final long update(String table, Base base) {
		SQLiteDatabase database = openDatabase();
		if (database == null) {
			return 0;
		}
		ContentValues values = base.getContentValues(base);
		// Rows are matched on the id column, so base.getId() must be non-null or intValue throws.
		// The returned value is the count of rows changed, not an id.
		long id = database.update(table, values, " id = ?", new String[]{Integer.toString(base.getId().intValue())});
		database.close();
		return id;
	}
	
	/**
	* 数据库存储在SD卡(/telnorel/telnorel.db)，
	* 不存在时从资源文件复制<P>
	* 读取(或创建)
	*/
	public final SQLiteDatabase openDatabase() {
		if (!mounted) {
			return null;
		}
		
		String state = Environment.getExternalStorageState();
		SQLiteDatabase database = null;
		// The state is checked again because it can change after construction. If storage is
		// unmounted now, the internal path of this helper's own telnorel.db is opened instead.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			try {
				String dbfile = storageDir + "telnorel.db";
				/*********************
				 * 文件目录处理
				 *********************/
				File file = new File(storageDir);
				// mkdir creates only the last directory level, and the chmod runs only when the
				// directory is created here.
				if (!file.exists()) {
					file.mkdir();
					String command = "chmod 777 " + file.getAbsolutePath();
					Runtime runtime = Runtime.getRuntime();
					runtime.exec(command);
				}
				//如果数据库文件不存在，则从资源文件写入
				file = new File(dbfile);
				// On first run the bundled database is streamed onto storage in 1024-byte chunks.
				if (!file.exists()) {
					InputStream inputStream = null;
					FileOutputStream fileOutputStream = null;
					boolean copied = false;
					try {
						inputStream = new BufferedInputStream(context.getResources().openRawResource(R.raw.telnorel));
			            fileOutputStream = new FileOutputStream(dbfile);//需要写在SD卡的文件路径
						int len = 0;//读取的长度
						byte[] buff = new byte[1024];
						while ((len = inputStream.read(buff)) != -1) {
							fileOutputStream.write(buff, 0, len); 
						}
						fileOutputStream.flush();
						fileOutputStream.close();
						copied = true;
					} finally {
						//复制失败时不留下不完整的文件
						if (fileOutputStream != null) {
							try {
								fileOutputStream.close();
							} catch (IOException e) {
							}
						}
						// Because the partial file is deleted, the next call sees no file and
						// tries the copy again instead of opening a truncated database.
						if (!copied) {
							file.delete();
						}
						if (inputStream != null) {
							inputStream.close();
						}
					}
				}

				/*********************
				 * end
				 *********************/
				
				database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			} catch(Exception e) {
				// Any failure in directory setup, copying or opening ends as null, which every
				// caller treats as no database.
				e.printStackTrace();
				database = null;
			}
		} else {
			database = SQLiteDatabase.openOrCreateDatabase(getReadableDatabase().getPath(), null);
		}
		return database;
	}

	public final void executeScript(String script) {
		SQLiteDatabase database = openDatabase();
		if (database == null) {
			return;
		}
		// The script is broken at ';' and each piece runs as its own statement with the terminator
		// restored. There is no transaction, so a statement that throws leaves the earlier ones
		// applied.
		String[] arraySQL = StringSplitter.splitTokens(script, ";");
		for (String sql : arraySQL) {
			database.execSQL(sql + ";");
		}
		database.close();
	}
}
