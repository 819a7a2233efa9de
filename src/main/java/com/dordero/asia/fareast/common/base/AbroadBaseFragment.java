package com.dordero.asia.fareast.common.base;

import com.cyvetec.library.businessbase.ui.ButterKnifeFragment;

/**
 * Base of the release (overseas) build's fragments: a ButterKnife fragment laid out from
 * getLayoutId().
 */
public abstract class AbroadBaseFragment extends ButterKnifeFragment {
}
