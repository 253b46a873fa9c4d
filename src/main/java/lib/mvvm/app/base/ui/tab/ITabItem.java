package lib.mvvm.app.base.ui.tab;

import androidx.fragment.app.Fragment;

/**
 * One page of a tab pager (base/mvvm/comm BaseTabFragmentAdapter): its fragment and its title.
 */
public abstract class ITabItem {

    public String title;

    public abstract Fragment getFragment();
}
