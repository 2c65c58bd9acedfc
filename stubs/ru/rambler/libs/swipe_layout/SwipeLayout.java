package ru.rambler.libs.swipe_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the swipe-layout library's SwipeLayout, which no registry serves: only the members
 * the app calls. Children laid out with gravity right/end are the right-side actions; the others
 * form the surface, which moves left by the actions' width when the row is swiped open.
 */
public class SwipeLayout extends FrameLayout {

    private boolean rightSwipeEnabled = true;
    private int offset;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
        if (!enabled) {
            reset();
        }
    }

    /** Horizontal offset of the surface: 0 when closed, negative when the right side is open. */
    public int getOffset() {
        return offset;
    }

    public void reset() {
        setOffset(0);
    }

    public void animateReset() {
        setOffset(0);
    }

    public void animateSwipeLeft() {
        if (!rightSwipeEnabled) {
            return;
        }
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (isRightView(getChildAt(i))) {
                width = Math.max(width, getChildAt(i).getWidth());
            }
        }
        setOffset(-width);
    }

    private void setOffset(int newOffset) {
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isRightView(child)) {
                child.setTranslationX(newOffset);
            }
        }
    }

    private boolean isRightView(View child) {
        int gravity = Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity,
                getLayoutDirection());
        return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
    }
}
