/*
 * Material catalog entry that can pass through a Parcel, carrying three file names and a category.
 */
package com.dalnotor.cadphone.data

import android.os.Parcel
import android.os.Parcelable

data class MaterialItem(
    val fileName: String,
    val imageName: String,
    val pdfName: String,
    val materialType: MaterialType
) : Parcelable {

    /**
     * Computed on every read by appending imageName to a fixed remote base path.
     */
    val fullImageName: String
        get() {
            return "https://assets.example/material/$imageName"
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(imageName)
        parcel.writeString(pdfName)
        // The category is written as its enum name; createFromParcel reads the four strings back
        // in this same order.
        parcel.writeString(materialType.name)
    }

    companion object CREATOR : Parcelable.Creator<MaterialItem> {
        override fun createFromParcel(parcel: Parcel): MaterialItem {
            return MaterialItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                MaterialType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<MaterialItem?> {
            return arrayOfNulls(size)
        }
    }
}
