package com.evdarix.mlks.module.kiosk.search;

import com.evdarix.mlks.core.ui.search.KSSearchFragment;

/**
 * The search screen that the catalog's search button opens over the kiosk.
 */
public final class SearchFragment extends KSSearchFragment {
}
