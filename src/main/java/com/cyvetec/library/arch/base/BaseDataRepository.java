package com.cyvetec.library.arch.base;

/**
 * Loads a present's data; results are delivered through the hosting page (getUiContext) so none
 * reach a page that is gone.
 */
public class BaseDataRepository extends BaseDataElement<BaseDataProvider> {
}
