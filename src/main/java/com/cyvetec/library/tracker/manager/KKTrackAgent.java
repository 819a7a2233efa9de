package com.cyvetec.library.tracker.manager;

import com.cyvetec.library.base.inteceptor.Chain;
import com.cyvetec.library.base.inteceptor.ChainCallback;
import com.cyvetec.library.base.inteceptor.Interceptor;
import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.tracker.EventType;
import com.cyvetec.library.tracker.TrackConfig;
import com.cyvetec.library.tracker.TrackProcessData;
import com.cyvetec.library.tracker.entity.BaseModel;
import com.cyvetec.library.tracker.entity.IModelCreator;
import com.cyvetec.library.tracker.model.Event;
import com.cyvetec.library.tracker.model.EventContent;
import com.cyvetec.library.tracker.sdk.KKTrackAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 神策事件：按 EventType 缓存待上报的模型，记录事件并交给 KKTrackAPI 上报
 */
public class KKTrackAgent {
    private static final KKTrackAgent INSTANCE = new KKTrackAgent();
    private static IModelCreator modelCreator;

    private final Map<EventType, BaseModel> models = new HashMap<>();
    private final Map<String, long[]> timers = new HashMap<>();
    private final Map<String, String> profile = new HashMap<>();
    private final List<Interceptor<TrackProcessData>> interceptors = new CopyOnWriteArrayList<>();
    private TrackConfig trackConfig;
    private String loginId;
    private String anonymousId;
    private String abtestGroup = "";

    public static KKTrackAgent getInstance() {
        return INSTANCE;
    }

    public static void setEventModelCreator(IModelCreator creator) {
        modelCreator = creator;
    }

    public void init(TrackConfig config) {
        trackConfig = config;
        anonymousId = config.distinctId;
    }

    public void addInterceptor(Interceptor<TrackProcessData> interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * 同一类型在上报前只有一个模型，调用方填好字段后调用 track(EventType)
     */
    public synchronized BaseModel getModel(EventType type) {
        BaseModel model = models.get(type);
        if (model == null && modelCreator != null) {
            model = modelCreator.createModel(type);
            if (model != null) {
                models.put(type, model);
            }
        }
        return model;
    }

    public void track(EventType type) {
        final BaseModel model;
        synchronized (this) {
            model = models.remove(type);
        }
        if (model == null || !model.isValid()) {
            return;
        }
        final String eventName = type.name();
        if (interceptors.isEmpty()) {
            trackImmediately(eventName, toJson(model));
            return;
        }
        new Chain<TrackProcessData>()
                .addInterceptors(interceptors)
                .proceed(new TrackProcessData(eventName, model, null, null, null), new ChainCallback<TrackProcessData>() {
                    @Override
                    public void onSuccess(TrackProcessData result) {
                        JSONObject properties = result != null && result.getResult() != null ? result.getResult() : toJson(model);
                        trackImmediately(eventName, properties);
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        trackImmediately(eventName, toJson(model));
                    }
                });
    }

    public void track(String eventName, JSONObject properties) {
        record(eventName, properties, false);
    }

    public void trackImmediately(String eventName, JSONObject properties) {
        record(eventName, properties, true);
    }

    public void trackLogin(Long userId) {
        loginId = userId == null ? null : String.valueOf(userId);
    }

    public void trackLogout(String anonymousId) {
        loginId = null;
        this.anonymousId = anonymousId;
    }

    public void setProfileKeyValue(String key, String value) {
        synchronized (profile) {
            profile.put(key, value);
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, value);
        } catch (JSONException ignored) {
        }
        record("$profile_set", properties, false);
    }

    /**
     * 事件计时：begin 开始，pause / resume 暂停与继续，上报同名事件时带上 event_duration（秒）
     */
    public void beginTrackTime(String eventName) {
        synchronized (timers) {
            timers.put(eventName, new long[]{System.currentTimeMillis(), 0L, 0L});
        }
    }

    public void pauseTrackTime(String eventName) {
        synchronized (timers) {
            long[] timer = timers.get(eventName);
            if (timer != null && timer[2] == 0L) {
                timer[1] += System.currentTimeMillis() - timer[0];
                timer[2] = 1L;
            }
        }
    }

    public void resumeTrackTime(String eventName) {
        synchronized (timers) {
            long[] timer = timers.get(eventName);
            if (timer != null && timer[2] == 1L) {
                timer[0] = System.currentTimeMillis();
                timer[2] = 0L;
            }
        }
    }

    public String getAbtestGroup() {
        return abtestGroup;
    }

    public void onDestroy() {
        KKTrackAPI.getInstance().flushMessage();
    }

    private void record(String eventName, JSONObject properties, boolean immediately) {
        if (eventName == null) {
            return;
        }
        JSONObject props = properties == null ? new JSONObject() : properties;
        try {
            Long duration = stopTimer(eventName);
            if (duration != null) {
                props.put("event_duration", duration / 1000.0);
            }
            String distinctId = loginId != null ? loginId : anonymousId;
            if (distinctId != null) {
                props.put("distinct_id", distinctId);
            }
            if (TrackVerifier.getInstance().isEnabled()) {
                props.put("branch_name", TrackVerifier.getInstance().getBranchName());
            }
        } catch (JSONException ignored) {
        }
        Event event = new Event();
        event.setEventName(eventName);
        event.setSource("sensor");
        EventContent content = new EventContent();
        content.setExtraJson(props);
        event.setContent(content);
        if (immediately) {
            KKTrackAPI.getInstance().realTrackEvent(event);
        } else {
            KKTrackAPI.getInstance().trackEvent(event);
        }
    }

    private Long stopTimer(String eventName) {
        synchronized (timers) {
            long[] timer = timers.remove(eventName);
            if (timer == null) {
                return null;
            }
            long elapsed = timer[1];
            if (timer[2] == 0L) {
                elapsed += System.currentTimeMillis() - timer[0];
            }
            return elapsed;
        }
    }

    private static JSONObject toJson(Object model) {
        try {
            return new JSONObject(GsonUtil.toJson(model));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
