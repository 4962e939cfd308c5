/*
 * Exposes the drawable's current shape model through an inner-class chain. Calling
 * drawableState.shapeAppearance.toBuilder() creates a new StoryDownloadTask and sets its
 * shapeModel to the model this drawable holds at that moment. Both State and ShapeAppearance are
 * inner classes, so each reads its own enclosing drawable.
 */
package shape;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import app.story.download.StoryDownloadTask;

/**
 * Material's MaterialShapeDrawable as ui.badge.TextBadgeDrawable extends it: drawableState.shapeAppearance is the
 * current shape model, whose toBuilder() is the merged shape builder (StoryDownloadTask).
 */
public class ShapeDrawable extends MaterialShapeDrawable {
    public final State drawableState = new State();

    public ShapeDrawable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public final class State {
        public final ShapeAppearance shapeAppearance = new ShapeAppearance();
    }

    public final class ShapeAppearance {
        public StoryDownloadTask toBuilder() {
            StoryDownloadTask builder = new StoryDownloadTask(0);
            // The model is read when toBuilder is called, not when State is created, so a later
            // setShapeAppearanceModel shows up in the next builder.
            builder.shapeModel = getShapeAppearanceModel();
            return builder;
        }
    }
}
