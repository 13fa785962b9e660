/*
 * Resizes an activity's content view to the visible window height while the soft keyboard covers
 * more than a quarter of the screen, and restores the original height once it no longer does.
 * assistActivity builds an instance, and its constructor hooks a global-layout listener onto the
 * first child of android.R.id.content, so every layout pass runs possiblyResizeChildOfContent. The
 * instance stays reachable only through that listener, which holds a reference to it.
 */
package com.example.wkgame.myapplication;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A full-screen window does not resize for the soft keyboard: while the keyboard takes part of the
 * screen, the content's height follows the visible area, and gets its full height back after.
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams mLayoutParams;
    private final int mFullHeight;
    private int mUsableHeightPrevious;

    /**
     * Call this after setContentView: before then the content frame has no child, and the
     * constructor fails on a null view.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mLayoutParams = mChildOfContent.getLayoutParams();
        // getLayoutParams gives the view's own params object, so later writes to its height apply
        // on the next layout; the height captured here is the one restored when the keyboard goes
        // away.
        mFullHeight = mLayoutParams.height;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect visible = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(visible);
        int usableHeightNow = visible.height();
        // mUsableHeightPrevious starts at 0, so the first pass always acts. After that, an
        // unchanged height skips requestLayout, which would otherwise start yet another layout
        // pass.
        if (usableHeightNow != mUsableHeightPrevious) {
            int screenHeight = mChildOfContent.getRootView().getHeight();
            // 键盘占去四分之一以上的高度时视为弹出
            if (screenHeight - usableHeightNow > screenHeight / 4) {
                // Example: with a 470-pixel screen and 235 visible, 235 > 470/4 = 117, so the
                // content shrinks to 235; with 470 visible the difference is 0, so the full height
                // returns.
                mLayoutParams.height = usableHeightNow;
            } else {
                mLayoutParams.height = mFullHeight;
            }
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }
}
