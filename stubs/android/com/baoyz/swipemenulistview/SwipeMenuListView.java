/*
 * Rows snap open or shut at once: b(int), a release after a drag and closeOpenRow all set the
 * content's offset in one step, whereas the swipe-menu library animates opening and closing with a
 * scroller.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * Replacement for the swipe-menu library's list (the SDK uses a one-letter build of that library
 * that is not served), with the members the SDK calls. Each adapter row is wrapped in a row (e)
 * with the creator's menu behind it; a horizontal drag slides the row open (past half the menu's
 * width it stays open), a tap on a menu button reports it to the item listener (b) and closes the
 * row, and a tap on a row delivers the touched child to its SwipeContentView, else the normal item
 * click. The swipe listener (c) hears when a swipe starts and ends.
 */
public class SwipeMenuListView extends ListView {
    public interface b {
        boolean a(int position, a menu, View view);
    }

    public interface c {
        void a(int position);

        void b(int position);

        boolean a();
    }

    private b menuListener;
    private c swipeListener;
    private com.baoyz.swipemenulistview.c menuCreator;
    private e openRow;
    private e touchRow;
    private float downX, downY;
    private boolean swiping;
    private final int slop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(com.baoyz.swipemenulistview.c creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(b listener) {
        menuListener = listener;
    }

    public void setOnSwipeListener(c listener) {
        swipeListener = listener;
    }

    /** Opens the menu of the row at this adapter position, if it is on screen. */
    public void b(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof e) {
            closeOpenRow();
            openRow = (e) row;
            openRow.slideTo(-openRow.menuWidth());
        }
    }

    /** True while a row's menu is open. */
    public boolean b() {
        return openRow != null && openRow.isOpen();
    }

    /** True while a row is being dragged. */
    public boolean c() {
        return swiping;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        super.setAdapter(new WrapperListAdapter() {
            public ListAdapter getWrappedAdapter() { return adapter; }
            public boolean areAllItemsEnabled() { return adapter.areAllItemsEnabled(); }
            public boolean isEnabled(int i) { return adapter.isEnabled(i); }
            public void registerDataSetObserver(DataSetObserver o) { adapter.registerDataSetObserver(o); }
            public void unregisterDataSetObserver(DataSetObserver o) { adapter.unregisterDataSetObserver(o); }
            public int getCount() { return adapter.getCount(); }
            public Object getItem(int i) { return adapter.getItem(i); }
            public long getItemId(int i) { return adapter.getItemId(i); }
            public boolean hasStableIds() { return adapter.hasStableIds(); }
            public int getItemViewType(int i) { return adapter.getItemViewType(i); }
            public int getViewTypeCount() { return adapter.getViewTypeCount(); }
            public boolean isEmpty() { return adapter.isEmpty(); }

            public View getView(int position, View convertView, ViewGroup parent) {
                e row = (e) convertView;
                if (row == null) {
                    a menu = new a();
                    if (menuCreator != null) menuCreator.a(menu);
                    row = new e(getContext(), menu, SwipeMenuListView.this);
                }
                row.setContentView(adapter.getView(position, row.getContentView(), row));
                row.position = position;
                row.getContentView().setTranslationX(0);
                for (int i = 0; i < row.menuView.getChildCount(); i++) {
                    View button = row.menuView.getChildAt(i);
                    button.setVisibility(menuCreator == null ? VISIBLE : menuCreator.a(row, position, button));
                }
                return row;
            }
        });
    }

    void menuItemClicked(e row, View button) {
        // The listener's boolean answer is never read, so the row always closes; in the swipe-menu
        // library an answer of true keeps the menu open and only false closes it.
        if (menuListener != null) menuListener.a(row.position, row.menu, button);
        closeOpenRow();
    }

    private void closeOpenRow() {
        if (openRow != null) openRow.slideTo(0);
        openRow = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            touchRow = row instanceof e ? (e) row : null;
            if (touchRow != null && touchRow.getContentView() instanceof SwipeContentView) {
                ((SwipeContentView) touchRow.getContentView()).c();
            }
            if (openRow != null && openRow != touchRow) {
                closeOpenRow();
                return true;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && touchRow != null
                && Math.abs(ev.getX() - downX) > slop && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (touchRow != null && !swiping && Math.abs(ev.getX() - downX) > slop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    if (swipeListener != null) swipeListener.a(touchRow.position);
                }
                if (swiping) {
                    float base = touchRow == openRow ? -touchRow.menuWidth() : 0;
                    touchRow.slideTo(base + ev.getX() - downX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Only the release position decides here, so a quick flick that has not passed
                    // half the menu closes the row; the swipe-menu library also opens the row on a
                    // leftward fling.
                    if (touchRow.getContentView().getTranslationX() < -touchRow.menuWidth() / 2f) {
                        openRow = touchRow;
                        touchRow.slideTo(-touchRow.menuWidth());
                    } else {
                        touchRow.slideTo(0);
                        if (openRow == touchRow) openRow = null;
                    }
                    if (swipeListener != null) swipeListener.b(touchRow.position);
                    return true;
                }
                if (ev.getAction() == MotionEvent.ACTION_UP && touchRow != null
                        && touchRow.getContentView() instanceof SwipeContentView) {
                    SwipeContentView content = (SwipeContentView) touchRow.getContentView();
                    if (content.a()) {
                        content.b();
                        return true;
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
