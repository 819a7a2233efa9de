// Stand-in for AndPermission (com.kkyanzhenjie.permission, a renamed fork of
// com.yanzhenjie.permission.AndPermission): the entry point that binds a request to the context or
// fragment it is made from.
package com.kkyanzhenjie.permission;

import android.content.Context;

import com.kkyanzhenjie.permission.option.Option;
import com.kkyanzhenjie.permission.runtime.FixedRuntime;
import com.kkyanzhenjie.permission.source.FragmentSource;
import com.kkyanzhenjie.permission.source.SupportFragmentSource;

public final class AndPermission {

    private AndPermission() {
    }

    public static Option with(Context context) {
        return new Option(FixedRuntime.getContextSource(context));
    }

    public static Option with(androidx.fragment.app.Fragment fragment) {
        return new Option(new SupportFragmentSource(fragment));
    }

    public static Option with(android.app.Fragment fragment) {
        return new Option(new FragmentSource(fragment));
    }
}
