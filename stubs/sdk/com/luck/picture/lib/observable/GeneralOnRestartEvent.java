// Stand-in for PictureSelector's GeneralOnRestartEvent (com.luck.picture.lib.observable, from the app's
// customised fork): the EventBus event posted when a picker screen comes back to the front, so its
// lists reload.
package com.luck.picture.lib.observable;

public class GeneralOnRestartEvent {
}
