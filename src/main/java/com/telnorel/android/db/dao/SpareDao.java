package com.telnorel.android.db.dao;

import android.content.Context;

public final class SpareDao extends DatabaseHelper {

	public SpareDao(Context context) {
		super(context);
	}
}
