/*
 * Callback that receives an activity result's request code, result code and intent.
 */
package dordero.asia.fareast.librarybase.listener;

import android.content.Intent;

public interface OnActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
