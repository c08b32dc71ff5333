/*
 * Draws a circle, clips to it, fills everything below a sine curve whose height follows progress,
 * and writes the percent near the centre. setProgress and waveStep only change state and
 * invalidate; onDraw reads progress and phase on each frame. startWave posts waveStep, which posts
 * itself again every 40 ms while waving is true; onDetachedFromWindow clears the flag and drops
 * the pending callback so the loop ends with the view.
 */
package com.ralrobex.layoutmodule.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round gauge of the home page: water fills it up to the progress (the battery percent), its
 * surface a sine wave that moves once startWave is called, with the percent written on top.
 */
public class WaterWaveView extends View {

    public int progress;
    public float phase;
    public boolean waving;
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path wavePath = new Path();

    public final Runnable waveStep = new Runnable() {
        @Override
        public void run() {
            // Each step shifts the wave by 0.15 radians, so one full cycle of 2π takes about 42
            // steps, roughly 1.7 s at 40 ms apart.
            phase += 0.15f;
            invalidate();
            if (waving) {
                postDelayed(this, 40);
            }
        }
    };

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.parseColor("#E3E8FF"));
        waterPaint.setColor(Color.parseColor("#758AFF"));
        textPaint.setColor(Color.parseColor("#212121"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Percent of the gauge filled, held within 0 to 100.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void startWave() {
        // The guard stops a second call from posting a second loop, which would double the speed.
        if (!waving) {
            waving = true;
            post(waveStep);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        waving = false;
        removeCallbacks(waveStep);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(w / 2f, h / 2f, radius, circlePaint);
        canvas.save();
        wavePath.reset();
        wavePath.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
        canvas.clipPath(wavePath);
        // The water surface is measured from the top: progress 75 on a 200 px tall view puts it at
        // y = 50.
        float level = h * (100 - progress) / 100f;
        wavePath.reset();
        wavePath.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // Amplitude is h/30, about 6.7 px at 200 px tall, and one wave spans the whole width,
            // sampled every 4 px.
            wavePath.lineTo(x, level + h / 30f * (float) Math.sin(2 * Math.PI * x / w + phase));
        }
        wavePath.lineTo(w, h);
        wavePath.close();
        canvas.drawPath(wavePath, waterPaint);
        canvas.restore();
        textPaint.setTextSize(radius / 2);
        canvas.drawText(progress + "%", w / 2f, h / 2f + radius / 6, textPaint);
    }
}
