/*
 * Stand-in for a sibling app's side of the common id IPC (another program on the device, not part
 * of this project): a ContentProvider that keeps its own common id in its own preferences and
 * answers it to CommonIdUtils' query. The main code does not register it; the example and the
 * tests install it under CommonIdUtils.AUTHORITY with Robolectric.buildContentProvider.
 */
package com.vk.commonid.sibling

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

import com.vk.commonid.client.CommonIdUtils

import java.util.UUID

open class SiblingCommonIdProvider : ContentProvider() {

	val commonId: String by lazy {
		val prefs = context!!.getSharedPreferences("sibling_common_id", Context.MODE_PRIVATE)
		prefs.getString(ID_KEY, null)
			?: UUID.randomUUID().toString().also { prefs.edit().putString(ID_KEY, it).apply() }
	}

	override fun onCreate() = true

	override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
		MatrixCursor(arrayOf(CommonIdUtils.COLUMN_COMMON_ID)).apply { addRow(arrayOf(commonId)) }

	override fun getType(uri: Uri): String? = null

	override fun insert(uri: Uri, values: ContentValues?): Uri? = null

	override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0

	override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0

	private companion object {
		private const val ID_KEY = "id"
	}
}
