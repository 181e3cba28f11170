/*
 * Stand-in for the lucky-wheel library's view, which no registry here serves; a small working
 * replacement written from this app's calls. It draws the items as equal slices in their colours
 * with their labels, under a pointer at the top. A spin turns the wheel the set number of whole
 * rounds plus the angle that brings the target slice under the pointer, and when that animation
 * ends it tells the listener the target index.
 */
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private List<LuckyItem> items = new ArrayList<>();
    private int round = 1;
    private float angle;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<LuckyItem> items) {
        this.items = items;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void startLuckyWheelWithTargetIndex(final int index) {
        float sweep = 360f / items.size();
        // slice i is centred at i * sweep degrees clockwise from the pointer
        float start = angle % 360f;
        float end = round * 360f + (360f - index * sweep) % 360f;
        ValueAnimator animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(round * 1000L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null)
                    listener.LuckyRoundItemSelected(index);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        if (items.isEmpty() || radius <= 0)
            return;
        float sweep = 360f / items.size();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 8f);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < items.size(); i++) {
            paint.setColor(items.get(i).color);
            canvas.drawArc(oval, -90f + i * sweep - sweep / 2f, sweep, true, paint);
            canvas.save();
            canvas.rotate(i * sweep, cx, cy);
            paint.setColor(Color.WHITE);
            canvas.drawText(items.get(i).topText, cx, cy - radius * 0.7f, paint);
            canvas.restore();
        }
        canvas.restore();
        pointer.reset();
        pointer.moveTo(cx - radius / 10f, cy - radius - radius / 10f);
        pointer.lineTo(cx + radius / 10f, cy - radius - radius / 10f);
        pointer.lineTo(cx, cy - radius + radius / 10f);
        pointer.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, paint);
    }
}
