package com.calrolin.platform.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment helpers for activities and fragments.
 */
public class ActivityUtils {

    /**
     * Shows the fragment in the container, hiding the others there; adds it under the tag when it
     * is not added yet.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment,
                                             int containerId, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment other : fragmentManager.getFragments()) {
            // Hides only fragments in the same container, skipping null entries and the fragment
            // being shown.
            if (other != fragment && other != null && other.getId() == containerId) {
                transaction.hide(other);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        // Also commits after state is saved; the change may then be lost if the activity is
        // recreated.
        transaction.commitAllowingStateLoss();
    }
}
