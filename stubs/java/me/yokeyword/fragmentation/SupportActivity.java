// Stand-in for Fragmentation's SupportActivity: an AppCompatActivity that puts several root fragments
// into one container (only the chosen one visible) and switches between them by show/hide, so the
// fragments get onHiddenChanged.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    public void loadMultipleRootFragment(int containerId, int showPosition, Fragment... fragments) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) ft.hide(fragments[i]);
        }
        ft.commitAllowingStateLoss();
    }

    /** Shows this fragment and hides the other visible fragments of its container. */
    public void showHideFragment(Fragment show) {
        FragmentManager fm = getSupportFragmentManager();
        fm.executePendingTransactions();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f != show && f.getId() == show.getId() && !f.isHidden()) ft.hide(f);
        }
        ft.show(show).commitAllowingStateLoss();
    }
}
