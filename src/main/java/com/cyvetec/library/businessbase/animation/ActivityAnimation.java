package com.cyvetec.library.businessbase.animation;

import com.dordero.asia.fareast.common.R;

/**
 * How a page comes in and goes out: enterAni when it opens, exitAni when it closes, aniNo for the
 * page that stays put underneath.
 */
public enum ActivityAnimation {
    SLIDE_BOTTOM(R.anim.base_slide_in_bottom, R.anim.base_slide_out_bottom),
    FADE(R.anim.base_fade_in, R.anim.base_fade_out);

    public final int enterAni;
    public final int exitAni;
    public final int aniNo = R.anim.base_no_anim;

    ActivityAnimation(int enterAni, int exitAni) {
        this.enterAni = enterAni;
        this.exitAni = exitAni;
    }
}
