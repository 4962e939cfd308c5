// Stand-in for uCrop's AspectRatio (com.github.yalantis:ucrop is not served here): a parcelable
// title and x:y pair, as the crop options bundle carries it.
package com.yalantis.ucrop.model

import android.os.Parcel
import android.os.Parcelable

class AspectRatio(val aspectRatioTitle: String?, val aspectRatioX: Float, val aspectRatioY: Float) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(aspectRatioTitle)
        dest.writeFloat(aspectRatioX)
        dest.writeFloat(aspectRatioY)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AspectRatio> {
            override fun createFromParcel(source: Parcel) =
                AspectRatio(source.readString(), source.readFloat(), source.readFloat())

            override fun newArray(size: Int) = arrayOfNulls<AspectRatio>(size)
        }
    }
}
