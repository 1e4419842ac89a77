/*
 * Stand-in for the prize wheel library's view (no registry here serves the library): a wheel of
 * equal slices, clockwise from the top in list order, each with its image, with border and
 * separator lines and a fixed marker. A touch fling spins it; the spin slows down frame by frame
 * and, at rest, the wheel reports the section under the marker. Angles are degrees clockwise.
 */
package ve.com.abicelis.prizewheellib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

import ve.com.abicelis.prizewheellib.model.MarkerPosition;
import ve.com.abicelis.prizewheellib.model.WheelSection;

public class PrizeWheelView extends View {

    // deceleration in degrees per second squared: a constant part and a part that grows with speed
    private static final float MIN_DECELERATION = 180f;
    private static final float FRICTION = 0.8f;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint separatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector gestureDetector;

    private List<WheelSection> sections = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private MarkerPosition markerPosition = MarkerPosition.TOP_RIGHT;
    private WheelEventsListener listener;

    private float rotation;
    private float velocity;
    private boolean spinning;
    private long lastFrameTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = AnimationUtils.currentAnimationTimeMillis();
            float dt = (now - lastFrameTime) / 1000f;
            lastFrameTime = now;
            float speed = Math.abs(velocity);
            float slowDown = (MIN_DECELERATION + FRICTION * speed) * dt;
            if (slowDown >= speed) {
                rotation += velocity * speed / (MIN_DECELERATION + FRICTION * speed) / 2;
                velocity = 0;
            } else {
                float next = velocity - Math.signum(velocity) * slowDown;
                rotation += (velocity + next) / 2 * dt;
                velocity = next;
            }
            rotation = normalize(rotation);
            invalidate();
            if (velocity != 0) {
                postOnAnimation(this);
            } else {
                spinning = false;
                if (listener != null) {
                    listener.onWheelSettled(sectionUnderMarker(), rotation);
                }
            }
        }
    };

    public PrizeWheelView(Context context) {
        this(context, null);
    }

    public PrizeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        separatorPaint.setStyle(Paint.Style.STROKE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // angular speed of the touch around the centre: (r x v) / |r|^2, clockwise positive
                float x = e2.getX() - getWidth() / 2f;
                float y = e2.getY() - getHeight() / 2f;
                float distance2 = x * x + y * y;
                if (distance2 == 0 || x * velocityY - y * velocityX == 0) {
                    return false;
                }
                fling((float) Math.toDegrees((x * velocityY - y * velocityX) / distance2));
                return true;
            }
        });
    }

    public void setWheelSections(List<WheelSection> sections) {
        this.sections = sections;
    }

    public void setMarkerPosition(MarkerPosition markerPosition) {
        this.markerPosition = markerPosition;
        invalidate();
    }

    public void setWheelBorderLineColor(int colorRes) {
        borderPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        markerPaint.setColor(borderPaint.getColor());
    }

    public void setWheelSeparatorLineColor(int colorRes) {
        separatorPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setWheelBorderLineThickness(int dp) {
        borderPaint.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
    }

    public void setWheelSeparatorLineThickness(int dp) {
        separatorPaint.setStrokeWidth(dp * getResources().getDisplayMetrics().density);
    }

    public void setWheelEventsListener(WheelEventsListener listener) {
        this.listener = listener;
    }

    public void generateWheel() {
        bitmaps.clear();
        for (WheelSection section : sections) {
            bitmaps.add(section.getBitmap(getContext()));
        }
        invalidate();
    }

    public void stopWheel() {
        if (!spinning) {
            return;
        }
        removeCallbacks(frame);
        spinning = false;
        velocity = 0;
        if (listener != null) {
            listener.onWheelStopped();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void fling(float degreesPerSecond) {
        removeCallbacks(frame);
        velocity = degreesPerSecond;
        spinning = true;
        lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
        if (listener != null) {
            listener.onWheelFlung();
        }
        postOnAnimation(frame);
    }

    // the section whose slice covers the marker: the marker's angle on the turned wheel
    private int sectionUnderMarker() {
        float sweep = 360f / bitmaps.size();
        int index = (int) (normalize(markerPosition.degrees - rotation) / sweep);
        return Math.min(index, bitmaps.size() - 1);
    }

    private static float normalize(float degrees) {
        float d = degrees % 360f;
        return d < 0 ? d + 360f : d;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = bitmaps.size();
        if (count == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float marker = Math.min(cx, cy) / 8;
        float r = Math.min(cx, cy) - marker;
        float sweep = 360f / count;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        // the image of a slice, upright along its middle, large enough to fill the slice
        float half = (float) Math.max(r / 2, r * Math.sin(Math.toRadians(Math.min(sweep, 180) / 2)));
        RectF image = new RectF(cx - half, cy - r / 2 - half, cx + half, cy - r / 2 + half);

        canvas.save();
        canvas.rotate(rotation, cx, cy);
        for (int i = 0; i < count; i++) {
            Path slice = new Path();
            slice.moveTo(cx, cy);
            slice.arcTo(oval, i * sweep - 90, sweep);
            slice.close();
            canvas.save();
            canvas.clipPath(slice);
            canvas.rotate(i * sweep + sweep / 2, cx, cy);
            if (bitmaps.get(i) != null) {
                canvas.drawBitmap(bitmaps.get(i), null, image, bitmapPaint);
            }
            canvas.restore();
        }
        for (int i = 0; count > 1 && i < count; i++) {
            double a = Math.toRadians(i * sweep - 90);
            canvas.drawLine(cx, cy, cx + r * (float) Math.cos(a), cy + r * (float) Math.sin(a), separatorPaint);
        }
        canvas.restore();
        canvas.drawCircle(cx, cy, r, borderPaint);

        // the marker: a triangle outside the rim pointing at the centre
        canvas.save();
        canvas.rotate(markerPosition.degrees, cx, cy);
        Path pointer = new Path();
        pointer.moveTo(cx, cy - r + marker / 2);
        pointer.lineTo(cx - marker / 2, cy - r - marker);
        pointer.lineTo(cx + marker / 2, cy - r - marker);
        pointer.close();
        canvas.drawPath(pointer, markerPaint);
        canvas.restore();
    }
}
