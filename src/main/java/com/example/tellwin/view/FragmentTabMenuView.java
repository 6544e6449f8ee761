/*
 * Tab host. addMenu appends a tab plus matching entries in classes, fragments (null until first
 * shown) and icons, all indexed by tab position. refreshMenuViewAt does the switch: it hides the
 * other created fragments, creates or shows the chosen one, commits, and moves the checked
 * styling. A tap on a tab runs the same switch with the fragment manager last passed in and then
 * tells the listener the old and new index, so refreshMenuViewAt must be called once with a
 * manager before any tab can be tapped.
 */
package com.example.tellwin.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment area above a bar of tabs. Each tab owns one fragment, created from its class the first
 * time the tab is shown; switching tabs hides the others.
 */
public class FragmentTabMenuView extends LinearLayout {
    private final FrameLayout container;
    private final LinearLayout tabBar;
    private final List<Class<? extends Fragment>> classes = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * One pair per tab: index 0 is the unchecked icon and index 1 the checked one.
     */
    private final List<int[]> icons = new ArrayList<>();
    private FragmentManager fragmentManager;
    private OnTabMenuClickListener listener;
    /**
     * -1 means no tab is checked yet, before the first refresh.
     */
    private int nowCheckedNum = -1;

    public FragmentTabMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        // The fragment manager looks the container up in the activity by this id.
        container.setId(generateViewId());
        // A height of 0 with weight 1 lets the container take all the height the tab bar leaves.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addMenu(String text, int iconOffResId, int iconOnResId, Class<? extends Fragment> fragmentClass) {
        // Tabs are only appended, so this index matches the tab's child position in tabBar and its
        // position in the three lists; the click lambda captures it.
        final int index = classes.size();
        classes.add(fragmentClass);
        fragments.add(null);
        icons.add(new int[]{iconOffResId, iconOnResId});

        float density = getResources().getDisplayMetrics().density;
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
        ImageView icon = new ImageView(getContext());
        tab.addView(icon, new LayoutParams((int) (24 * density), (int) (24 * density)));
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        tab.addView(textView);
        tab.setOnClickListener(v -> {
            // The previous index is saved before refresh overwrites it. Tapping the current tab
            // passes the same index twice and still runs a full refresh.
            int last = nowCheckedNum;
            refreshMenuViewAt(fragmentManager, index);
            if (listener != null) {
                listener.onTabMenuClick(v, last, index);
            }
        });
        // Equal weights with zero width make the tabs share the bar's width evenly.
        tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setTabChecked(index, false);
    }

    /**
     * Checks tab i and shows its fragment; commitNow so the fragment is ready when this returns.
     */
    public void refreshMenuViewAt(FragmentManager fm, int i) {
        // The manager is kept so later tab taps can switch with it.
        fragmentManager = fm;
        FragmentTransaction transaction = fm.beginTransaction();
        for (int j = 0; j < fragments.size(); j++) {
            // Only created fragments can be hidden, because slots for tabs never shown are still
            // null.
            if (j != i && fragments.get(j) != null) {
                transaction.hide(fragments.get(j));
            }
        }
        Fragment fragment = fragments.get(i);
        if (fragment == null) {
            try {
                // The fragment class needs a public no-arg constructor; any failure is rethrown
                // unchecked.
                fragment = classes.get(i).newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            fragments.set(i, fragment);
            // Fragments are added into the container by its view id and later only hidden, never
            // removed, so each keeps its state between switches.
            transaction.add(container.getId(), fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commitNow();
        // The old tab is unchecked before the new one is checked. When both are the same tab, it
        // ends up checked.
        if (nowCheckedNum >= 0) {
            setTabChecked(nowCheckedNum, false);
        }
        nowCheckedNum = i;
        setTabChecked(i, true);
    }

    private void setTabChecked(int i, boolean checked) {
        // Relies on the child order addMenu builds: the icon at 0 and the text at 1.
        LinearLayout tab = (LinearLayout) tabBar.getChildAt(i);
        ((ImageView) tab.getChildAt(0)).setImageResource(icons.get(i)[checked ? 1 : 0]);
        ((TextView) tab.getChildAt(1)).setTextColor(checked ? 0xFF2196F3 : Color.GRAY);
    }

    /**
     * Returns null for a tab that has never been shown.
     */
    public Fragment getFragment(int i) {
        return fragments.get(i);
    }

    public int getNowCheckedNum() {
        return nowCheckedNum;
    }

    public void setOnTabMenuClickListener(OnTabMenuClickListener listener) {
        this.listener = listener;
    }
}
