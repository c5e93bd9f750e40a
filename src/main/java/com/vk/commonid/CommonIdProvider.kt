package com.vk.commonid

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.text.TextUtils

import com.vk.core.util.MD5
import com.vk.log.L

class CommonIdProvider private constructor(val commonIdStorage: CommonIdStorage) {

	/**
	 * Once an id is cached in memory, storage and IPC are not consulted again. Force is false
	 * here, so a stored dirty id is returned as is.
	 */
	private fun getOrGenerateCommonIdInternal(context: Context, force: Boolean, timeout: Long?): String =
		if (cachedCommonId.commonId.isNotEmpty()) cachedCommonId.commonId
		else fetchCommonId(context, force, timeout)

	private fun fetchCommonId(context: Context, force: Boolean, timeout: Long?): String {
		L.d("common_id is null or empty: ${cachedCommonId.commonId}, is_dirty: ${cachedCommonId.isDirty}")

		cachedCommonId = commonIdStorage.getCommonId(force, timeout)

		// Storage gave nothing, so build a device-local id "androidId:md5" and keep the dirty flag
		// from storage. Either part falls back to "default" when empty, e.g. "default:<md5>", so
		// the result is never empty.
		if (TextUtils.isEmpty(cachedCommonId.commonId)) {
			val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

			val deviceNumberString = Build.PRODUCT +
					Build.BOARD +
					Build.BOOTLOADER +
					Build.BRAND +
					Build.DEVICE +
					Build.DISPLAY +
					Build.FINGERPRINT +
					Build.HARDWARE +
					Build.HOST +
					Build.ID +
					Build.MANUFACTURER +
					Build.MODEL +
					Build.PRODUCT +
					Build.TAGS
			val deviceHash = MD5.convert(deviceNumberString)

			val builder = StringBuilder(16)
			val list = ArrayList<String>()

			list.add(if (TextUtils.isEmpty(androidId)) "default" else androidId)
			list.add(if (TextUtils.isEmpty(deviceHash)) "default" else deviceHash)

			for (i in list.indices) {
				builder.append(list[i])
				if (i < list.size - 1) {
					builder.append(":")
				}
			}

			cachedCommonId = CommonId(builder.toString(), cachedCommonId.isDirty)
			// Stored so the same fallback id is read back on later runs.
			commonIdStorage.setCommonId(cachedCommonId)
		}

		L.d("new common_id: ${cachedCommonId.commonId}, is_dirty: ${cachedCommonId.isDirty}")
		return cachedCommonId.commonId
	}

	companion object {
		@Volatile
		@JvmStatic
		private lateinit var commonIdProvider: CommonIdProvider

		@Volatile
		@JvmStatic
		private var cachedCommonId = CommonId()

		private var commonIdChangedListener: () -> Unit = {}

		private fun ensureProvider(context: Context) {
			if (!::commonIdProvider.isInitialized) {
				val storage = CommonIdPrefs(context)
				commonIdChangedListener = {}

				if (!::commonIdProvider.isInitialized) {
					commonIdProvider = CommonIdProvider(storage)
				}
			}
		}

		/**
		 * Returns the cached Common ID, or reads it from the storage
		 * and, if it is empty there too, generates a new one.
		 *
		 * @param context context
		 * @param timeout timeout in milliseconds (nullable)
		 * @return the unique Common ID
		 */
		@JvmStatic
		@JvmOverloads
		@Synchronized
		fun getCommonId(context: Context, timeout: Long? = null): String {
			ensureProvider(context)
			return commonIdProvider.getOrGenerateCommonIdInternal(context, false, timeout)
		}

		/**
		 * Reads the Common ID from the storage.
		 *
		 * @param context context
		 * @return the unique Common ID
		 */
		@JvmStatic
		@Synchronized
		fun getLocalCommonId(context: Context): CommonId {
			ensureProvider(context)
			return commonIdProvider.commonIdStorage.getLocalCommonId()
		}

		/**
		 * Synchronizes the Common ID if it is dirty or empty.
		 *
		 * @param context context
		 * @param timeout timeout use presumed default if it's null
		 * @return false if the Common ID is still dirty and empty, otherwise true
		 */
		@JvmStatic
		@JvmOverloads
		@Synchronized
		fun sync(context: Context, timeout: Long? = null): Boolean {
			ensureProvider(context)
			return when {
				// Force is true: a dirty stored id is fetched again over IPC instead of being
				// reused.
				cachedCommonId.isDirty || cachedCommonId.commonId.isEmpty() -> {
					commonIdProvider.fetchCommonId(context, true, timeout)
					!cachedCommonId.isDirty || cachedCommonId.commonId.isNotEmpty()
				}

				else -> true
			}
		}
	}

	interface CommonIdStorage {

		fun getLocalCommonId(): CommonId

		fun getCommonId(force: Boolean, timeout: Long?): CommonId

		fun setCommonId(commonId: CommonId)
	}
}
