// Stand-in for the fork's FixedRuntime (com.kkyanzhenjie.permission.runtime; AndPermission's Runtime
// bound to one source): makes runtime-permission requests from its source.
package com.kkyanzhenjie.permission.runtime;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.kkyanzhenjie.permission.runtime.option.RuntimeOption;
import com.kkyanzhenjie.permission.source.ActivitySource;
import com.kkyanzhenjie.permission.source.ContextSource;
import com.kkyanzhenjie.permission.source.Source;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FixedRuntime implements RuntimeOption {

    private final Source mSource;

    public FixedRuntime(Source source) {
        mSource = source;
    }

    /** The source for a context: its activity when it is (or wraps) one, else the context itself. */
    public static Source getContextSource(Context context) {
        if (context instanceof Activity) {
            return new ActivitySource((Activity) context);
        } else if (context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() != null) {
            Source inner = getContextSource(((ContextWrapper) context).getBaseContext());
            return inner instanceof ActivitySource ? inner : new ContextSource(context);
        }
        return new ContextSource(context);
    }

    @Override
    public PermissionRequest permission(String... permissions) {
        return new PermissionRequest(mSource, Arrays.asList(permissions));
    }

    @Override
    public PermissionRequest permission(String[]... groups) {
        List<String> permissions = new ArrayList<>();
        for (String[] group : groups) {
            permissions.addAll(Arrays.asList(group));
        }
        return new PermissionRequest(mSource, permissions);
    }
}
