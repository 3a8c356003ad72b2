// Stand-in for the WaveLoadingView view (not served on Maven Central): a circle filled with water
// up to the given level, its surface a sine wave that moves while animating, and a top title.
package me.itangqi.waveloadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {

    public enum ShapeType {
        CIRCLE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private ShapeType shapeType = ShapeType.CIRCLE;
    private String topTitle = "";
    private String centerTitle = "";
    private float bottomTitleSize;
    private int progressValue;
    private float waterLevelRatio;
    private float borderWidth;
    private int amplitudeRatio;
    private int topTitleStrokeColor = Color.WHITE;
    private float topTitleStrokeWidth;
    private float shift;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            shift = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    /**
     * Only CIRCLE exists in this stub, and the new shape shows at the next redraw. The library
     * also offers square, triangle and rectangle shapes.
     */
    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
        invalidate();
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    /**
     * In this stub this one size is used for every title drawn, top and centre included, and no
     * bottom title is drawn. The library keeps separate sizes for its top, centre and bottom
     * titles.
     */
    public void setBottomTitleSize(float bottomTitleSize) {
        this.bottomTitleSize = bottomTitleSize;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
        this.waterLevelRatio = progressValue / 100f;
        invalidate();
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setAmplitudeRatio(int amplitudeRatio) {
        this.amplitudeRatio = amplitudeRatio;
    }

    public void setTopTitleStrokeColor(int color) {
        this.topTitleStrokeColor = color;
    }

    public void setTopTitleStrokeWidth(float width) {
        this.topTitleStrokeWidth = width;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        this.waterLevelRatio = waterLevelRatio;
        invalidate();
    }

    public void setAnimDuration(long duration) {
        animator.setDuration(duration);
    }

    public void startAnimation() {
        animator.start();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public void resumeAnimation() {
        animator.resume();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2 - borderWidth;
        Path circle = new Path();
        circle.addCircle(size / 2, size / 2, radius, Path.Direction.CW);
        canvas.save();
        if (shapeType == ShapeType.CIRCLE) canvas.clipPath(circle);
        float level = size * (1 - waterLevelRatio);
        float amplitude = size * Math.min(amplitudeRatio, 100) / 1000f;
        Path water = new Path();
        water.moveTo(0, size);
        for (int x = 0; x <= size; x += 4) {
            water.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * (x / size + shift)));
        }
        water.lineTo(size, size);
        water.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#4CAF50"));
        canvas.drawPath(water, paint);
        canvas.restore();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(circle, paint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(bottomTitleSize * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(topTitleStrokeWidth);
        textPaint.setColor(topTitleStrokeColor);
        canvas.drawText(topTitle, size / 2, size / 4, textPaint);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        canvas.drawText(topTitle, size / 2, size / 4, textPaint);
        canvas.drawText(centerTitle, size / 2, size / 2, textPaint);
    }
}
