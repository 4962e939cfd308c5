package crop

import com.yalantis.ucrop.UCropActivity

/** The crop screen for several pictures (CropTotalDataSource); it crops the input picture as the single-picture screen does. */
class MultiCropActivity : UCropActivity()
