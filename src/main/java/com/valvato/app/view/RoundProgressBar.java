/*
 * On every draw, paints a full light gray ring and over it an orange arc for the progress, both
 * sized from the view's current bounds.
 */
package com.valvato.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，进度 0 到 100
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setProgress(int progress) {
		// Clamped: 150 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = Math.min(getWidth(), getHeight()) / 10f;
		paint.setStrokeWidth(stroke);
		// Inset by half the stroke so the ring is not clipped: a 200 × 200 view gets stroke 20 and
		// an oval from 10 to 190.
		oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(Color.parseColor("#ff9100"));
		// Starts at 12 o'clock; progress 25 sweeps 90 degrees clockwise.
		canvas.drawArc(oval, -90, progress * 360 / 100f, false, paint);
	}
}
