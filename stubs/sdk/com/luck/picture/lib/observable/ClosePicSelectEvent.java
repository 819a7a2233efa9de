// Stand-in for PictureSelector's ClosePicSelectEvent (com.luck.picture.lib.observable, from the app's
// customised fork): the EventBus event posted when a picker screen closes, so the others close too.
package com.luck.picture.lib.observable;

public class ClosePicSelectEvent {
}
