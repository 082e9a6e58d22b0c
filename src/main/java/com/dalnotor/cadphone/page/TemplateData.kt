/*
 * Holds one template's local path, file URL, PDF URL and origin, and implements Parcelable by hand
 * so it can travel as an intent extra to TemplateActivity. writeToParcel and createFromParcel must
 * handle the four values in the same order.
 */
package com.dalnotor.cadphone.page

import android.os.Parcel
import android.os.Parcelable

data class TemplateData(
    val filePath: String = "",
    val fileUrl: String = "",
    val pdfUrl: String = "",
    val fromType: TemplateFromType
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TemplateData> {

        override fun createFromParcel(parcel: Parcel): TemplateData {
            // Reads the values in the order writeToParcel writes them. A null string throws at the
            // !! checks, and a name that matches no constant makes valueOf throw.
            return TemplateData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                TemplateFromType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<TemplateData?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeString(fileUrl)
        parcel.writeString(pdfUrl)
        // The enum is stored by its name, which valueOf turns back into the constant when the
        // parcel is read.
        parcel.writeString(fromType.name)
    }
}
