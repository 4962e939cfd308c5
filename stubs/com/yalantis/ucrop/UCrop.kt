// Stand-in for uCrop's UCrop (com.github.yalantis:ucrop is not served here): only the request and
// result codes the app reads.
package com.yalantis.ucrop

object UCrop {
    const val REQUEST_CROP = 69
    const val RESULT_ERROR = 96
}
