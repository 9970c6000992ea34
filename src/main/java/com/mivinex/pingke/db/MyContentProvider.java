package com.mivinex.pingke.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

/**
 * Content provider for the com.mivinex.qclx authority. Each table has a collection path and a "/#"
 * single-row path. Every operation catches its own exceptions and returns 0 or null instead of
 * throwing.
 */
public class MyContentProvider extends ContentProvider {

	/**
	 * Created lazily by getDbManager and reused by all later calls.
	 */
	private CallDeskDbHelper dbManager = null;
	private static UriMatcher uriMatcher = null;
	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.mivinex.qclx", "style_detail", 1);
		uriMatcher.addURI("com.mivinex.qclx", "style_detail" + "/#", 2);
		uriMatcher.addURI("com.mivinex.qclx", "style_detail" + "/*", 3);
		uriMatcher.addURI("com.mivinex.qclx", "lazy_info", 4);
		uriMatcher.addURI("com.mivinex.qclx", "lazy_info" + "/#", 5);
		uriMatcher.addURI("com.mivinex.qclx", "mark_message", 6);
		uriMatcher.addURI("com.mivinex.qclx", "mark_message" + "/#", 7);
        uriMatcher.addURI("com.mivinex.qclx", "picture_info", 8);
        uriMatcher.addURI("com.mivinex.qclx", "picture_info" + "/#", 9);
        uriMatcher.addURI("com.mivinex.qclx", "software", 10);
        uriMatcher.addURI("com.mivinex.qclx", "software" + "/#", 11);
	}
	
	/**
	 * Fetches the instance from CallDeskDbHelper.getInstance on first use and caches it. onCreate
	 * and every operation go through here.
	 */
	private CallDeskDbHelper getDbManager() {
		if(dbManager == null) {
			dbManager = CallDeskDbHelper.getInstance(getContext());
		}
		return dbManager;
	}
	
	/**
	 * Returns the number of rows deleted. It returns 0 when the URI matches no case, which
	 * includes code 3 and UriMatcher.NO_MATCH.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		try{
			CallDeskDbHelper dbManager = getDbManager();
			switch(uriMatcher.match(uri)) {
			case 1:
				count = dbManager.delete2("style_detail", selection, selectionArgs);
				break;
			case 2:
				// For a single-row URI, a non-empty selection gets " AND " appended and is placed
				// before the _id test. For example, selection "type = 1" with style_detail/7
				// becomes "type = 1 AND _id = 7". A null selection gives just "_id = 7", and so
				// does an empty one, because it gets no " AND " and adds nothing.
				if(!TextUtils.isEmpty(selection)) {
					selection = selection + " AND ";
				}
				// getPathSegments().get(1) is the segment after the table name, made of digits
				// because the "/#" pattern matched.
				String whereClause = BaseColumns._ID + " = " + uri.getPathSegments().get(1);
				if(selection == null) {
					count = dbManager.delete2("style_detail", whereClause, selectionArgs);
				}else {
					whereClause = selection + whereClause;
					count = dbManager.delete2("style_detail", whereClause, selectionArgs);
				}
				break;
			case 4:
				count = dbManager.delete2("lazy_info", selection, selectionArgs);
				break;
			case 5:
				if(!TextUtils.isEmpty(selection)) {
					selection = selection + " AND ";
				}
				whereClause = BaseColumns._ID + " = " + uri.getPathSegments().get(1);
				if(selection == null) {
					count = dbManager.delete2("lazy_info", whereClause, selectionArgs);
				}else {
					whereClause = selection + whereClause;
					count = dbManager.delete2("lazy_info", whereClause, selectionArgs);
				}
				break;
			case 6:
				count = dbManager.delete2("mark_message", selection, selectionArgs);
				break;
			// Same selection and _id merging as code 2, here for mark_message. Codes 9 and 11
			// repeat it for picture_info and software.
			case 7:
				if(!TextUtils.isEmpty(selection)) {
					selection = selection + " AND ";
				}
				whereClause = BaseColumns._ID + " = " + uri.getPathSegments().get(1);
				if(selection == null) {
					count = dbManager.delete2("mark_message", whereClause, selectionArgs);
				}else {
					whereClause = selection + whereClause;
					count = dbManager.delete2("mark_message", whereClause, selectionArgs);
				}
				break;
			case 8:
				count = dbManager.delete2("picture_info", selection, selectionArgs);
				break;
			case 9:
				if(!TextUtils.isEmpty(selection)) {
					selection = selection + " AND ";
				}
				whereClause = BaseColumns._ID + " = " + uri.getPathSegments().get(1);
				if(selection == null) {
					count = dbManager.delete2("picture_info", whereClause, selectionArgs);
				}else {
					whereClause = selection + whereClause;
					count = dbManager.delete2("picture_info", whereClause, selectionArgs);
				}
				break;
			case 10:
				count = dbManager.delete2("software", selection, selectionArgs);
				break;
			case 11:
				if(!TextUtils.isEmpty(selection)) {
					selection = selection + " AND ";
				}
				whereClause = BaseColumns._ID + " = " + uri.getPathSegments().get(1);
				if(selection == null) {
					count = dbManager.delete2("software", whereClause, selectionArgs);
				}else {
					whereClause = selection + whereClause;
					count = dbManager.delete2("software", whereClause, selectionArgs);
				}
				break;
			}
			// Observers are told only when at least one row was removed. The notification uses the
			// request URI, so a single-row delete notifies that row's URI.
			if(count > 0) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * Returns null for every URI; no MIME types are reported.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Collection codes and single-row codes insert alike. Any id segment in a "/#" URI is ignored,
	 * and the table assigns the row id.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri ret = null;
		try{
			CallDeskDbHelper dbManager = getDbManager();
			// rowId stays -1 when the URI matches no case, which skips the change notification
			// below.
			long rowId = -1;
			String path = null;
			switch(uriMatcher.match(uri)) {
			case 1:
			case 2:
				rowId = dbManager.insert2("style_detail", values);
				// path is the table helper's content Uri constant, used only to build the returned
				// Uri.
				path = StyleDetailDbHelper.STYLE_DETAIL_URI.toString();
				break;
			case 4:
			case 5:
				rowId = dbManager.insert2("lazy_info", values);
				path = LazyInfoTableHelper.CONTENT_URI.toString();
				break;
			case 6:
			case 7:
				rowId = dbManager.insert2("mark_message", values);
				path = MarkMessageTableHelper.MARK_MESSAGE_URI.toString();
				break;
			case 8:
			case 9:
			    rowId = dbManager.insert2("picture_info", values);
			    path = PictureInfoDbHelper.CONTENT_URI.toString();
			    break;
            case 10:
            case 11:
                rowId = dbManager.insert2("software", values);
                path = SoftwareDbHelper.CONTENT_URI.toString();
                break;
			}
			if(rowId > -1) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
			// The result is path + "/#" + rowId, built even when rowId is -1. For example, a
			// software insert with row id 12 ends in "/#12". Uri.parse reads the text after '#' as
			// the fragment, so the id sits in the fragment, not in a path segment.
			ret = Uri.parse(path + "/#" + rowId);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns true only when a manager is already cached. Otherwise it fetches one through
	 * getDbManager and returns false.
	 */
	@Override
	public boolean onCreate() {
		if(dbManager != null) {
			return true;
		}
		getDbManager();
		return false;
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor c = null;
		try{
			CallDeskDbHelper dbManager = getDbManager();
			String whereClause = null;
			switch(uriMatcher.match(uri)) {
			case 1:
				c = dbManager.getReadableDatabase().query("style_detail", projection, selection, selectionArgs, null, null, sortOrder, null);
				break;
			case 2:
				if(!TextUtils.isEmpty(selection)) {
					selection = selection + " AND ";
				}
				whereClause = BaseColumns._ID + " = " + uri.getPathSegments().get(1);
				if(selection == null) {
					c = dbManager.getReadableDatabase().query(
							"style_detail", projection,
							whereClause, selectionArgs, null, null, sortOrder, null);
				}else {
					whereClause = selection + whereClause;
					c = dbManager.getReadableDatabase().query(
							"style_detail", projection,
							whereClause, selectionArgs, null, null, sortOrder, null);
				}
				break;
			case 3:
				// Serves two fixed views: the segment "new" selects rows whose type has bit 32
				// set, and "integral" selects those with bit 64 set. Any other segment leaves the
				// cursor null. projection, selection, selectionArgs and sortOrder are all ignored
				// on this path.
				String style = uri.getPathSegments().get(1);
				if ("new".equals(style)) {
				    // SQLite binds & tighter than =, so "sd.type & 32 = 32" tests that bit. The
				    // LEFT JOIN keeps style rows that have no style_order entry of the same type.
				    // Their order_index is NULL, which SQLite sorts before other values in
				    // ascending order.
				    String newStyleSql = String
		                    .format("SELECT * FROM style_detail sd LEFT JOIN style_order so ON ((sd.server_id = so.server_id) AND (so.type = %d)) WHERE sd.type & %d = %d ORDER BY so.order_index ",
		                            32, 32, 32);
				    c = dbManager.rawQuery2(newStyleSql);
				} else if ("integral".equals(style)) {
				    String integralStyleSql = String
	                        .format("SELECT * FROM style_detail sd LEFT JOIN style_order so ON ((sd.server_id = so.server_id) AND (so.type = %d)) WHERE sd.type & %d = %d ORDER BY so.order_index ",
	                                64, 64, 64);
				    c = dbManager.rawQuery2(integralStyleSql);
	            }
				break;
			case 4:
				c = dbManager.getReadableDatabase().query("lazy_info", projection, selection, selectionArgs, null, null, sortOrder, null);
				break;
			case 5:
				if(!TextUtils.isEmpty(selection)) {
					selection = selection + " AND ";
				}
				whereClause = BaseColumns._ID + " = " + uri.getPathSegments().get(1);
				if(selection == null) {
					c = dbManager.getReadableDatabase().query(
							"lazy_info", projection,
							whereClause, selectionArgs, null, null, sortOrder, null);
				}else {
					whereClause = selection + whereClause;
					c = dbManager.getReadableDatabase().query(
							"lazy_info", projection,
							whereClause, selectionArgs, null, null, sortOrder, null);
				}
				break;
			case 6:
				c = dbManager.getReadableDatabase().query("mark_message", projection, selection, selectionArgs, null, null, sortOrder, null);
				break;
			case 7:
				if(!TextUtils.isEmpty(selection)) {
					selection = selection + " AND ";
				}
				whereClause = BaseColumns._ID + " = " + uri.getPathSegments().get(1);
				if(selection == null) {
					c = dbManager.getReadableDatabase().query(
							"mark_message", projection,
							whereClause, selectionArgs, null, null, sortOrder, null);
				}else {
					whereClause = selection + whereClause;
					c = dbManager.getReadableDatabase().query(
							"mark_message", projection,
							whereClause, selectionArgs, null, null, sortOrder, null);
				}
				break;
			case 8:
			    c = dbManager.getReadableDatabase().query("picture_info", projection, selection, selectionArgs, null, null, sortOrder, null);
			    break;
			case 9:
			    if(!TextUtils.isEmpty(selection)) {
                    selection = selection + " AND ";
                }
                whereClause = BaseColumns._ID + " = " + uri.getPathSegments().get(1);
                if(selection == null) {
                    c = dbManager.getReadableDatabase().query(
                    		"picture_info", projection,
                            whereClause, selectionArgs, null, null, sortOrder, null);
                }else {
                    whereClause = selection + whereClause;
                    c = dbManager.getReadableDatabase().query(
                    		"picture_info", projection,
                            whereClause, selectionArgs, null, null, sortOrder, null);
                }
			    break;
			case 10:
                c = dbManager.getReadableDatabase().query("software", projection, selection, selectionArgs, null, null, sortOrder, null);
                break;
            case 11:
                if(!TextUtils.isEmpty(selection)) {
                    selection = selection + " AND ";
                }
                whereClause = BaseColumns._ID + " = " + uri.getPathSegments().get(1);
                if(selection == null) {
                    c = dbManager.getReadableDatabase().query(
                            "software", projection,
                            whereClause, selectionArgs, null, null, sortOrder, null);
                }else {
                    whereClause = selection + whereClause;
                    c = dbManager.getReadableDatabase().query(
                            "software", projection,
                            whereClause, selectionArgs, null, null, sortOrder, null);
                }
                break;
			}
			// Registering the request URI lets this cursor be notified when a later write calls
			// notifyChange for that URI.
			if(c != null) {                     
				c.setNotificationUri(getContext().getContentResolver(), uri);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * Returns the number of rows changed, or 0 for unmatched URIs including code 3. Single-row
	 * codes restrict the update with the same selection and _id merging as delete and query.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		try{
			CallDeskDbHelper dbManager = getDbManager();
			switch(uriMatcher.match(uri)) {
			case 1:
				count = dbManager.update2(
						"style_detail", values,
						selection, selectionArgs);
				break;
			case 2:
				if(!TextUtils.isEmpty(selection)) {
					selection = selection + " AND ";
				}
				String whereClause = BaseColumns._ID + " = " + uri.getPathSegments().get(1);
				if(selection == null) {
					count = dbManager.update2(
							"style_detail", values,
							whereClause, selectionArgs);
				}else {
					whereClause = selection + whereClause;
					count = dbManager.update2(
							"style_detail", values,
							whereClause, selectionArgs);
				}
				break;
			case 4:
				count = dbManager.update2(
						"lazy_info", values,
						selection, selectionArgs);
				break;
			case 5:
				if(!TextUtils.isEmpty(selection)) {
					selection = selection + " AND ";
				}
				whereClause = BaseColumns._ID + " = " + uri.getPathSegments().get(1);
				if(selection == null) {
					count = dbManager.update2(
							"lazy_info", values,
							whereClause, selectionArgs);
				}else {
					whereClause = selection + whereClause;
					count = dbManager.update2(
							"lazy_info", values,
							whereClause, selectionArgs);
				}
				break;
			case 6:
				count = dbManager.update2(
						"mark_message", values,
						selection, selectionArgs);
				break;
			case 7:
				if(!TextUtils.isEmpty(selection)) {
					selection = selection + " AND ";
				}
				whereClause = BaseColumns._ID + " = " + uri.getPathSegments().get(1);
				if(selection == null) {
					count = dbManager.update2(
							"mark_message", values,
							whereClause, selectionArgs);
				}else {
					whereClause = selection + whereClause;
					count = dbManager.update2(
							"mark_message", values,
							whereClause, selectionArgs);
				}
				break;
			case 8:
			    count = dbManager.update2(
			    		"picture_info", values,
                        selection, selectionArgs);
			    break;
			case 9:
			    if(!TextUtils.isEmpty(selection)) {
                    selection = selection + " AND ";
                }
                whereClause = BaseColumns._ID + " = " + uri.getPathSegments().get(1);
                if(selection == null) {
                    count = dbManager.update2(
                    		"picture_info", values,
                            whereClause, selectionArgs);
                }else {
                    whereClause = selection + whereClause;
                    count = dbManager.update2(
                    		"picture_info", values,
                            whereClause, selectionArgs);
                }
			    break;
			case 10:
                count = dbManager.update2(
                        "software", values,
                        selection, selectionArgs);
                break;
            case 11:
                if(!TextUtils.isEmpty(selection)) {
                    selection = selection + " AND ";
                }
                whereClause = BaseColumns._ID + " = " + uri.getPathSegments().get(1);
                if(selection == null) {
                    count = dbManager.update2(
                            "software", values,
                            whereClause, selectionArgs);
                }else {
                    whereClause = selection + whereClause;
                    count = dbManager.update2(
                            "software", values,
                            whereClause, selectionArgs);
                }
                break;
			}
			// Notifies only when at least one row changed, using the request URI as in delete.
			if(count > 0) {
				getContext().getContentResolver().notifyChange(uri, null);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return count;
	}
}
