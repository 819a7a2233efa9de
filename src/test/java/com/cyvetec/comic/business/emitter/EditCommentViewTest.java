package com.cyvetec.comic.business.emitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.cyvetec.comic.library.model.kkcomment.edit.EditStyleInfo;
import com.cyvetec.comic.library.model.kkcomment.edit.IEditComment;
import com.cyvetec.comic.library.model.kkcomment.edit.InputData;
import com.cyvetec.comic.library.model.kkcomment.edit.StyleProcessor;
import com.cyvetec.library.libabroadcomponentaccount.libapi.SignInTest;
import com.cyvetec.storage.kv.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;

import kkhost.AppHost;
import kkhost.FreshInstallBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C1: the comment input bar sends through its style's processor, after the sign-in and empty checks. */
@RunWith(RobolectricTestRunner.class)
public class EditCommentViewTest extends FreshInstallBase {

    private final List<String> sent = new ArrayList<>();

    private EditCommentView bar(Activity activity) {
        EditCommentView view = new EditCommentView(activity, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        view.setStyle(new EditStyleInfo(2));
        view.registerStyleProcessor(2, new StyleProcessor() {
            @Override
            public boolean intercept(IEditComment input, int type) {
                return false;
            }

            @Override
            public void onSend(InputData input, Object creator, SendCallback callback) {
                sent.add(input.getText());
                callback.onResult(1);
            }

            @Override
            public void onKeyboardVisibleChanged(boolean isKeyboardVisible, Object creator) {
            }
        });
        return view;
    }

    @Test
    public void typedTextIsSentAndTheInputCleared() {
        AppHost host = SignInTest.signIn("mira@example.com");
        EditCommentView view = bar(host.top());
        host.type("et_inputView", "  From the bar  ");
        host.tap("btn_send");
        assertEquals("From the bar", sent.get(0));
        assertNull(view.getInputData().getText());
    }

    @Test
    public void blankTextIsNotSent() {
        AppHost host = SignInTest.signIn("theo@example.com");
        bar(host.top());
        host.type("et_inputView", "   ");
        host.tap("btn_send");
        assertTrue(sent.isEmpty());
    }

    @Test
    public void guestIsSentToSignIn() {
        SharePrefUtil.setWelcomeDialogShown();
        AppHost host = new AppHost().launch();
        host.waitFor(3000);
        bar(host.top());
        host.type("et_inputView", "Hello");
        host.tap("btn_send");
        assertTrue(sent.isEmpty());
        assertTrue(host.top().getClass().getName(), host.top().getClass().getSimpleName().contains("Login"));
    }
}
