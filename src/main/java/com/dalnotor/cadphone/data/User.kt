/*
 * The logged-in user as the server sends it, made Parcelable by hand. writeToParcel and
 * createFromParcel must keep the same field order.
 */
package com.dalnotor.cadphone.data

import android.os.Parcel
import android.os.Parcelable

/**
 * expirationTime is in seconds. Parcelable because ConfigManager keeps the user in MMKV.
 */
data class User(
    val phone: String,
    val isVip: Boolean,
    val expirationTime: Long,
    val token: String,
    val userId: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        // The flag is written as an int, 1 for true, and read back as "== 1".
        parcel.writeInt(if (isVip) 1 else 0)
        parcel.writeLong(expirationTime)
        parcel.writeString(token)
        parcel.writeString(userId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<User> {
        /**
         * Null strings read back as "", so a restored user never holds null text.
         */
        override fun createFromParcel(parcel: Parcel) = User(
            parcel.readString() ?: "", parcel.readInt() == 1, parcel.readLong(),
            parcel.readString() ?: "", parcel.readString() ?: ""
        )

        override fun newArray(size: Int) = arrayOfNulls<User>(size)
    }
}
