package com.bravinix.money.matchmachine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

import defpackage.BaseWheelAdapter;
import defpackage.WheelChangeListener;
import defpackage.WheelScrollListener;

/**
 * A vertical slot-machine reel. It shows about setVisibleItems items from its adapter one under
 * the other, the current item centred, and turns only through scroll(items, ms); it takes no
 * touch input.
 *
 * The item views are real children, one per slot: the centre slot holds the current item and
 * the slots above and below hold the items before and after it (one extra on each side, so the
 * edges stay filled while the reel moves). Between two items the whole reel is shifted with
 * scrollTo by the fraction of an item it stands past the current one.
 */
public class WheelView extends ViewGroup {
    private BaseWheelAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    private int visibleItems = 5;
    private Interpolator interpolator;
    private final List<WheelChangeListener> changeListeners = new ArrayList<>();
    private final List<WheelScrollListener> scrollListeners = new ArrayList<>();

    /** The child in each slot, top to bottom; null where a slot has had no item yet. */
    private View[] slotViews = new View[0];
    /** How far past the current item the reel stands, in items, -0.5..0.5. */
    private float offset;
    /** Distance in pixels between the centres of two neighbouring items. */
    private int itemPitch;
    private ValueAnimator animator;

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the items; the reel goes back to the first one if the current index is past the end. */
    public void setViewAdapter(BaseWheelAdapter adapter) {
        finishScroll();
        this.adapter = adapter;
        // Views of the old adapter must not be handed to the new one for reuse.
        removeAllViews();
        slotViews = new View[slotCount()];
        if (currentItem >= itemsCount()) {
            currentItem = 0;
        }
        offset = 0f;
        bindItems();
        applyOffset();
        requestLayout();
    }

    /**
     * Makes index the current item. An index outside 0..count-1 wraps when the reel is cyclic and
     * is ignored otherwise. A running scroll is finished first.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count <= 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = Math.floorMod(index, count);
        }
        finishScroll();
        offset = 0f;
        moveTo(index);
        applyOffset();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** A cyclic reel follows the last item with the first one again. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        bindItems();
    }

    /** The interpolator of the next scroll; null for the animator's default. */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void addChangeListener(WheelChangeListener listener) {
        changeListeners.add(listener);
    }

    public void addScrollListener(WheelScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Sets how many items fit in the reel's height (at least one). */
    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        bindItems();
        requestLayout();
    }

    /**
     * Turns the reel by itemsToScroll items (negative: the other way) over timeMs milliseconds
     * with the set interpolator. The current item ends exactly itemsToScroll further on, wrapped
     * when cyclic (held to the ends otherwise). A scroll still running is finished first.
     */
    public void scroll(int itemsToScroll, int timeMs) {
        int count = itemsCount();
        if (count <= 0) {
            return;
        }
        finishScroll();
        final int start = currentItem;
        int target = start + itemsToScroll;
        if (!cyclic) {
            target = Math.max(0, Math.min(count - 1, target));
        }
        final int finalItem = cyclic ? Math.floorMod(target, count) : target;

        final ValueAnimator anim = ValueAnimator.ofFloat(0f, target - start);
        anim.setDuration(Math.max(0, timeMs));
        if (interpolator != null) {
            anim.setInterpolator(interpolator);
        }
        anim.addUpdateListener(a -> setPosition(start + (double) (Float) a.getAnimatedValue()));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (animator == anim) {
                    animator = null;
                }
                // The end stands exactly on the target, whatever the last frame's value was.
                offset = 0f;
                moveTo(finalItem);
                applyOffset();
                for (WheelScrollListener l : new ArrayList<>(scrollListeners)) {
                    l.onScrollingFinished(WheelView.this);
                }
            }
        });
        animator = anim;
        for (WheelScrollListener l : new ArrayList<>(scrollListeners)) {
            l.onScrollingStarted(this);
        }
        anim.start();
    }

    /** Ends a running scroll at once, on its target. */
    private void finishScroll() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.end();
        }
    }

    /** Places the reel at a position counted in items from the start of the scroll. */
    private void setPosition(double position) {
        long nearest = Math.round(position);
        offset = (float) (position - nearest);
        int count = itemsCount();
        if (count > 0) {
            moveTo((int) Math.floorMod(nearest, (long) count));
        }
        applyOffset();
    }

    /** Makes item the current one, rebinding the slots and telling the change listeners. */
    private void moveTo(int item) {
        if (item == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = item;
        bindItems();
        for (WheelChangeListener l : new ArrayList<>(changeListeners)) {
            l.onChanged(this, old, item);
        }
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Slots on each side of the centre one. */
    private int slotsPerSide() {
        return visibleItems / 2 + 1;
    }

    private int slotCount() {
        return 2 * slotsPerSide() + 1;
    }

    /** The adapter index shown at position i, or -1 if there is none (past an end, not cyclic). */
    private int indexAt(int i) {
        int count = itemsCount();
        if (count <= 0) {
            return -1;
        }
        if (cyclic) {
            return Math.floorMod(i, count);
        }
        return i >= 0 && i < count ? i : -1;
    }

    /** Fills every slot with the item it shows now, reusing the view that was there. */
    private void bindItems() {
        int slots = slotCount();
        if (slotViews.length != slots) {
            removeAllViews();
            slotViews = new View[slots];
        }
        int side = slotsPerSide();
        for (int s = 0; s < slots; s++) {
            View old = slotViews[s];
            int index = indexAt(currentItem + s - side);
            if (index < 0) {
                if (old != null) {
                    old.setVisibility(GONE);
                }
                continue;
            }
            View view = adapter.getItem(index, old, this);
            if (view != old) {
                if (old != null) {
                    removeView(old);
                }
                addView(view);
                slotViews[s] = view;
            }
            if (view.getVisibility() != VISIBLE) {
                view.setVisibility(VISIBLE);
            }
        }
    }

    /** Shifts the reel by the fraction of an item it stands past the current one. */
    private void applyOffset() {
        scrollTo(0, Math.round(offset * itemPitch));
    }

    /** Wide enough for the widest item and tall enough for visibleItems of the tallest. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemWidth = 0;
        int itemHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            itemWidth = Math.max(itemWidth, child.getMeasuredWidth());
            itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
        }
        int width = Math.max(itemWidth + getPaddingLeft() + getPaddingRight(),
                getSuggestedMinimumWidth());
        int height = Math.max(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Stacks the slots around the centre, each item centred in its slot. The slots are at least
     * as tall as the tallest item, taller if the reel is given more height than visibleItems need.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
        int contentHeight = b - t - getPaddingTop() - getPaddingBottom();
        int itemHeight = 0;
        for (View view : slotViews) {
            if (view != null && view.getVisibility() != GONE) {
                itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
            }
        }
        itemPitch = Math.max(itemHeight, contentHeight / visibleItems);
        int centreY = getPaddingTop() + contentHeight / 2;
        int side = slotsPerSide();
        for (int s = 0; s < slotViews.length; s++) {
            View view = slotViews[s];
            if (view == null || view.getVisibility() == GONE) {
                continue;
            }
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            int left = getPaddingLeft() + (contentWidth - w) / 2;
            int top = centreY + (s - side) * itemPitch - h / 2;
            view.layout(left, top, left + w, top + h);
        }
        applyOffset();
    }
}
