/*
 * Holds an identifier with a dirty flag and passes it between components, either through a Parcel
 * or as a Bundle under the companion's two keys.
 */
package com.vk.commonid

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class CommonId(val commonId: String = "", val isDirty: Boolean = true) : Parcelable {

	/**
	 * Reads the fields in the same order writeToParcel writes them, and any nonzero int becomes
	 * true.
	 */
	constructor(parcel: Parcel) : this(
		commonId = parcel.readString()!!,
		isDirty = parcel.readInt() != 0
	)

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(commonId)
		dest.writeInt(if (isDirty) 1 else 0)
	}

	fun toBundle() = Bundle().apply {
		putString(COMMON_ID, commonId)
		putBoolean(IS_DIRTY, isDirty)
	}

	companion object {

		const val COMMON_ID = "CommonId"

		const val IS_DIRTY = "IsDirtyCommonId"

		@JvmField
		val CREATOR: Parcelable.Creator<CommonId> = object : Parcelable.Creator<CommonId> {

			override fun createFromParcel(parcel: Parcel): CommonId {
				return CommonId(parcel)
			}

			override fun newArray(size: Int): Array<CommonId?> {
				return arrayOfNulls(size)
			}
		}
	}
}
