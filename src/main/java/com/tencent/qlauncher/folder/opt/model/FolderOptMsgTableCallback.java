/*
 * Schema callback for the folder_opt_msg table. For the FolderOptMsg entity, onUpgrade runs the
 * statements that add the pri column when the stored version is below 2. onDowngrade and
 * onSchemaChanged only return false.
 */
package com.tencent.qlauncher.folder.opt.model;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tencent.component.db.DbManager;
import com.tencent.component.db.callback.TableCallback;

public class FolderOptMsgTableCallback implements TableCallback
{
	private static final String TAG = FolderOptMsgTableCallback.class.getSimpleName();
	
	/**
	 * Run in array order when the stored version is below 2.
	 */
	public static final String[] UPDATE_FOLDER_OPT_MSG_TABLE_TO_VERSION_2 = 
		{
			"ALTER TABLE " + FolderOptMsg.TABLE_NAME + " ADD COLUMN " + FolderOptMsg.COLUMN_PRI + " INTEGER;"
		};

	@Override
	public boolean onDowngrade(DbManager dbManager, Class entityClass,
			int oldVersion, int newVersion)
	{
		return false;
	}

	@Override
	public boolean onUpgrade(DbManager dbManager, Class entityClass,
			int oldVersion, int newVersion)
	{
		boolean bChanged = false;
		String className = entityClass.getName();
		// Any other entity class returns false without touching the database.
		if (TextUtils.equals(className, FolderOptMsg.class.getName()))
		{
			try
			{
				SQLiteDatabase db = dbManager.getDatabase();
				// Going from version 1 to 2 runs the ALTER once; from version 2 or higher nothing
				// runs, but the method still returns true.
				if (oldVersion < 2)
				{
					for (String sql : UPDATE_FOLDER_OPT_MSG_TABLE_TO_VERSION_2)
					{
						db.execSQL(sql);
					}
				}
			} catch (SQLException e)
			{
				e.printStackTrace();
			}
			// the table is reported as handled even when a statement failed
			bChanged = true;
		}
		return bChanged;
	}

	@Override
	public boolean onSchemaChanged(DbManager dbManager, Class entityClass,
			int version)
	{
		return false;
	}

}
