/*
 * Binds the activity's smallIcon view to the SmallIconManager singleton on construction and
 * releases it in onDestroy. The constructor also reports a page show with no fragment to
 * HomeFloatWindowUtils.
 */
package dordero.asia.fareast.main.controller;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dordero.northus.eng.R;
import com.cyvetec.app.floatwindow.HomeFloatWindowUtils;
import com.cyvetec.comic.business.entrances.SmallIconManager;

import dordero.asia.fareast.main.MainActivity;

/**
 * Purpose: 小图ICON管理器
 */
public class SmallIconController extends AbstractFeatureController {
    SmallIconController(MainActivity ac, MainAccess access) {
        super(ac, access);
        View smallIcon = activity.findViewById(R.id.smallIcon);
        SmallIconManager.getInstance().setIconView(smallIcon);
        HomeFloatWindowUtils.onPageShow((Fragment) null);
    }

    @Override
    public void onDestroy() {
        // Paired with setIconView in the constructor.
        SmallIconManager.getInstance().releaseIconView();
    }

}
