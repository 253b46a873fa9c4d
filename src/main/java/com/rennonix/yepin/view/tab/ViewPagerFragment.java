package com.rennonix.yepin.view.tab;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A page of a tab pager. BaseTabFragmentAdapter calls onShow when this page becomes the one on
 * screen and onHide when another page takes its place; a parent page passes both on to its child.
 */
public class ViewPagerFragment extends Fragment {

    /**
     * The page is now on screen. Runs the per-page hooks below; the view exists by then.
     */
    public void onShow() {
        setupStatusBar();
        initStatusBar();
        refreshHeader();
        updateHeader();
    }

    /**
     * The page has left the screen.
     */
    public void onHide() {
    }

    /**
     * Styles the status bar for this page each time it is shown.
     */
    public void setupStatusBar() {
    }

    /**
     * Same as setupStatusBar, under the name some pages override.
     */
    public void initStatusBar() {
    }

    /**
     * Reloads what the page's header shows each time the page is shown.
     */
    public void refreshHeader() {
    }

    /**
     * Same as refreshHeader, under the name some pages override.
     */
    public void updateHeader() {
    }

    /**
     * The context of the host the fragment is attached to; throws when it is not attached.
     */
    @NonNull
    public Context requireAttachedContext() {
        return requireContext();
    }

    @NonNull
    public Context getHostContext() {
        return requireContext();
    }

    @NonNull
    public Context getFragmentContext() {
        return requireContext();
    }

    @NonNull
    public Context getSafeContext() {
        return requireContext();
    }
}
