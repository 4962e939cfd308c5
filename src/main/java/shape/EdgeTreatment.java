/*
 * Draws another edge treatment shifted along its edge, by forwarding edge path requests to a
 * Material OffsetEdgeTreatment built around it.
 */
package shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.OffsetEdgeTreatment;
import com.google.android.material.shape.ShapePath;

/** Material's OffsetEdgeTreatment (an edge treatment moved along its edge), under the badge's name. */
public class EdgeTreatment extends com.google.android.material.shape.EdgeTreatment {
    final OffsetEdgeTreatment offset;

    public EdgeTreatment(@NonNull com.google.android.material.shape.EdgeTreatment other, float offset) {
        this.offset = new OffsetEdgeTreatment(other, offset);
    }

    @Override
    public void getEdgePath(float length, float center, float interpolation, @NonNull ShapePath shapePath) {
        // OffsetEdgeTreatment adds the offset to center before drawing the wrapped path: center 10
        // with offset 4 draws at 14.
        offset.getEdgePath(length, center, interpolation, shapePath);
    }
}
