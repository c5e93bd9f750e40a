/*
 * Carries a shared-with user through an Android Parcel. writeToParcel and createFromParcel must
 * handle the fields in the same order, or every field after a mismatch is read wrongly.
 */
package com.vk.superapp.bridges.dto

import android.os.Parcel
import android.os.Parcelable

/** A user that something was shared with, as the share screen returns it in its result intent. */
class WebTarget(
    val id: Long,
    val firstName: String,
    val lastName: String,
    val photoUrl: String?,
    val sex: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(photoUrl)
        dest.writeInt(sex)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WebTarget> {
            // Fields are read back in write order. A null first or last name comes back as an
            // empty string, while photoUrl stays nullable.
            override fun createFromParcel(source: Parcel) = WebTarget(
                source.readLong(), source.readString().orEmpty(), source.readString().orEmpty(),
                source.readString(), source.readInt()
            )

            override fun newArray(size: Int) = arrayOfNulls<WebTarget>(size)
        }
    }
}
