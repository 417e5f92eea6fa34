/*
 * Draws a month grid of seven columns and up to six rows as a single custom view, paints each cell
 * from a CellData entry, and reports taps on clickable cells. setCellDataList stores the list,
 * works out how many rows to show and requests layout. onMeasure then derives cellWidth from the
 * given width and cellHeight from the text sizes. onDraw and onTouchEvent both convert between
 * cell index (row * 7 + column) and pixels using the same cellWidth + cellSpacing pitch. Touch
 * handling shares pressedIndex with onDraw, which paints the ripple over the pressed cell until
 * the finger lifts or the gesture is cancelled.
 */
package calendar.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.raldetec.holydays.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import listeners.OnCellClickListener;

public final class CalendarGridView extends View {
    public final Paint datePaint = new Paint(1);
    public final Paint lunarPaint = new Paint(1);
    public final Paint dividerPaint = new Paint(1);
    public final int columns = 7;
    public final int rows = 6;
    /**
     * CellData items are read by index row * columns + column, and positions past the list's size
     * are skipped both when drawing and on touch. It starts as 42 placeholder cells.
     */
    public List cellDataList;
    /**
     * Number of rows drawn, measured and hit-tested, from 1 up to rows; setCellDataList recomputes
     * it from the content.
     */
    public int visibleRows;
    /**
     * These are writable from outside. onDraw picks patimokThIcon when a cell's showPatimokTh is
     * set and patimokIcon otherwise, and draws nothing while the chosen one is null.
     */
    public Drawable patimokIcon;
    public Drawable patimokThIcon;
    public final Drawable praIcon;
    public final Drawable dayOffIcon;
    public final Drawable noteIcon;
    public final Drawable solviTraIcon;
    public final Drawable cellBackground;
    public final Drawable currentBackground;
    public final Drawable wanpraBackground;
    public final Drawable wanpraCurrentBackground;
    public final Drawable rippleDrawable;
    public OnCellClickListener onCellClickListener;
    /**
     * Index of the cell under an active press, or -1 for none; ACTION_DOWN sets it and ACTION_UP
     * or ACTION_CANCEL clears it.
     */
    public int pressedIndex;
    public final RectF pressedRect;
    /**
     * Both stay zero until onMeasure runs, and onDraw and onTouchEvent divide and multiply by
     * them, so a measure pass must come first.
     */
    public float cellWidth;
    public float cellHeight;
    /**
     * Every icon onDraw paints is scaled to 70% of its intrinsic width and height.
     */
    public final float iconScale;
    public final float iconMargin;
    public final float iconEdgeMargin;
    public final float dateLunarGap;
    public final float lunarHorizontalPadding;
    public final float lunarLineGap;
    /**
     * Gap between adjacent cells; the divider lines run along the middle of each gap.
     */
    public final float cellSpacing;
    public final int dividerColor;
    public final float cellInset;
    public final float monthPadTop;
    public final float monthPadBottom;

    public CalendarGridView(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNull(context, "context");
        new Paint(1);
        this.praIcon = context.getDrawable(R.drawable.ic_pra);
        this.dayOffIcon = context.getDrawable(R.drawable.ic_dayoff);
        this.noteIcon = context.getDrawable(R.drawable.ic_note_small);
        this.solviTraIcon = context.getDrawable(R.drawable.ic_imp_day_small);
        this.cellBackground = context.getDrawable(R.drawable.grid_item_bg);
        this.currentBackground = context.getDrawable(R.drawable.grid_item_cur_bg);
        this.wanpraBackground = context.getDrawable(R.drawable.grid_item_wanpra_bg);
        this.wanpraCurrentBackground = context.getDrawable(R.drawable.grid_item_wanpra_cur_bg);
        this.rippleDrawable = context.getDrawable(R.drawable.ripple_custom_visible);
        int cellCount = 42;
        ArrayList arrayList = new ArrayList(cellCount);
        for (int index = 0; index < cellCount; index++) {
            // Mask 131071 has bits 1, 16384, 32768 and 65536 set, so each placeholder gets empty
            // dateText and zero year, month and day.
            arrayList.add(new CellData(null, 0, 0, 0, 131071));
        }
        cellDataList = arrayList;
        visibleRows = 6;
        this.pressedIndex = -1;
        this.pressedRect = new RectF();
        this.iconScale = 0.7f;
        this.iconMargin = dpToPx(2.0f);
        this.iconEdgeMargin = dpToPx(4.0f);
        this.dateLunarGap = dpToPx(6.0f);
        this.lunarLineGap = dpToPx(0.0f);
        this.lunarHorizontalPadding = dpToPx(12.0f);
        this.cellSpacing = dpToPx(2.0f);
        float dividerWidth = dpToPx(0.5f);
        dpToPx(6.0f);
        // Half of 2dp, so current-day backgrounds shrink by 1dp on every side; at density 3.0 that
        // is 3px.
        this.cellInset = dpToPx(2.0f) / 2.0f;
        this.monthPadTop = getResources().getDimension(R.dimen.cell_month_pad_top);
        this.monthPadBottom = getResources().getDimension(R.dimen.cell_month_pad_bottom);
        float dimension = getResources().getDimension(R.dimen.txt_grid_size);
        float dimension2 = getResources().getDimension(R.dimen.txt_list_specialday_name);
        this.datePaint.setTextSize(dimension);
        this.datePaint.setTextAlign(Paint.Align.CENTER);
        this.lunarPaint.setTextSize(dimension2);
        this.lunarPaint.setTextAlign(Paint.Align.CENTER);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.divider_color, typedValue, true);
        int resourceId = typedValue.resourceId;
        // A theme attribute may point at a colour resource or hold a literal colour; resourceId is
        // non-zero only in the first case, otherwise the value sits in data.
        this.dividerColor = resourceId != 0 ? context.getColor(resourceId) : typedValue.data;
        this.dividerPaint.setColor(this.dividerColor);
        this.dividerPaint.setStrokeWidth(dividerWidth);
        this.dividerPaint.setStyle(Paint.Style.STROKE);
        this.dividerPaint.setStrokeCap(Paint.Cap.SQUARE);
        // Because the view is clickable, super.onTouchEvent consumes events, so the rest of a
        // gesture still arrives even when ACTION_DOWN misses a clickable cell.
        setClickable(true);
    }

    /**
     * ascent is negative, so descent - ascent is the full line height at the paint's current size
     * and typeface; it is used both to size cells and to place baselines.
     */
    public static final float textHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    public final float dpToPx(float dp) {
        // Example: at density 3.0, 2dp gives 6px.
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNull(canvas, "canvas");
        super.onDraw(canvas);
        // Cells sit on a pitch of cellWidth + spacing; with cellWidth 149 and spacing 6, column 2
        // spans left 310 to right 459.
        float spacing = this.cellSpacing;
        int rowCount = this.visibleRows;
        int columnCount = this.columns;
        int row = 0;
        while (row < rowCount) {
            int column = 0;
            while (column < columnCount) {
                int index = (row * columnCount) + column;
                // A list shorter than visibleRows * 7 leaves the trailing positions unpainted,
                // while the dividers are still drawn over them.
                if (index < this.cellDataList.size()) {
                    CellData cellData = (CellData) this.cellDataList.get(index);
                    float left = (this.cellWidth + spacing) * column;
                    float top = (this.cellHeight + spacing) * row;
                    float right = this.cellWidth + left;
                    float bottom = this.cellHeight + top;
                    Drawable drawable;
                    // NORMAL, and any value not listed, falls through to cellBackground.
                    switch (cellData.bgType) {
                        case CURRENT:
                            drawable = this.currentBackground;
                            break;
                        case WANPRA:
                            drawable = this.wanpraBackground;
                            break;
                        case WANPRA_CURRENT:
                            drawable = this.wanpraCurrentBackground;
                            break;
                        default:
                            drawable = this.cellBackground;
                            break;
                    }
                    // Current-day backgrounds are drawn inset by cellInset.
                    if (cellData.bgType == CellBgType.CURRENT || cellData.bgType == CellBgType.WANPRA_CURRENT) {
                        if (drawable != null) {
                            float inset = this.cellInset;
                            drawable.setBounds((int) (left + inset), (int) (top + inset), (int) (right - inset), (int) (bottom - inset));
                        }
                    } else if (drawable != null) {
                        drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                    }
                    // A null drawable leaves the cell without a background but does not stop the
                    // text and icons.
                    if (drawable != null) {
                        drawable.draw(canvas);
                    }
                    // The ripple is drawn after the background and before the text, so the press
                    // highlight sits under the date and icons. It shows only on the cell recorded
                    // at ACTION_DOWN.
                    if (index == this.pressedIndex && cellData.isClickable) {
                        Drawable ripple = this.rippleDrawable;
                        if (ripple != null) {
                            ripple.setBounds((int) left, (int) top, (int) right, (int) bottom);
                        }
                        if (ripple != null) {
                            ripple.draw(canvas);
                        }
                    }
                    float centerX = (left + right) / 2.0f;
                    float dateTop = top + this.monthPadTop;
                    Paint paint = this.datePaint;
                    // datePaint is shared by every cell, so colour and typeface are reset here
                    // each time; textHeight below then measures with this cell's typeface.
                    paint.setColor(cellData.dateColor);
                    paint.setTypeface(cellData.isDateBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                    // The baseline is placed one text height below dateTop, and the centre
                    // alignment set in the constructor centres the date on centerX.
                    canvas.drawText(cellData.dateText, centerX, textHeight(paint) + dateTop, paint);
                    // praIcon goes in the top-right corner, iconEdgeMargin in from the right edge
                    // and 2dp above dateTop.
                    Drawable dateIcon = this.praIcon;
                    if (cellData.showDateIcon && dateIcon != null) {
                        int iconWidth = (int) (dateIcon.getIntrinsicWidth() * this.iconScale);
                        int iconHeight = (int) (dateIcon.getIntrinsicHeight() * this.iconScale);
                        int iconLeft = (int) ((right - iconWidth) - this.iconEdgeMargin);
                        int iconTop = (int) (dateTop - dpToPx(2.0f));
                        dateIcon.setBounds(iconLeft, iconTop, iconLeft + iconWidth, iconHeight + iconTop);
                        dateIcon.draw(canvas);
                    }
                    // Lunar text begins dateLunarGap below the date line, matching the vertical
                    // budget in onMeasure.
                    float lunarTop = textHeight(paint) + this.dateLunarGap + dateTop;
                    if (cellData.lunarPhaseNumber.length() > 0) {
                        Integer phaseNumber = StringsKt.toIntOrNull(cellData.lunarPhaseNumber);
                        // The lunar line appears only when lunarPhaseNumber parses to a positive
                        // integer; text such as "abc", "0" or "-3" draws nothing, even if a label
                        // is set.
                        if ((phaseNumber != null ? phaseNumber.intValue() : 0) > 0) {
                            Paint lunarTextPaint = this.lunarPaint;
                            lunarTextPaint.setColor(cellData.lunarPhaseColor);
                            // trim drops the joining space when the label is empty, so a lone
                            // number stays centred.
                            String lunarText = StringsKt.trim((CharSequence) (cellData.lunarPhaseLabel + ' ' + cellData.lunarPhaseNumber)).toString();
                            // Too wide for one line: label and number are drawn on separate lines.
                            if (lunarTextPaint.measureText(lunarText) > this.cellWidth - (this.lunarHorizontalPadding * 2) && cellData.lunarPhaseLabel.length() > 0) {
                                // Baselines sit 0.8 and 0.65 of a line height below each line's
                                // top, keeping both lines inside the two lunar lines onMeasure
                                // reserves.
                                float labelBaseline = (textHeight(lunarTextPaint) * 0.8f) + lunarTop;
                                canvas.drawText(cellData.lunarPhaseLabel, centerX, labelBaseline, lunarTextPaint);
                                float numberTop = textHeight(lunarTextPaint) + this.lunarLineGap + lunarTop;
                                float numberBaseline = (textHeight(lunarTextPaint) * 0.65f) + numberTop;
                                canvas.drawText(cellData.lunarPhaseNumber, centerX, numberBaseline, lunarTextPaint);
                            } else {
                                canvas.drawText(lunarText, centerX, (textHeight(lunarTextPaint) * 0.8f) + lunarTop, lunarTextPaint);
                            }
                        }
                    }
                    // The patimok icon goes below the date icon when that one is drawn (its scaled
                    // height plus iconMargin under dateTop); otherwise it takes the same top-right
                    // spot at dateTop.
                    float patimokTop = cellData.showDateIcon && dateIcon != null ? (dateIcon.getIntrinsicHeight() * this.iconScale) + this.iconMargin + dateTop : dateTop;
                    if (cellData.showPatimokIcon) {
                        // showPatimokTh defaults to true in CellData, so patimokThIcon is chosen
                        // unless a caller clears the flag.
                        Drawable patimokDrawable = cellData.showPatimokTh ? this.patimokThIcon : this.patimokIcon;
                        if (patimokDrawable != null) {
                            int iconWidth = (int) (patimokDrawable.getIntrinsicWidth() * this.iconScale);
                            int iconHeight = (int) (patimokDrawable.getIntrinsicHeight() * this.iconScale);
                            int iconLeft = (int) ((right - iconWidth) - this.iconEdgeMargin);
                            int iconTop = (int) patimokTop;
                            patimokDrawable.setBounds(iconLeft, iconTop, iconWidth + iconLeft, iconHeight + iconTop);
                            patimokDrawable.draw(canvas);
                        }
                    }
                    // Day-off, important-day and note icons are stacked down the left edge.
                    float sideIconTop = dpToPx(1.0f) + dateTop;
                    Drawable dayOff = this.dayOffIcon;
                    // The stack starts 1dp below dateTop, in the cell's top-left corner.
                    if (cellData.showDayOffIcon && dayOff != null) {
                        int iconWidth = (int) (dayOff.getIntrinsicWidth() * this.iconScale);
                        int iconHeight = (int) (dayOff.getIntrinsicHeight() * this.iconScale);
                        int iconLeft = (int) (left + this.iconMargin);
                        int iconTop = (int) sideIconTop;
                        dayOff.setBounds(iconLeft, iconTop, iconWidth + iconLeft, iconTop + iconHeight);
                        dayOff.draw(canvas);
                        // Moving down only after an icon is actually drawn means hidden icons
                        // leave no gap in the stack.
                        sideIconTop += iconHeight + this.iconMargin;
                    }
                    Drawable solviTra = this.solviTraIcon;
                    if (cellData.showSolviTraIcon && solviTra != null) {
                        int iconWidth = (int) (solviTra.getIntrinsicWidth() * this.iconScale);
                        int iconHeight = (int) (solviTra.getIntrinsicHeight() * this.iconScale);
                        int iconLeft = (int) (left + this.iconMargin);
                        int iconTop = (int) sideIconTop;
                        solviTra.setBounds(iconLeft, iconTop, iconWidth + iconLeft, iconTop + iconHeight);
                        solviTra.draw(canvas);
                        sideIconTop += iconHeight + this.iconMargin;
                    }
                    Drawable note = this.noteIcon;
                    if (cellData.showNoteIcon && note != null) {
                        int iconWidth = (int) (note.getIntrinsicWidth() * this.iconScale);
                        int iconHeight = (int) (note.getIntrinsicHeight() * this.iconScale);
                        int iconLeft = (int) (left + this.iconMargin);
                        int iconTop = (int) sideIconTop;
                        note.setBounds(iconLeft, iconTop, iconWidth + iconLeft, iconHeight + iconTop);
                        note.draw(canvas);
                    }
                }
                column++;
            }
            row++;
        }
        // Dividers are drawn after all cells, so they lie on top of backgrounds and the ripple.
        Paint linePaint = this.dividerPaint;
        linePaint.setColor(this.dividerColor);
        // Trailing spacing is left out: with width 1080 and spacing 6, cellWidth is (1080 - 36) /
        // 7 ≈ 149.14, and gridWidth comes back to exactly 1080.
        float gridWidth = ((columnCount - 1) * spacing) + (this.cellWidth * columnCount);
        float gridHeight = ((rowCount - 1) * spacing) + (this.cellHeight * rowCount);
        for (int line = 1; line < columnCount; line++) {
            float lineX = ((this.cellWidth + spacing) * line) - (spacing / 2.0f);
            canvas.drawLine(lineX, 0.0f, lineX, gridHeight, linePaint);
        }
        for (int line = 1; line < rowCount; line++) {
            float lineY = ((this.cellHeight + spacing) * line) - (spacing / 2.0f);
            canvas.drawLine(0.0f, lineY, gridWidth, lineY, linePaint);
        }
        // The border is inset by half the stroke width so its stroke lies entirely inside the grid
        // instead of being half clipped at the view edges.
        float strokeWidth = linePaint.getStrokeWidth() / 2.0f;
        canvas.drawRect(strokeWidth, strokeWidth, gridWidth - strokeWidth, gridHeight - strokeWidth, linePaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is used. The height comes from the text sizes and visibleRows, and
        // the height spec is ignored.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Width minus six gaps, split seven ways: 1080px with 6px spacing gives (1080 - 36) / 7 ≈
        // 149.14 per cell.
        this.cellWidth = (size - ((this.columns - 1) * this.cellSpacing)) / this.columns;
        // Date line plus two lunar lines, between the month paddings.
        this.cellHeight = this.monthPadTop + this.monthPadBottom + (textHeight(this.datePaint) + this.dateLunarGap + (textHeight(this.lunarPaint) * 2 + this.lunarLineGap));
        float rowHeight = this.cellHeight;
        int rowCount = this.visibleRows;
        // Rows plus the gaps between them: 5 rows of 120px with 6px spacing give 600 + 24 = 624,
        // and a single row gets no gap.
        setMeasuredDimension(size, (int) ((rowHeight * ((float) rowCount)) + (rowCount > 1 ? this.cellSpacing * ((float) (rowCount - 1)) : 0.0f)));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNull(event, "event");
        float x = event.getX();
        float y = event.getY();
        // Dividing by the pitch assigns a touch in the gap after a cell to that cell; with pitch
        // 155.14, x = 153 gives column 0. The cast truncates toward zero.
        int column = (int) (x / (this.cellWidth + this.cellSpacing));
        int row = (int) (y / (this.cellHeight + this.cellSpacing));
        boolean insideGrid = true;
        int action = event.getAction();
        Drawable drawable = this.rippleDrawable;
        // A press is taken only on a clickable cell inside the visible rows. Any other down event
        // falls through to super.onTouchEvent.
        if (action == MotionEvent.ACTION_DOWN) {
            int columnCount = this.columns;
            if (column < 0 || column >= columnCount || row < 0 || row >= this.visibleRows) {
                insideGrid = false;
            }
            if (insideGrid) {
                int index = (row * columnCount) + column;
                if (index < this.cellDataList.size() && ((CellData) this.cellDataList.get(index)).isClickable) {
                    float left = (this.cellWidth + this.cellSpacing) * column;
                    float top = (this.cellHeight + this.cellSpacing) * row;
                    float right = this.cellWidth + left;
                    float bottom = this.cellHeight + top;
                    this.pressedIndex = index;
                    // The cell's bounds are computed with the same formulas onDraw uses, so the
                    // ripple covers exactly the pressed cell.
                    this.pressedRect.set(left, top, right, bottom);
                    if (drawable != null) {
                        drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
                    }
                    if (drawable != null) {
                        // The hotspot starts the ripple at the finger position rather than at the
                        // cell centre.
                        drawable.setHotspot(x, y);
                    }
                    if (drawable != null) {
                        drawable.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
                    }
                    invalidate();
                    // Returning true claims the gesture, so the matching ACTION_UP or
                    // ACTION_CANCEL comes back here.
                    return true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            int previousIndex = this.pressedIndex;
            if (drawable != null) {
                // Every up or cancel clears the pressed state and ripple, even if the finger has
                // moved off the cell, so no highlight is left behind.
                drawable.setState(new int[0]);
            }
            this.pressedIndex = -1;
            invalidate();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int columnCount = this.columns;
                if (column >= 0 && column < columnCount && row >= 0 && row < this.visibleRows) {
                    int index = (row * columnCount) + column;
                    // A click fires only if the finger lifts over the same cell it went down on.
                    // Sliding to another cell drops the click, and ACTION_CANCEL never reaches
                    // this branch.
                    if (index < this.cellDataList.size() && index == previousIndex) {
                        CellData cellData = (CellData) this.cellDataList.get(index);
                        if (cellData.isClickable) {
                            // performClick runs first so accessibility and any plain click
                            // listener see the tap. The cell listener then gets the index and the
                            // cell's year, month and day.
                            performClick();
                            OnCellClickListener onCellClickListener = this.onCellClickListener;
                            if (onCellClickListener != null) {
                                onCellClickListener.onCellClick(index, cellData.year, cellData.month, cellData.day);
                            }
                            return true;
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final boolean performClick() {
        // Reports the click as handled whatever the base class returns.
        super.performClick();
        return true;
    }

    public final void setCellDataList(List<CellData> dataList) {
        Intrinsics.checkNotNull(dataList, "dataList");
        // The list reference is stored as given, not copied, so later changes to it show on the
        // next draw.
        this.cellDataList = dataList;
        int rowCount = this.rows;
        // Rows after the last one holding a clickable date are hidden.
        loopRows:
        for (int row = rowCount - 1; -1 < row; row--) {
            for (int column = 0; column < this.columns; column++) {
                int index = (this.columns * row) + column;
                if (index < this.cellDataList.size()) {
                    CellData cellData = (CellData) this.cellDataList.get(index);
                    if (cellData.dateText.length() > 0 && cellData.isClickable) {
                        rowCount = row + 1;
                        break loopRows;
                    }
                }
            }
        }
        this.visibleRows = rowCount;
        // requestLayout is needed because the measured height depends on visibleRows; invalidate
        // redraws the new data.
        requestLayout();
        invalidate();
    }

    public final void setOnCellClickListener(OnCellClickListener listener) {
        // Null is rejected, so this setter can replace the listener but not remove it.
        Intrinsics.checkNotNull(listener, "listener");
        this.onCellClickListener = listener;
    }
}
