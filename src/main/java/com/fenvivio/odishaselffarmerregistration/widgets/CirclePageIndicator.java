/*
 * setViewPager hooks two listeners into the pager and, through watchAdapter, a DataSetObserver
 * into its adapter. Page selection, an adapter swap and a data change each refresh currentPage and
 * redraw; the last two also re-measure, because the page count sets the width. onMeasure asks for
 * one dot diameter per page plus one radius between dots, and onDraw centres that row in the
 * padded area. The listener fields are final, so removing and re-adding them always refers to the
 * same objects.
 */
package com.fenvivio.odishaselffarmerregistration.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvivio.odishaselffarmerregistration.R;

/**
 * Row of dots under a ViewPager, one per page, centred in the view. The current page's dot is
 * filled and the others are outlined. Nothing is drawn until setViewPager is called, or while the
 * pager has no adapter.
 */
public class CirclePageIndicator extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    private ViewPager viewPager;
    private PagerAdapter adapter;
    /**
     * Compared only against the loop index in onDraw, so a value outside 0 to count-1 leaves every
     * dot outlined.
     */
    private int currentPage;

    /**
     * Only redraws: selecting a page does not change the count, so the size stays the same.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            invalidate();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter,
                                     @Nullable PagerAdapter newAdapter) {
            watchAdapter(newAdapter);
            currentPage = pager.getCurrentItem();
            requestLayout();
            invalidate();
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (viewPager != null) {
                currentPage = viewPager.getCurrentItem();
            }
            requestLayout();
            invalidate();
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // Four dp; at density 2 the radius is 8 px.
        radius = 4 * density;
        int color = ContextCompat.getColor(context, R.color.green_light_1);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(color);
    }

    /**
     * Follows the given pager from now on. Calling it again, with the same or another pager, drops
     * the listeners added by the previous call first.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
        }
        viewPager = pager;
        watchAdapter(pager != null ? pager.getAdapter() : null);
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterListener);
            currentPage = pager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    /**
     * Unregisters from the old adapter before registering with the new, so only one adapter
     * notifies this view; passing the same adapter again re-registers it once rather than twice.
     */
    private void watchAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataSetObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    private int getPageCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // count dots of diameter 2r plus count-1 gaps of r give (3*count-1)*r, plus 2 px; with r =
        // 8 and 3 pages that is 8*8+2 = 66 px before padding, and with no pages only the padding.
        int width = getPaddingLeft() + getPaddingRight()
                + (int) Math.ceil(count > 0 ? (3 * count - 1) * radius + 2 : 0);
        // One diameter plus 2 px; 18 px at r = 8.
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * radius + 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // Dot centres are three radii apart, so the gap between dots is one radius.
        float spacing = 3 * radius;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With 66 px of content, 3 pages and spacing 24, startX is padding + (66 - 48)/2 = padding
        // + 9, giving centres 9, 33 and 57 and leaving 1 px beside the outer dot edges.
        float startX = getPaddingLeft() + (contentWidth - (count - 1) * spacing) / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * spacing;
            if (i == currentPage) {
                canvas.drawCircle(cx, cy, radius, fillPaint);
            } else {
                // A stroke is centred on its path, so shrinking the radius by half the stroke
                // width keeps the outline's outer edge at the filled dot's radius; at stroke 2 the
                // path radius is 7 and the edge 8.
                canvas.drawCircle(cx, cy, radius - strokePaint.getStrokeWidth() / 2f, strokePaint);
            }
        }
    }
}
