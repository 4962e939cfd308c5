package shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.MarkerEdgeTreatment;
import com.google.android.material.shape.ShapePath;

/** Material's MarkerEdgeTreatment (the badge's pointer, sized by its corner radius), under the badge's name. */
public class RoundedCornerTreatment extends com.google.android.material.shape.EdgeTreatment {
    final MarkerEdgeTreatment marker;

    public RoundedCornerTreatment(float size) {
        marker = new MarkerEdgeTreatment(size);
    }

    @Override
    public void getEdgePath(float length, float center, float interpolation, @NonNull ShapePath shapePath) {
        marker.getEdgePath(length, center, interpolation, shapePath);
    }
}
