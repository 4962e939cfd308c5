// Stand-in for uCrop's crop screen (com.github.yalantis:ucrop is not served here). It shows no UI:
// it cuts the largest centred area of the input picture that has the ratio selected by default in
// the options (a square when none is given), writes it as JPEG to the output Uri and returns that
// Uri ("output") with the ratio used ("lastSelectedAspectRation", e.g. "3:3").
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import com.yalantis.ucrop.model.AspectRatio

open class UCropActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.InputUri")
        val output = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
        val options = intent.getParcelableArrayListExtra<AspectRatio>("com.yalantis.ucrop.AspectRatioOptions")
        val ratio = options?.getOrNull(intent.getIntExtra("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0))
        var x = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 1f)
        var y = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 1f)
        if (ratio != null) {
            x = ratio.aspectRatioX
            y = ratio.aspectRatioY
        }
        if (x <= 0f || y <= 0f) {
            x = 1f
            y = 1f
        }
        try {
            val source = contentResolver.openInputStream(input!!).use { BitmapFactory.decodeStream(it) }!!
            var width = source.width
            var height = (width * y / x).toInt()
            if (height > source.height) {
                height = source.height
                width = (height * x / y).toInt()
            }
            val cropped = Bitmap.createBitmap(source, (source.width - width) / 2, (source.height - height) / 2, width, height)
            contentResolver.openOutputStream(output!!)!!.use { cropped.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            setResult(
                RESULT_OK,
                Intent().putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .putExtra("lastSelectedAspectRation", "${x.toInt()}:${y.toInt()}")
            )
        } catch (e: Exception) {
            setResult(UCrop.RESULT_ERROR, Intent().putExtra("com.yalantis.ucrop.Error", e))
        }
        finish()
    }
}
