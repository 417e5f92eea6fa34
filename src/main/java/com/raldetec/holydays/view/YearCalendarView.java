/*
 * Draws one month as a grid of six rows by seven columns of day numbers, with column 0 in red and
 * an optional icon under a day's number. onMeasure derives the cell and text sizes from the given
 * width, so it must run before onDraw can place anything. onDraw reads year, month and icons at
 * draw time, and setIcons replaces the icon table and requests a redraw. Icon bitmaps are rendered
 * from drawables once per resource id and then reused from bitmapCache.
 */
package com.raldetec.holydays.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.raldetec.holydays.R;

import app.holder.MultiTypeHolder;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public final class YearCalendarView extends View {

    public int year = 1970;
    /**
     * Counts from 1: onDraw passes month - 1 to java.util.Calendar, so 1 means January.
     */
    public int month = 1;
    public float cellWidth;
    public float cellHeight;
    public float textSize;
    public final Paint textPaint;
    public final Paint sundayPaint;
    public final MultiTypeHolder calendar;
    /**
     * Indexed by day of month, 1 to 31. Slot 0 is unused, and a value of 0 means no icon.
     */
    public final int[] icons = new int[32];
    public final Rect iconBounds = new Rect();
    /**
     * Keyed by drawable resource id; onDraw adds entries and this class never removes them.
     */
    public final HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();

    public YearCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedValue value = new TypedValue();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Resolves txt_color_default from the theme. It uses the referenced color resource if
        // there is one, else the raw attribute data, and black if the theme lacks the attribute.
        textPaint.setColor(getContext().getTheme().resolveAttribute(R.attr.txt_color_default, value, true)
                ? (value.resourceId != 0 ? getContext().getColor(value.resourceId) : value.data)
                : Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);

        sundayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sundayPaint.setColor(Color.RED);
        sundayPaint.setTextAlign(Paint.Align.CENTER);

        Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        calendar = new MultiTypeHolder(1);
    }

    public final int getYear() {
        return year;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int year = this.year;
        MultiTypeHolder calendar = this.calendar;
        calendar.setYear(year);
        calendar.setMonthClamped(this.month);
        ((GregorianCalendar) calendar.value).set(Calendar.DAY_OF_MONTH, 1);
        int day = 1;
        int startDay = calendar.getDayOfWeek();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.YEAR, this.year);
        c.set(java.util.Calendar.MONTH, this.month - 1);
        // Setting day 1 before maxDays is read keeps the date valid. Without it, today's 31
        // combined with February would roll into March and give 31 days instead of 28 or 29; for
        // year 2024 and month 2 the result is 29.
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int maxDays = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);

        // Walks 42 cells (6 rows of 7); cells before startDay and after the last day stay empty.
        // With width 700, the cell at row 1, col 2 centres at cx 250 and cy 70 + 35 + 12 = 117.
        // The textSize/3 term lowers the text baseline toward the cell's middle.
        for (int i = 0; i < 42; i++) {
            int row = i / 7;
            int col = i % 7;
            float cx = col * cellWidth + cellWidth / 2;
            float cy = row * cellHeight + cellHeight / 2 + textSize / 3;

            if (i >= startDay && day <= maxDays) {
                Paint p = (col == 0) ? sundayPaint : textPaint;
                int resId = icons[day];
                if (resId > 0) {
                    Bitmap bm = bitmapCache.get(resId);
                    if (bm == null) {
                        Drawable d = getContext().getDrawable(resId);
                        if (d != null) {
                            // Drawables without a fixed size report -1, so width and height are
                            // clamped to at least 1, since createBitmap rejects sizes that are not
                            // positive.
                            int w = Math.max(1, d.getIntrinsicWidth());
                            int h = Math.max(1, d.getIntrinsicHeight());
                            bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                            Canvas tmp = new Canvas(bm);
                            d.setBounds(0, 0, w, h);
                            d.draw(tmp);
                            bitmapCache.put(resId, bm);
                        }
                    }

                    if (bm != null) {
                        int w = bm.getWidth();
                        int h = bm.getHeight();
                        // The icon fills 70% of the cell and is centred in it: a 100 by 70 cell
                        // gives a 70 by 49 icon, inset 15 and 10.5.
                        float scale = 0.7f;
                        float iw = cellWidth * scale;
                        float ih = cellHeight * scale;
                        float left = col * cellWidth + (cellWidth - iw) / 2;
                        float top = row * cellHeight + (cellHeight - ih) / 2;

                        iconBounds.set(0, 0, w, h);
                        RectF dst = new RectF(left, top, left + iw, top + ih);
                        canvas.drawBitmap(bm, iconBounds, dst, null);
                    }
                }
                canvas.drawText(String.valueOf(day), cx, cy, p);
                day++;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        cellWidth = width / 7f;
        // Only the size from the spec is used, and the height is always six cell rows. For
        // example, width 700 gives 100 by 70 cells, height 420 and text size 36.
        cellHeight = cellWidth * 0.7f;
        setMeasuredDimension(width, (int) (cellHeight * 6));
        textSize = cellWidth * 0.36f;
        textPaint.setTextSize(textSize);
        sundayPaint.setTextSize(textSize);
    }

    public final void setIcons(Map<Integer, Integer> gdays) {
        // Clears every slot first, so days missing from the new map lose their icons; a null map
        // clears them all.
        Arrays.fill(icons, 0);
        if (gdays != null) {
            for (Map.Entry<Integer, Integer> entry : gdays.entrySet()) {
                int d = entry.getKey();
                int id = entry.getValue();
                // Keys outside 1 to 31 are dropped. Values of 0 or less are stored, but onDraw
                // draws no icon for them.
                if (d >= 1 && d < icons.length) {
                    icons[d] = id;
                }
            }
        }
        invalidate();
    }
}
