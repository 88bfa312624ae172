// Stand-in for Fragmentation's SupportFragment: the app's fragments (basic/BaseFragment) only use it
// as their support-library Fragment base; SupportActivity shows and hides them.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

/**
 * Lacks the library's hooks, such as onSupportVisible.
 */
public class SupportFragment extends Fragment {
}
