package app.home

import androidx.fragment.app.Fragment

/** What the skit home's tab strip is built from: the tab titles and the hosting fragment. */
class TabConfig(@JvmField val titles: List<CharSequence>, @JvmField val fragment: Fragment)
