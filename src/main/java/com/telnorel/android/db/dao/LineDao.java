/*
 * Adds nothing to DatabaseHelper; it only passes the given context to its constructor.
 */
package com.telnorel.android.db.dao;

import android.content.Context;

public final class LineDao extends DatabaseHelper {

	public LineDao(Context context) {
		super(context);
	}
}
