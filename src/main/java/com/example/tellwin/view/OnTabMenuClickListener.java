package com.example.tellwin.view;

import android.view.View;

/**
 * Called by FragmentTabMenuView after a tab was tapped and its fragment shown.
 */
public interface OnTabMenuClickListener {
    /**
     * Receives the previously checked and the now checked tab indexes.
     */
    void onTabMenuClick(View view, int lastCkeckedNum, int currCheckedNum);
}
