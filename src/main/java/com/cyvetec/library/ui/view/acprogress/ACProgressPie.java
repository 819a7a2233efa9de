package com.cyvetec.library.ui.view.acprogress;

import android.app.Dialog;
import android.content.Context;

/**
 * A progress dialog with a pie that fills as a task goes on.
 */
public class ACProgressPie extends Dialog {
    public ACProgressPie(Context context) {
        super(context);
    }
}
