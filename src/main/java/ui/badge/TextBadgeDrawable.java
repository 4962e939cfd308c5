/*
 * Shape drawable that paints a short text label, keeps it inside a display frame, and can change
 * its outline when it is pushed sideways. computeHorizontalShift compares the bounds with
 * displayFrame, anchorScreenX and layoutMargin to get an x offset. draw uses that offset: it
 * scales about a pivot, translates, then paints the shape and the centered text. buildShapeModel
 * negates and clamps the same offset into an EdgeTreatment. When useShapeModel is set,
 * onBoundsChange rebuilds the shape appearance from that treatment, so displayFrame and the anchor
 * fields should be set before the bounds change. Text size, text width and padding set the
 * intrinsic size.
 */
package ui.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import appearance.TextAppearance;

import com.google.android.material.internal.w_2;
import com.google.android.material.internal.x_2;

import shape.EdgeTreatment;
import shape.RoundedCornerTreatment;
import shape.ShapeDrawable;
import app.story.download.StoryDownloadTask;

public final class TextBadgeDrawable extends ShapeDrawable implements w_2 {

    public final Context context;

    /**
     * Reused on each draw to hold the text paint's metrics instead of making a new object every
     * frame.
     */
    public final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * Holds the TextPaint in field a that is used for measuring and drawing text; the drawable
     * passes itself, which implements w_2.
     */
    public final x_2 textHelper = new x_2(this);

    public int cornerRadius;

    @Nullable public CharSequence text;

    public int minHeight;

    public int minWidth;

    public int horizontalPadding;

    public int layoutMargin;

    public int anchorScreenX;

    /**
     * When false, bounds changes keep the current shape appearance and buildShapeModel is not
     * called.
     */
    public boolean useShapeModel;


    public final EdgeTreatment buildShapeModel() {
        // The draw offset is negated, so the edge treatment moves opposite to the body's
        // translation.
        float shiftAmount = -computeHorizontalShift();
        double shift = Math.sqrt(2) * cornerRadius;

        // The offset is clamped to half of width minus sqrt(2) times cornerRadius. For example,
        // width 40 and radius 10 give (40 - 14.14) / 2 ≈ 12.93, so a shift of -20 becomes -12.93.
        float cutoutDiameter = (float) (getBounds().width() - shift) / 2;
        shiftAmount = Math.min(Math.max(shiftAmount, -cutoutDiameter), cutoutDiameter);
        EdgeTreatment edgeTreatment = new EdgeTreatment(new RoundedCornerTreatment(cornerRadius), shiftAmount);

        return edgeTreatment;
    }

    /**
     * Negative when the badge passes the display frame's right edge after anchor x and margin, positive
     * when it passes the left edge, otherwise 0; the right-edge check wins.
     */
    public final float computeHorizontalShift() {
        // Example: frame right 1080, bounds right 100, anchorScreenX 990 and margin 10 give 1080 -
        // 100 - 990 - 10 = -20, so the badge moves 20 px left.
        if (displayFrame.right - getBounds().right - anchorScreenX - layoutMargin < 0) {
            return displayFrame.right - getBounds().right - anchorScreenX - layoutMargin;
        } else {
            // Example: frame left 0, bounds left 0, anchorScreenX -30 and margin 10 give 0 - 0 +
            // 30 + 10 = 40, so the badge moves 40 px right.
            if ((displayFrame.left - getBounds().left) - anchorScreenX + layoutMargin > 0) {
                return (displayFrame.left - getBounds().left) - anchorScreenX + layoutMargin;
            }
        }
        return 0;
    }

    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    /**
     * A fraction of the height, so 0.5 scales about the vertical center and 0 about the top edge.
     */
    public float pivotY = 0.5f;

    /**
     * Ranges from 0 to 1 and is mapped to paint alpha 0 to 255 in draw, only when a text
     * appearance is set.
     */
    public float textAlpha = 1.0f;

    @NonNull
    public final com.google.android.material.bottomappbar.a_2 boundsCallback = new com.google.android.material.bottomappbar.a_2(this, 2);
    /**
     * Read by computeHorizontalShift; new Rect() starts at zero on every side until it is filled.
     */
    public final Rect displayFrame = new Rect();


    public TextBadgeDrawable(@NonNull Context context, int resId) {
        super(context, null, 0, resId);
        this.context = context;

        float deviceDensity = context.getResources().getDisplayMetrics().density;

        // The paint gets the device density, and CENTER alignment makes drawText's x the text
        // midpoint, which draw sets to bounds.centerX().
        textHelper.a.density = deviceDensity;
        textHelper.a.setTextAlign(Paint.Align.CENTER);
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        // save and restore are paired so the scale and translation do not affect later drawing on
        // the same canvas.
        canvas.save();
        float shiftX = computeHorizontalShift();
        double shiftYAbs = Math.sqrt(2) * cornerRadius;
        // This moves the badge up by (sqrt(2) - 1) times cornerRadius; for radius 10 that is about
        // -4.14 px.
        float tY = (float) -(shiftYAbs - cornerRadius);
        float pX = getBounds().left + getBounds().width() * 0.5f;
        float pY = getBounds().top + getBounds().height() * pivotY;
        // Scaling comes before the translate, so the shift is applied in scaled units.
        canvas.scale(scaleX, scaleY, pX, pY);
        canvas.translate(shiftX, tY);
        super.draw(canvas);

        if (text != null) {
            Rect bounds = getBounds();
            float centerY = bounds.centerY();
            x_2 helper = this.textHelper;
            helper.a.getFontMetrics(fontMetrics);
            // The baseline is centered using ascent and descent. For example, centerY 20, ascent
            // -12 and descent 3 give 20 + 4.5 = 24.5, which becomes 24 after the int cast.
            int baselineY = (int) (centerY - ((this.fontMetrics.ascent + this.fontMetrics.descent) / 2.0f));

            // The appearance is applied again on every draw so the paint follows the drawable's
            // current state.
            if (textHelper.g != null) {
                TextPaint textPaint = textHelper.a;
                textPaint.drawableState = getState();
                TextAppearance appearance = textHelper.g;
                TextPaint textPaint2 = textHelper.a;
                x_2 helper2 = this.textHelper;
                appearance.applyTo(this.context, textPaint2, helper2.b);
                float alpha = this.textAlpha;
                textPaint.setAlpha((int) (alpha * 255.0f));
            }
            // Drawn while the canvas is still transformed, so the text moves and scales with the
            // shape.
            canvas.drawText(text, 0, text.length(), bounds.centerX(), baselineY, textHelper.a);
        }
        canvas.restore();
    }

    @Override
    public int getIntrinsicHeight() {
        // Ensure the badge is no smaller than its minHeight, regardless of what the text bounds are.
        return (int) Math.max(this.textHelper.a.getTextSize(), this.minHeight);
    }

    @Override
    public int getIntrinsicWidth() {
        // Text width comes from textHelper and is 0 when there is no text. For example, width 20
        // with horizontalPadding 8 gives 36, unless minWidth is larger.
        float textWidth =
                text == null ? 0f : this.textHelper.a((text.toString()));
        int additionalPadding = horizontalPadding * 2;

        // Ensure the badge is no smaller than its minWidth.
        return (int) Math.max(textWidth + additionalPadding, this.minWidth);
    }

    @Override
    public final void onBoundsChange(@NonNull Rect bounds) {
        // super runs first so the base drawable's bounds are up to date before the shape model is
        // rebuilt.
        super.onBoundsChange(bounds);
        if (this.useShapeModel) {
            // Only the edge treatment is replaced; the builder copies the other properties from
            // the current appearance.
            StoryDownloadTask builder = drawableState.shapeAppearance.toBuilder();
            builder.edgeTreatment = buildShapeModel();
            this.setShapeAppearanceModel(builder.toShapeModel());
        }
    }
}
