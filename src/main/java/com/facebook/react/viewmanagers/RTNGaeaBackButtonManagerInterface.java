/*
 * Marker interface for the back-button view manager. It declares no property setters.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

public interface RTNGaeaBackButtonManagerInterface<T extends View> {
}
