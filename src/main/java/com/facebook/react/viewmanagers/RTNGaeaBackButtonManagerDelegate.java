/*
 * Delegate for the back-button view manager. It defines no properties of its own and passes every
 * property to BaseViewManagerDelegate.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class RTNGaeaBackButtonManagerDelegate<
        T extends View,
        U extends
                BaseViewManagerInterface<T> & RTNGaeaBackButtonManagerInterface<T>>
        extends BaseViewManagerDelegate<T, U> {
  public RTNGaeaBackButtonManagerDelegate(U viewManager) {
    super(viewManager);
  }

  @Override
  public void setProperty(T view, String propName, Object value) {
    // The manager interface declares no setters, so only the base class's common view properties
    // are handled here.
    super.setProperty(view, propName, value);
  }
}
