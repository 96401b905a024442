package com.evdarix.mlks.core.ui.issue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Simple view displaying a dot.
 */
public final class KSDotView extends View {

    @NonNull
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * Instantiates a new Ks dot view.
     *
     * @param context the context
     */
    public KSDotView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new Ks dot view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public KSDotView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new Ks dot view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public KSDotView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int centerX = canvas.getWidth() / 2;
        int centerY = canvas.getHeight() / 2;
        int radius = Math.min(centerX, centerY);

        canvas.drawCircle(centerX, centerY, radius, paint);
    }


    /**
     * Sets color.
     *
     * @param color the color
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
