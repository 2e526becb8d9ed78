/* Stand-in for the meetme HorizontalListView (com.meetme.android.horizontallistview, no published
   artifact): a small horizontal list that lays the adapter's views out side by side, scrolls when
   dragged sideways, and passes a click on an item to the OnItemClickListener. */
package com.meetme.android.horizontallistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Builds a child for every adapter item at once and lays them all out in one row. Unlike the
 * meetme widget, it recycles no off-screen views and has no fling, so scrolling stops when the
 * finger lifts.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private final int mTouchSlop;
    private ListAdapter mAdapter;
    private int mSelectedPosition = INVALID_POSITION;
    private float mLastX;
    private boolean mDragging;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        scrollTo(0, 0);
        populate();
    }

    @Override
    public View getSelectedView() {
        return getChildAt(mSelectedPosition);
    }

    /**
     * Selects the item and scrolls it to the left edge as far as the list allows.
     */
    @Override
    public void setSelection(int position) {
        mSelectedPosition = position;
        View child = getChildAt(position);
        if (child != null) {
            scrollTo(clampScroll(child.getLeft() - getPaddingLeft()), 0);
        }
    }

    /**
     * Replaces the children with a view from the adapter for each of its items.
     */
    private void populate() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                final int position = i;
                // The convert view passed here is always null, so the adapter makes a new view
                // each time, where the library hands back recycled views.
                View child = mAdapter.getView(position, null, this);
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        performItemClick(v, position, mAdapter.getItemId(position));
                    }
                });
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            int childWidthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height));
            contentWidth += child.getMeasuredWidth();
            contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        scrollTo(clampScroll(getScrollX()), 0);
    }

    /**
     * Takes the touch over from the item under the finger once it moves sideways past the touch slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = event.getX();
            mDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - mLastX) > mTouchSlop) {
            mDragging = true;
            mLastX = event.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return mDragging;
    }

    /**
     * Scrolls the items with the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollTo(clampScroll(getScrollX() + (int) (mLastX - event.getX())), 0);
        }
        mLastX = event.getX();
        return true;
    }

    private int clampScroll(int scrollX) {
        int contentRight = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
        return Math.max(0, Math.min(scrollX, contentRight - getWidth()));
    }
}
