/*
 * Packs a kind tag and three untyped slots into one object whose constructor decides what the
 * slots hold, so one class serves unrelated jobs: bitmap decoding and image-type sniffing from a
 * ByteBuffer, rewindable stream or file descriptor (kinds 8, 9, 10), PlayQueue insert, query and
 * delete (kind 0), a lazily created permissions fragment (kind 4), a WebDAV response summary (kind
 * 11), a Glide drawable transform and a store-launch result callback. Only decodeBitmap and
 * getImageType branch on kind; the other methods cast the slots directly, so calling one on a
 * holder built for another purpose fails with a cast or null error.
 */
package app.dao;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.fragment.app.FragmentManager;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ss.android.socialbase.downloader.e.dl;
import com.tbruyelle.rxpermissions2.RxPermissionsFragment;
import com.thegrizzlylabs.sardineandroid.model.Propstat;
import com.thegrizzlylabs.sardineandroid.model.Resourcetype;
import com.thegrizzlylabs.sardineandroid.model.Response;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import com.ss.android.downloadlib.AdEventHandler;

import org.json.JSONObject;
import org.w3c.dom.Element;

import app.callback2.AppContextProvider;
import deeplink.DeepLinkConfig;
import app.entity.PlayQueueEntity;
import app.router.intercept.InstallOptimiseInterceptor;
import listener.DownloadListener;
import applink.ClickRequest;
import option.ImageHeaderParserUtils;
import option.Options;
import permission.PermissionHelper;
import pool.ArrayPool;
import pool.BitmapPool;
import task.TaskRunner;
import app.image.transform.GifBufferTransform;
import app.image.transform.RotateTransform;
import app.image.transform.Transformation;
import util.ByteBufferInputStream;
import util.ByteBufferUtil;
import java.io.InputStream;
import util.Preconditions;
import util2.WebDavUtils;
import webdav.RequestInfo;

import yyzd.musicplayer.db.room.AppDatabase_Impl;

public final class MultiTypeHolder
	implements TaskRunner, Transformation
{

	/**
	 * Set by every constructor and never changed; decodeBitmap and getImageType switch on it to
	 * decide how to read the slots.
	 */
	public final int kind;
	/**
	 * Untyped slot whose content depends on kind, e.g. the stream rewinder for kind 9, the array
	 * pool for kind 10, the database for kind 0.
	 */
	public  Object primary;

	public  Object secondary;

	public  Object tertiary;

	/**
	 * Leaves all three slots null under kind 6.
	 */
	public MultiTypeHolder() {
		this.kind = 6;
	}

	private void releaseResources() {
	}

	private void clearResources() {
	}

	public Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
		switch (kind) {
			case 8:
				// Kind 8 reads a ByteBuffer from primary, which only the four-argument constructor
				// can supply.
				ByteBuffer byteBuffer = (ByteBuffer) this.primary;
				byteBuffer = ByteBufferUtil.toStream(byteBuffer);
				ByteBufferInputStream asStream = new ByteBufferInputStream(byteBuffer);
				return BitmapFactory.decodeStream(asStream, null, options);
			case 9:
				InputStreamRewinder source = (InputStreamRewinder) this.primary;
				RecyclableBufferedInputStream bis = (RecyclableBufferedInputStream) source.rewindAndGet();
				// reset returns the buffered stream to its marked position, so decoding starts
				// from the marked data rather than wherever an earlier reader such as getImageType
				// stopped.
				bis.reset();
				return BitmapFactory.decodeStream(bis, null, options);

			default:
				// Any kind other than 8 or 9 lands here and reads tertiary as a
				// ParcelFileDescriptorRewinder, the layout the kind-10 constructor builds.
				return BitmapFactory.decodeFileDescriptor(((ParcelFileDescriptorRewinder) this.tertiary).rewindAndGet().getFileDescriptor(), null, options);
		}
	}

	/**
	 * Builds one DELETE with a placeholder per id, e.g. ids [5, 7] give IN (?,?) with 5 bound at
	 * index 1 and 7 at index 2, then runs it in a transaction and returns the number of PlayQueue
	 * rows removed. Needs the kind-0 layout with the database in primary.
	 */
	public int deleteByAudioIds(List ids) {
		AppDatabase_Impl database = (AppDatabase_Impl) primary;
		database.assertNotSuspendingTransaction();
		StringBuilder transition = StringUtil.newStringBuilder();
		transition.append("\n");
		transition.append("    DELETE FROM PlayQueue");
		transition.append("\n");
		transition.append("    WHERE audio_id IN (");
		StringUtil.appendPlaceholders(transition, ids.size());
		transition.append(")");
		transition.append("\n");
		transition.append("  ");
		String _sql = transition.toString();
		SupportSQLiteStatement _stmt = database.compileStatement(_sql);
		int _argIndex = 1;

		// Entries are unboxed, so a null id throws NullPointerException while binding, before the
		// transaction begins and before any row is touched.
		for (Long next : (List<Long>)ids) {
			_stmt.bindLong(_argIndex, next.longValue());
			_argIndex++;
		}

		database.beginTransaction();
		int result;

		// The count is returned only if no exception escapes; endTransaction in finally rolls back
		// whenever setTransactionSuccessful was skipped.
		try {
			result = _stmt.executeUpdateDelete();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}

		return result;
	}

	/**
	 * Returns the permissions fragment, creating and attaching it on the first call and caching it
	 * in primary; synchronized so two concurrent first calls on this holder can't both create one.
	 * Needs the kind-4 layout: helper in tertiary, FragmentManager in secondary.
	 */
	public RxPermissionsFragment getRxPermissionsFragment() {
		synchronized (this) {
			if ((RxPermissionsFragment) this.primary == null) {
				PermissionHelper permissions = (PermissionHelper) this.tertiary;
				FragmentManager fragmentManager = (FragmentManager) this.secondary;
				// getClass() forces a NullPointerException here when no helper was stored.
				permissions.getClass();
				// Looking up tag "e" first lets a fragment already added under that tag be reused
				// instead of adding a second one.
				RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag("e");

				if (fragment == null) {
					fragment = new RxPermissionsFragment();
					// commitNow attaches the fragment before returning, so a later
					// findFragmentByTag sees it immediately.
					fragmentManager.beginTransaction().add(fragment, "e").commitNow();
				}

				this.primary = fragment;
			}

			return (RxPermissionsFragment) this.primary;
		}
	}

	@Override
	public Resource transform(Resource toTransform, Options options) {
		Resource obj = null;
		Drawable drawable = (Drawable) toTransform.get();
		MultiTypeHolder bufferTransform;
		MultiTypeHolder bitmapTransform;

		if (drawable instanceof BitmapDrawable) {
			bitmapTransform = this;
			Resource resource = BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), (BitmapPool) primary);
			return ((RotateTransform) bitmapTransform.secondary).transform(resource, options);
		} else if (drawable instanceof GifDrawable) {
			bufferTransform = this;
			obj = ((GifBufferTransform) bufferTransform.tertiary).transform(toTransform, options);
		}

		// Drawables of any other type yield null.
		return obj;
	}

    /**
     * Returns the {@link com.bumptech.glide.load.ImageHeaderParser.ImageType} of the image data in the
     * data.
     */
    public ImageType getImageType() throws IOException {
		// Uses the same kinds as decodeBitmap, but the slot roles differ: kind 9 takes the parser
		// list from tertiary and the pool from secondary.
		switch (kind) {
			case 8:
				ByteBuffer byteBuffer = (ByteBuffer) this.primary;
				byteBuffer = ByteBufferUtil.toStream(byteBuffer);
				return ImageHeaderParserUtils.getType((ArrayList) this.secondary, byteBuffer);
			case 9:
				InputStreamRewinder source = (InputStreamRewinder) this.primary;
				RecyclableBufferedInputStream bis = (RecyclableBufferedInputStream) source.rewindAndGet();
				bis.reset();
				return ImageHeaderParserUtils.getType((ArrayList) this.tertiary, bis, (ArrayPool) this.secondary);

			default:
				// The default branch expects the kind-10 layout: parser list in secondary,
				// descriptor rewinder in tertiary, pool in primary.
				return ImageHeaderParserUtils.getType((ArrayList) this.secondary, (ParcelFileDescriptorRewinder) this.tertiary, (ArrayPool) this.primary);
		}
	}

	/**
	 * Inserts the whole list through the InsertAdapter that the kind-0 constructor put in
	 * secondary, inside one transaction, so either every row is written or, if the adapter throws,
	 * none are.
	 */
	public void insertAll(ArrayList data) {
		MultiTypeHolder plObj;
		AppDatabase_Impl database = (AppDatabase_Impl) primary;
		database.assertNotSuspendingTransaction();
		database.beginTransaction();

		try {
			plObj = this;
			((InsertAdapter) plObj.secondary).insertAndReturnIdsArray(data);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Reads every PlayQueue row into a PlayQueueEntity in cursor order; an empty table gives an
	 * empty list. The cursor is closed and the pooled query released in finally, even when a
	 * column lookup throws.
	 */
	public ArrayList queryAll() {
		ArrayList plObj = null;
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n    SELECT * FROM PlayQueue\n  ", 0);
		AppDatabase_Impl info = (AppDatabase_Impl) primary;
		info.assertNotSuspendingTransaction();
		Cursor _cursor = DBUtil.query(info, _statement, false, null);

		try {
			int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_id");
			int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
			int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
			int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
			int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
			int _cursorIndexOfPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "pwd");
			ArrayList _result = new ArrayList(_cursor.getCount());

			while (_cursor.moveToNext()) {
				long _tmpAudioId = _cursor.getLong(_cursorIndexOfAudioId);
				String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
				String _tmpData = _cursor.getString(_cursorIndexOfData);
				PlayQueueEntity _item = new PlayQueueEntity(_tmpAudioId, _tmpTitle, _tmpData);
				// id, account and pwd aren't constructor arguments, so they are assigned
				// afterwards; account and pwd map SQL NULL to null explicitly.
				_item.id = _cursor.getInt(_cursorIndexOfId);

				String _tmp;
				if (_cursor.isNull(_cursorIndexOfAccount)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getString(_cursorIndexOfAccount);
				}

				_item.account = _tmp;

				if (_cursor.isNull(_cursorIndexOfPwd)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getString(_cursorIndexOfPwd);
				}

				_item.pwd = _tmp;
				_result.add(_item);
			}

			plObj = _result;
		} finally {
			_cursor.close();
			_statement.release();
		}

		return plObj;
	}

	@Override
	public void handleMarketResult(boolean success) {
		ClickRequest item = (ClickRequest) this.secondary;
		String event;

		// On failure, fall back to opening the store page unless the store was already the source.
		if (!success && !"open_market".equals((String) this.primary)) {
			com.bumptech.glide.AppHelpers.handleBackupDownload(DeepLinkConfig.create(AppContextProvider.getContext(), Uri.parse("market://details?id=" + item.getPackageName())), item, false);
		}
		if (success)
			event = "market_delay_success";
		else
			event = "market_delay_failed";

		AdEventHandler.y(event, (JSONObject) this.tertiary, item);

		if (success) {
			AppContextProvider.refresh();
			AppContextProvider.getContext();
		}
	}

/**
 * Stores the kind and slots unchecked; the caller must choose a layout that the methods used with
 * this kind expect, e.g. kind 8 with a ByteBuffer in primary and the parser list in secondary.
 */
public MultiTypeHolder(int type, Object one, Object two, Object three) {
	kind = type;
	primary = one;
	secondary = two;
	tertiary = three;
}

	/**
	 * Kind-0 layout for PlayQueue access: database in primary, read by insertAll, queryAll and
	 * deleteByAudioIds; insertion adapter in secondary for insertAll; a SharedStatement in
	 * tertiary.
	 */
	public MultiTypeHolder(AppDatabase_Impl database) {
		this.kind = 0;
		this.primary = database;
		this.secondary = new InsertAdapter(database, 1);
		new InsertAdapter(database, 2);
		this.tertiary = new SharedStatement(database, 4);
	}

	/**
	 * Kind-3 layout: download info in primary, listener in secondary, interceptor in tertiary.
	 */
	public MultiTypeHolder(InstallOptimiseInterceptor interceptor, dl info, DownloadListener listener) {
		this.kind = 3;
		this.tertiary = interceptor;
		this.primary = info;
		this.secondary = listener;
	}

	/**
	 * Kind-4 layout; primary stays null until getRxPermissionsFragment first creates the fragment.
	 */
	public MultiTypeHolder(PermissionHelper helper, FragmentManager f) {
		this.kind = 4;
		this.tertiary = helper;
		this.secondary = f;
	}

	/**
	 * Kind 11 summarizes one WebDAV response entry: primary gets the parsed creation date,
	 * secondary the content-type string and tertiary the content length as a Long. Single-valued
	 * properties are taken from the first propstat whose prop is non-null.
	 */
	public MultiTypeHolder(RequestInfo info, Response response) {
		this.kind = 11;
		// getClass() throws NullPointerException when info is null.
		info.getClass();

		List<Propstat> propstats = response.getPropstat();
		Object dateValue = null;

		if (!propstats.isEmpty()) {
			Iterator dateIterator = propstats.iterator();

			while (dateIterator.hasNext()) {
				Propstat propstat = (Propstat) dateIterator.next();

				// Propstats with a null prop are skipped; if none has a prop, dateValue stays
				// null, and that null is what parseDate receives.
				if (propstat.getProp() != null) {
					dateValue = propstat.getProp().getCreationdate();
					break;
				}
			}
		}

		this.primary = WebDavUtils.parseDate((String) dateValue);
		propstats = response.getPropstat();
		dateValue = null;

		Iterator iterator;
		if (!propstats.isEmpty()) {
			iterator = propstats.iterator();

			while (iterator.hasNext()) {
				Propstat propstat = (Propstat) iterator.next();

				if (propstat.getProp() != null) {
					dateValue = propstat.getProp().getGetlastmodified();
					break;
				}
			}
		}

		WebDavUtils.parseDate((String) dateValue);
		propstats = response.getPropstat();
		String contentType;

		// Scans propstats in order and stops at the first match; a collection resourcetype is
		// checked before getcontenttype of the same propstat, so a folder that also reports
		// audio/mpeg still gets httpd/unix-directory; no match gives application/octet-stream.
		if (!propstats.isEmpty()) {
			iterator = propstats.iterator();

			contentTypeSearch:
			while (true) {
				while (true) {
					if (!iterator.hasNext()) {
						contentType = "application/octet-stream";
						break contentTypeSearch;
					}

					Propstat propstat = (Propstat) iterator.next();

					if (propstat.getProp() != null) {
						Resourcetype resourcetype = propstat.getProp().getResourcetype();

						if (resourcetype != null && resourcetype.getCollection() != null) {
							contentType = "httpd/unix-directory";
							break contentTypeSearch;
						}

						if (propstat.getProp().getGetcontenttype() != null) {
							contentType = propstat.getProp().getGetcontenttype();
							break contentTypeSearch;
						}
					}
				}
			}
		} else {
			// An empty propstat list leaves the type null rather than the octet-stream default.
			contentType = null;
		}

		this.secondary = contentType;
		propstats = response.getPropstat();
		// -1 means unknown length and is what remains when no propstat has a parseable
		// getcontentlength.
		long contentLength = -1;

		if (!propstats.isEmpty()) {
			iterator = propstats.iterator();

			while (iterator.hasNext()) {
				Propstat propstat = (Propstat) iterator.next();

				if (propstat.getProp() == null)
					continue;

				String length = propstat.getProp().getGetcontentlength();

				if (length != null) {
					try {
						contentLength = Long.parseLong(length);
						break;
					}
					catch (NumberFormatException e) {
						String message = "Failed to parse content length ";
						message = message.concat(length);
						RequestInfo.LOGGER.warning(message);
					}
				}
			}
		}

		this.tertiary = contentLength;
		propstats = response.getPropstat();
		etagSearch:
		if (!propstats.isEmpty()) {
			iterator = propstats.iterator();

			Propstat propstat;
			// Walks to the first propstat with a non-null prop; the labeled break leaves the block
			// when there is none. The later labeled searches follow the same pattern.
			do {
				if (!iterator.hasNext())
					break etagSearch;

				propstat = (Propstat) iterator.next();
			}
			while (propstat.getProp() == null);

			propstat.getProp().getGetetag();
		}


		propstats = response.getPropstat();
		displayNameSearch:
		if (!propstats.isEmpty()) {
			iterator = propstats.iterator();

			Propstat propstat;
			do {
				if (!iterator.hasNext())
					break displayNameSearch;

				propstat = (Propstat) iterator.next();
			}
			while (propstat.getProp() == null);

			propstat.getProp().getDisplayname();
		}

		propstats = response.getPropstat();

		if (propstats.isEmpty()) {
			Collections.emptyList();
		} else {
			// Resource types become QNames: the DAV: collection and principal flags, then one
			// QName per extra element inside resourcetype, across all propstats.
			ArrayList types = new ArrayList();
			iterator = propstats.iterator();

			typeSearch:
			while (true) {
				while (true) {
					if (!iterator.hasNext())
						break typeSearch;

					Propstat propstat = (Propstat) iterator.next();

					if (propstat.getProp() != null) {
						Resourcetype resourcetype = propstat.getProp().getResourcetype();

						if (resourcetype != null) {
							if (resourcetype.getCollection() != null)
								types.add(new QName("DAV:", "collection", "D"));

							if (resourcetype.getPrincipal() != null)
								types.add(new QName("DAV:", "principal", "D"));

							Iterator elements = resourcetype.getAny().iterator();

							while (elements.hasNext()) {
								Element element = (Element) elements.next();
								QName name = WebDavUtils.toQName(element);
								types.add(name);
							}
						}
					}
				}
			}
		}

		propstats = response.getPropstat();
		languageSearch:
		if (!propstats.isEmpty()) {
			iterator = propstats.iterator();

			Propstat propstat;
			do {
				if (!iterator.hasNext())
					break languageSearch;

				propstat = (Propstat) iterator.next();
			}
			while (propstat.getProp() == null);

			Resourcetype resourcetype = propstat.getProp().getResourcetype();

			if (resourcetype == null || resourcetype.getCollection() == null)
				propstat.getProp().getGetcontentlanguage();
		}

		propstats = response.getPropstat();
		if (!propstats.isEmpty()) {
			// Custom properties are keyed by QName with their text content; a name repeated in a
			// later propstat replaces the earlier value.
			HashMap properties = new HashMap();
			iterator = propstats.iterator();

			while (iterator.hasNext()) {
				Propstat propstat = (Propstat) iterator.next();

				if (propstat.getProp() == null)
					continue;

				Iterator elements = propstat.getProp().getAny().iterator();

				while (elements.hasNext()) {
					Element element = (Element) elements.next();
					QName name = WebDavUtils.toQName(element);
					properties.put(name, element.getTextContent());
				}
			}
		}

		propstats = response.getPropstat();
		lockDiscoverySearch:
		if (!propstats.isEmpty()) {
			iterator = propstats.iterator();

			Propstat propstat;
			do {
				if (!iterator.hasNext())
					break lockDiscoverySearch;

				propstat = (Propstat) iterator.next();
			}
			while (propstat.getProp() == null);

			propstat.getProp().getLockdiscovery();
		}

		propstats = response.getPropstat();
		supportedLockSearch:
		if (!propstats.isEmpty()) {
			iterator = propstats.iterator();

			Propstat propstat;
			do {
				if (!iterator.hasNext())
					break supportedLockSearch;

				propstat = (Propstat) iterator.next();
			}
			while (propstat.getProp() == null);

			propstat.getProp().getSupportedlock();
		}

	}

	/**
	 * Kind-9 layout; pool and parser list are null-checked before storing, and the stream is
	 * wrapped in an InputStreamRewinder so decodeBitmap and getImageType can reread it from the
	 * start.
	 */
	public MultiTypeHolder(InputStream source, ArrayList types, ArrayPool byteArrayPool) {
		this.kind = 9;
		Preconditions.checkNotNull(byteArrayPool, "Argument must not be null");
		this.secondary = byteArrayPool;
		Preconditions.checkNotNull(types, "Argument must not be null");
		this.tertiary = types;
		this.primary = new InputStreamRewinder(source, byteArrayPool);
	}

	/**
	 * Kind-10 layout with the same checks; the descriptor is wrapped in a
	 * ParcelFileDescriptorRewinder, which the default branches of decodeBitmap and getImageType
	 * read from tertiary.
	 */
	public MultiTypeHolder(ParcelFileDescriptor source, ArrayList types, ArrayPool byteArrayPool) {
		this.kind = 10;
		Preconditions.checkNotNull(byteArrayPool, "Argument must not be null");
		this.primary = byteArrayPool;
		Preconditions.checkNotNull(types, "Argument must not be null");
		this.secondary = types;
		this.tertiary = new ParcelFileDescriptorRewinder(source);
	}

	/**
	 * Kind-7 layout: Glide key in tertiary, request options in secondary, resource callback in
	 * primary.
	 */
	public MultiTypeHolder(com.bumptech.glide.load.Key key, com.bumptech.glide.request.BaseRequestOptions<?> options, com.bumptech.glide.request.ResourceCallback listener) {
		this.kind = 7;
		this.tertiary = key;
		this.secondary = options;
		this.primary = listener;
	}

}
