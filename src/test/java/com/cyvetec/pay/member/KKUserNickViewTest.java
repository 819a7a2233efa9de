package com.cyvetec.pay.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvetec.library.account.api.model.User;
import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.pay.member.ui.view.KKUserNickView;
import com.cyvetec.pay.member.user.UserMemberIconShowEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A nick view bound to a user (as the comment lists, the reader's author row and the find
 * cards bind theirs) shows the name, and the VIP badge only when the user is a VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class KKUserNickViewTest {

    private static KKUserNickView bind(Activity activity, String json) {
        KKUserNickView view = new KKUserNickView(activity, null);
        activity.setContentView(view);
        UserMemberIconShowEntry.Companion.create()
                .setUser(GsonUtil.fromJson(json, User.class)).setLabel("CommentListPage")
                .applyTo(view);
        return view;
    }

    /** The inflated badge (the VIP icon stub's id, 2, is handed to what it inflates). */
    private static boolean badgeShown(KKUserNickView view) {
        View badge = view.findViewById(2);
        return badge instanceof FrameLayout && badge.getVisibility() == View.VISIBLE;
    }

    @Test
    public void vipUserGetsTheBadgeOthersOnlyTheName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KKUserNickView vip = bind(activity,
                "{\"id\":501,\"nickname\":\"Mira Vale\",\"vip\":true,\"vip_icon\":\"/static/vip.png\"}");
        assertEquals("Mira Vale", String.valueOf(vip.getText()));
        assertTrue(badgeShown(vip));

        KKUserNickView plain = bind(activity, "{\"id\":502,\"nickname\":\"Theo Park\"}");
        assertEquals("Theo Park", String.valueOf(plain.getText()));
        assertFalse(badgeShown(plain));
    }
}
