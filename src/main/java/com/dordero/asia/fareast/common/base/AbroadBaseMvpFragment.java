package com.dordero.asia.fareast.common.base;

import com.cyvetec.library.businessbase.mvp.BaseMvpFragment;
import com.cyvetec.library.businessbase.mvp.BasePresent;

/**
 * Base of the release (overseas) build's fragments with presenters, laid out from getLayoutId().
 */
public abstract class AbroadBaseMvpFragment<T extends BasePresent> extends BaseMvpFragment<T> {
}
