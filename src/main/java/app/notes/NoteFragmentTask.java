/*
 * Runs one of four UI jobs posted for a NoteFragment, chosen by kind. Kind 0 sizes each palette
 * swatch and its check mark from the grid's measured width. It then paints every swatch as a
 * ringed circle, default colour first and the theme palette after, and refreshes the checks. Kinds
 * 1, 2 and the default are steps for the save-success indicator. Kind 1 animates the indicator in
 * and then runs kind 2, which launches SuccessIndicatorAnimation on the main dispatcher and keeps
 * the job in saveJob. The default kind hides the indicator and leaves preview mode.
 */
package app.notes;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.raldetec.holydays.R;

import java.util.List;

import androidx.core.graphics.ColorUtils;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;


public final class NoteFragmentTask implements Runnable {
    public final int kind;
    public final NoteFragment fragment;

    public NoteFragmentTask(int kind, NoteFragment noteFragment) {
        this.kind = kind;
        this.fragment = noteFragment;
    }

    @Override
    public final void run() {
        // Loop counter for kind 0's painting pass.
        int i = 0;
        NoteFragment noteFragment = this.fragment;
        switch (this.kind) {
            case 0:
                View view = noteFragment.colorPaletteGrid;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noteColorPaletteGrid");
                    throw null;
                }
                // Width is 0 until the grid has been laid out. In that case sizing is skipped, but
                // the colours are still painted below.
                int width = view.getWidth();
                if (width > 0) {
                    float density = noteFragment.getResources().getDisplayMetrics().density;
                    // Sizes in dp converted to whole pixels. For example, at density 2.0 the
                    // margin is 6 px and swatches are kept between 48 and 72 px.
                    int margin = (int) (3 * density);
                    int minSwatchSize = (int) (24 * density);
                    int maxSwatchSize = (int) (36 * density);
                    List swatchList = noteFragment.noteColorSwatches;
                    if (swatchList == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteColorSwatches");
                        throw null;
                    }
                    int size = swatchList.size();
                    // Share the grid width evenly between the swatches, within the size limits
                    final int swatchSize = RangesKt.coerceIn((((width - view.getPaddingLeft()) - view.getPaddingRight()) - ((size * 2) * margin)) / size, minSwatchSize, maxSwatchSize);
                    List checks = noteFragment.noteColorChecks;
                    if (checks == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteColorChecks");
                        throw null;
                    }
                    List swatches = noteFragment.noteColorSwatches;
                    if (swatches == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noteColorSwatches");
                        throw null;
                    }
                    int swatchCount = swatches.size();
                    for (int index = 0; index < swatchCount; index++) {
                        View swatch = (View) swatches.get(index);
                        ViewGroup.LayoutParams layoutParams = swatch.getLayoutParams();
                        // Existing GridLayout params are reused; params of any other type are
                        // wrapped in new GridLayout params built from them.
                        GridLayout.LayoutParams gridParams = layoutParams instanceof GridLayout.LayoutParams ? (GridLayout.LayoutParams) layoutParams : null;
                        if (gridParams == null) {
                            gridParams = new GridLayout.LayoutParams(swatch.getLayoutParams());
                        }
                        gridParams.width = swatchSize;
                        gridParams.height = swatchSize;
                        gridParams.setMargins(margin, margin, margin, margin);
                        swatch.setLayoutParams(gridParams);
                        // Check marks are paired with swatches by index, so swatches beyond the
                        // check list get no check sizing.
                        if (index < checks.size()) {
                            ImageView imageView = (ImageView) checks.get(index);
                            // The check is 58 percent of the swatch, kept between 14 and 22 dp.
                            // For example, a 48 px swatch at density 2 gives 27 px, below the 28
                            // px minimum, so the check becomes 28 px.
                            int checkSize = RangesKt.coerceIn((int) (swatchSize * 0.58f), (int) (14 * density), (int) (22 * density));
                            ViewGroup.LayoutParams checkLayoutParams = imageView.getLayoutParams();
                            FrameLayout.LayoutParams frameParams = checkLayoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) checkLayoutParams : null;
                            if (frameParams == null) {
                                // 17 is Gravity.CENTER, so the check sits in the middle of its
                                // frame.
                                frameParams = new FrameLayout.LayoutParams(checkSize, checkSize, 17);
                            }
                            frameParams.width = checkSize;
                            frameParams.height = checkSize;
                            frameParams.gravity = 17;
                            imageView.setLayoutParams(frameParams);
                        }
                    }
                }
                Context context = noteFragment.requireContext();
                int[] intArray;
                if (noteFragment.isDarkTheme) {
                    intArray = context.getResources().getIntArray(R.array.note_bg_colors_dark);
                    Intrinsics.checkNotNull(intArray);
                } else {
                    intArray = context.getResources().getIntArray(R.array.note_bg_colors);
                    Intrinsics.checkNotNull(intArray);
                }
                // A 2 dp ring, truncated to whole pixels.
                int strokeWidth = (int) (noteFragment.getResources().getDisplayMetrics().density * 2);
                List swatchViews = noteFragment.noteColorSwatches;
                if (swatchViews == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noteColorSwatches");
                    throw null;
                }
                int count = swatchViews.size();
                while (i < count) {
                    if (i == 0) {
                        // The first swatch is the default background colour
                        int color = noteFragment.requireContext().getColor(R.color.edittext_bg_color);
                        // The ring is the fill blended 35 percent toward white (-1) on a dark
                        // theme and toward opaque black (-16777216, 0xFF000000) on a light one.
                        int strokeColor = noteFragment.isDarkTheme ? ColorUtils.blendARGB(color, -1, 0.35f) : ColorUtils.blendARGB(color, -16777216, 0.35f);
                        View defaultSwatch = (View) swatchViews.get(i);
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        // Shape 1 is GradientDrawable.OVAL, which makes the swatches round.
                        gradientDrawable.setShape(1);
                        gradientDrawable.setColor(noteFragment.requireContext().getColor(R.color.edittext_bg_color));
                        gradientDrawable.setStroke(strokeWidth, strokeColor);
                        defaultSwatch.setBackground(gradientDrawable);
                    } else {
                        int colorIndex = i - 1;
                        // Stops at the first swatch with no palette entry, so any further swatches
                        // keep their previous background.
                        if (colorIndex < 0 || colorIndex >= intArray.length) {
                            break;
                        }
                        View colorSwatch = (View) swatchViews.get(i);
                        int swatchColor = intArray[colorIndex];
                        int swatchStroke = noteFragment.isDarkTheme ? ColorUtils.blendARGB(swatchColor, -1, 0.35f) : ColorUtils.blendARGB(swatchColor, -16777216, 0.35f);
                        GradientDrawable swatchDrawable = new GradientDrawable();
                        swatchDrawable.setShape(1);
                        swatchDrawable.setColor(swatchColor);
                        swatchDrawable.setStroke(strokeWidth, swatchStroke);
                        colorSwatch.setBackground(swatchDrawable);
                        // Clears any tint on the view so that the drawable's own colour is what
                        // shows.
                        colorSwatch.setBackgroundTintList(null);
                    }
                    i++;
                }
                // Called after all swatches are painted, so the checks are refreshed last.
                noteFragment.updateColorChecks();
                break;
            case 1:
                // Skipped when the fragment is no longer added, which also means kind 2 never
                // runs.
                if (noteFragment.isAdded()) {
                    View successView = noteFragment.successIndicator;
                    if (successView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imgSuccessIndicator");
                        throw null;
                    }
                    // A 50 ms fade and scale up to full size; its end action runs kind 2 for the
                    // same fragment.
                    successView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(50L).withEndAction(new NoteFragmentTask(2, noteFragment)).start();
                }
                break;
            case 2:
                // A new scope on the main dispatcher is created for each launch, and the resulting
                // job is kept in saveJob.
                noteFragment.saveJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuccessIndicatorAnimation(noteFragment, null, 0));
                break;
            default:
                ImageView indicator = noteFragment.successIndicator;
                // Requires imgSuccessIndicator to be initialised; otherwise this throws
                // UninitializedPropertyAccessException.
                if (indicator != null) {
                    // The showing-success flag is cleared at the same time.
                    indicator.setVisibility(View.GONE);
                    noteFragment.setPreviewMode(false);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("imgSuccessIndicator");
                    throw null;
                }
                break;
        }
    }
}
