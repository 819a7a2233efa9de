package com.cyvetec.library.net.call;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cyvetec.library.base.ui.UIContext;
import com.cyvetec.library.net.callback.Callback;
import com.cyvetec.library.net.callback.UiCallBack;
import com.cyvetec.library.net.codeprocessor.BizCodeHandler;
import com.cyvetec.library.net.codeprocessor.GlobalCodeHandlers;
import com.cyvetec.library.net.emergency.EmergencyHandler;
import com.cyvetec.library.net.exception.NetException;
import com.cyvetec.library.net.exception.NetExceptionType;
import com.cyvetec.library.net.model.BaseModel;
import com.cyvetec.library.net.model.NetExecuteResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * A request of a Retrofit interface method; nothing is sent until it is executed or enqueued.
 * The body is the envelope {"code", "message", "data"}: "data" is read into T (a BaseModel gets
 * the envelope's code and message), and a code other than 200 fails with CODE_ERROR. The
 * request's BizCodeHandler sees every code first; codes it does not handle, and failures, go to
 * the GlobalCodeHandlers unless the call is silent.
 * Callbacks: a UiCallBack runs on the main looper, any other Callback on the network thread,
 * unless setCallbackOnUi says otherwise. With a UIContext, nothing is delivered once its activity
 * is finishing or destroyed; a context without an activity always gets the result.
 */
public class RealCall<T> {

    private static final Gson GSON = new Gson();

    private final Call<ResponseBody> call;
    private final Type responseType;
    private BizCodeHandler bizCodeHandler;
    private boolean emergencyEnabled;
    private EmergencyHandler emergencyHandler;
    private Boolean callbackOnUi;
    private boolean silent;

    public RealCall(Call<ResponseBody> call, Type responseType) {
        this.call = call;
        this.responseType = responseType;
    }

    public RealCall<T> setBizCodeHandler(BizCodeHandler bizCodeHandler) {
        this.bizCodeHandler = bizCodeHandler;
        return this;
    }

    /** When on, a server that cannot be reached or answers 5xx is reported to the emergency handler. */
    public RealCall<T> setEmergencyEnabled(boolean emergencyEnabled) {
        this.emergencyEnabled = emergencyEnabled;
        return this;
    }

    public RealCall<T> setEmergencyHandler(EmergencyHandler emergencyHandler) {
        this.emergencyHandler = emergencyHandler;
        return this;
    }

    /** A silent call's codes and failures are not offered to the GlobalCodeHandlers (no app-wide toasts or dialogs). */
    public RealCall<T> setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public RealCall<T> setCallbackOnUi(boolean callbackOnUi) {
        this.callbackOnUi = callbackOnUi;
        return this;
    }

    /**
     * Sends the request on the calling thread, which must not be the main thread.
     */
    public NetExecuteResponse<T> execute() {
        try {
            return new NetExecuteResponse<>(parse(call.execute()), null);
        } catch (Exception e) {
            NetException netException = NetException.from(e);
            reportEmergency(netException);
            reportFailure(netException);
            return new NetExecuteResponse<>(null, netException);
        }
    }

    public void enqueue(Callback<T> callback) {
        enqueue(callback, null);
    }

    public void enqueue(final Callback<T> callback, final UIContext<?> uiContext) {
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> c, Response<ResponseBody> response) {
                T model;
                try {
                    model = parse(response);
                } catch (Exception e) {
                    fail(e);
                    return;
                }
                deliver(() -> callback.onSuccessful(model));
            }

            @Override
            public void onFailure(Call<ResponseBody> c, Throwable t) {
                fail(t);
            }

            private void fail(Throwable t) {
                NetException netException = NetException.from(t);
                reportEmergency(netException);
                reportFailure(netException);
                deliver(() -> callback.onFailure(netException));
            }

            private void deliver(Runnable runnable) {
                boolean onUi = callbackOnUi != null ? callbackOnUi : callback instanceof UiCallBack;
                Runnable guarded = () -> {
                    if (uiContext != null && isGone(uiContext.activity())) {
                        return;
                    }
                    runnable.run();
                };
                if (onUi) {
                    Main.HANDLER.post(guarded);
                } else {
                    guarded.run();
                }
            }
        });
    }

    private static boolean isGone(Activity activity) {
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    private void reportEmergency(NetException e) {
        if (!emergencyEnabled || emergencyHandler == null) {
            return;
        }
        boolean serverDown = e.getExceptionType() == NetExceptionType.NETWORK_ERROR
                || (e.getExceptionType() == NetExceptionType.HTTP_ERROR && e.getCode() >= 500);
        if (serverDown) {
            emergencyHandler.onEmergency(e);
        }
    }

    /** Failures without an envelope (no answer, HTTP error, unreadable body) go to the global handlers. */
    private void reportFailure(NetException e) {
        if (e.getExceptionType() != NetExceptionType.CODE_ERROR && e.getExceptionType() != NetExceptionType.CANCELED) {
            offerGlobal(e.getCode(), e.errorMessage(), false);
        }
    }

    private void offerGlobal(int code, String message, boolean success) {
        if (silent) {
            return;
        }
        String host = call.request().url().host();
        Main.HANDLER.post(() -> GlobalCodeHandlers.dispatch(host, code, message, success));
    }

    /**
     * Biz-code handlers show dialogs, so they run on the main thread, where Retrofit answers on a
     * device; an answer read on another thread waits for it.
     */
    private boolean handleBizCodeOnMain(final int code, final String message) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return bizCodeHandler.handleBizCode(code, message);
        }
        FutureTask<Boolean> task = new FutureTask<>(() -> bizCodeHandler.handleBizCode(code, message));
        Main.HANDLER.post(task);
        try {
            return task.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IOException(e);
        }
    }

    private T parse(Response<ResponseBody> response) throws IOException, NetException {
        if (!response.isSuccessful()) {
            throw new NetException(NetExceptionType.HTTP_ERROR, response.code(), response.message());
        }
        ResponseBody body = response.body();
        String text = body == null ? "" : body.string();
        JsonElement root = JsonParser.parseString(text.isEmpty() ? "{}" : text);
        if (!root.isJsonObject() || !root.getAsJsonObject().has("code")) {
            return GSON.fromJson(root, responseType);
        }
        JsonObject envelope = root.getAsJsonObject();
        int code = envelope.get("code").getAsInt();
        JsonElement messageElement = envelope.get("message");
        String message = messageElement == null || messageElement.isJsonNull() ? null : messageElement.getAsString();
        boolean handled = bizCodeHandler != null && handleBizCodeOnMain(code, message);
        if (!handled) {
            offerGlobal(code, message, code == BaseModel.CODE_SUCCESS);
        }
        if (code != BaseModel.CODE_SUCCESS) {
            throw new NetException(NetExceptionType.CODE_ERROR, code, message);
        }
        JsonElement data = envelope.get("data");
        if (data == null || data.isJsonNull()) {
            data = new JsonObject();
        }
        T model = GSON.fromJson(data, responseType);
        if (model instanceof BaseModel) {
            ((BaseModel) model).setCode(code);
            ((BaseModel) model).setMessage(message);
        }
        return model;
    }

    /** The main looper's handler, made when a result is first delivered there. */
    private static final class Main {
        static final Handler HANDLER = new Handler(Looper.getMainLooper());
    }
}
