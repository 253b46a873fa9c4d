package com.rennonix.yepin.view.tab

import androidx.fragment.app.Fragment

/**
 * One page of a tab pager: the fragment BaseTabFragmentAdapter shows for it. Subclasses add what
 * the tab itself draws (title, icon, tab view).
 */
open class BaseTabItem<F : Fragment>(val fragment: F)
