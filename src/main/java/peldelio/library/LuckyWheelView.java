/*
 * Draws a pie of equal colored slices, one per item, and spins the whole view so that a chosen
 * slice ends under a pointer at the top. onDraw paints slice i turned i * sweep degrees clockwise
 * from the top. startLuckyWheelWithTargetIndex turns the view by the opposite angle plus whole
 * turns, so the two must keep the same slice order and sweep. setData and setRound only store the
 * state these two read, and the listener is called when the rotation animation ends.
 */
package peldelio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import peldelio.library.model.Info;

/**
 * A wheel of one slice per {@link Info}: its color fills the slice, its text the points
 * written on it. Slice 0 starts under the pointer at the top;
 * {@link #startLuckyWheelWithTargetIndex(int)} turns the wheel its rounds and stops it with the
 * slice for that index at the top.
 */
public class LuckyWheelView extends View {

    /** Told the index given to {@link #startLuckyWheelWithTargetIndex(int)} once the wheel has stopped. */
    public interface LuckyRoundItemSelectedListener {
        void onLuckyRoundItemSelected(int index);
    }

    /**
     * Starts empty, so onDraw draws nothing until setData runs. setData keeps the caller's list
     * itself, so later changes to it show on the next redraw.
     */
    private List<Info> items = new ArrayList<>();
    /**
     * Whole turns added before the stopping angle; each turn also adds 250 ms to the spin.
     */
    private int rounds = 5;
    private LuckyRoundItemSelectedListener listener;
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setData(List<Info> items) {
        this.items = items;
        invalidate();
    }

    public void setRound(int rounds) {
        this.rounds = rounds;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the wheel its rounds and stops it with the slice for this index under the pointer:
     * index k, from 1 to the number of slices, is slice k - 1.
     */
    public void startLuckyWheelWithTargetIndex(final int index) {
        // Needs at least one item, since the slice angle comes from the item count.
        float sweep = 360f / items.size();
        int slice = index - 1;
        // Brings the angle left by an earlier spin back under 360. Without this, a second spin to
        // the same index would already be at its target and would not move.
        setRotation(getRotation() % 360);
        // Example with 8 items and 5 rounds: index 3 is slice 2, the offset is (360 - 90) % 360 =
        // 270, and the view turns to 1800 + 270 = 2070 degrees in 1250 ms, bringing slice 2 from
        // 90 degrees to the top. Index 1 gives offset 0.
        animate().rotation(rounds * 360f + (360f - slice * sweep) % 360f)
                .setDuration(rounds * 250L)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onLuckyRoundItemSelected(index);
                        }
                    }
                });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        // The wheel is a circle centered in the view, with the shorter half-side as its radius.
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float sweep = 360f / items.size();
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        textPaint.setTextSize(radius / 6);
        for (int i = 0; i < items.size(); i++) {
            // Color.parseColor throws IllegalArgumentException for a color string it cannot read.
            int color = Color.parseColor(items.get(i).color);
            canvas.save();
            // Rotating the canvas lets the same arc and text code serve every slice; restore
            // undoes the rotation before the next slice.
            canvas.rotate(i * sweep, cx, cy);
            slicePaint.setColor(color);
            // Android's angle 0 is at three o'clock, so starting at -90 - sweep / 2 centers slice
            // 0 on the top.
            canvas.drawArc(bounds, -90 - sweep / 2, sweep, true, slicePaint);
            // The weights sum to 1000, so this tests for a weighted brightness above 150 of 255.
            // Yellow #FFFF00 gives 225930 and black text; red #FF0000 gives 76245 and white text.
            boolean light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 150000;
            textPaint.setColor(light ? Color.BLACK : Color.WHITE);
            canvas.drawText(items.get(i).text, cx, cy - radius * 0.65f, textPaint);
            canvas.restore();
        }
    }
}
