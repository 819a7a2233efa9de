package com.dordero.asia.fareast.common.ext;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dordero.asia.fareast.R;

/** The build's Android side: the app's resources from aapt and its Kotlin, run under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "hdpi")
public class ExtTest {

    @Test
    public void dpToPxRoundsAtTheScreenDensity() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Comics", context.getString(R.string.app_name));
        // 3dp at density 1.5 is 4.5 px, rounded to 5
        assertEquals(5, ExtKt.dpToPx(context, 3f));
    }

    @Test
    public void formatCountKeepsSmallNumbersAndShortensThousands() {
        assertEquals("999", ExtKt.formatCount(999));
        assertEquals(String.format("%.1f %c", 1.5, 'k'), ExtKt.formatCount(1500));
    }
}
