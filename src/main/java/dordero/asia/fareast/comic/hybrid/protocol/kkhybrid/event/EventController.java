/*
 * Routes hybrid calls by host name to Event instances and relays activity lifecycle callbacks to
 * them. handleCall looks up, or lazily creates, the event for a host and caches it in the
 * controller. It then asks PermissionManager whether the current page URL may use that event. On a
 * grant it stores the mask on the event before dispatching the raw param. The lifecycle methods
 * and the EventBus free-flow subscriber reach only cached events that implement the matching
 * listener or type, so an event that was never called receives nothing.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.event;

import android.content.Intent;

import androidx.collection.ArrayMap;

import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.freeflow.event.FreeFlowStatusChangeEvent;
import com.library.hybrid.sdk.IHybridPresenter;
import com.library.hybrid.sdk.permission.PermissionCheckResult;
import com.library.hybrid.sdk.permission.PermissionManager;

import java.util.Collection;

import dordero.asia.fareast.comic.hybrid.protocol.kkhybrid.EventProcessor;
import dordero.asia.fareast.librarybase.listener.ActivityLifeCycle;
import dordero.asia.fareast.librarybase.listener.OnActivityResultListener;
import dordero.asia.fareast.librarybase.listener.OnCreateListener;
import dordero.asia.fareast.librarybase.listener.OnDestroyListener;
import dordero.asia.fareast.librarybase.listener.OnPauseListener;
import dordero.asia.fareast.librarybase.listener.OnResumeListener;
import dordero.asia.fareast.librarybase.listener.OnStartListener;
import dordero.asia.fareast.librarybase.listener.OnStopListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class EventController implements ActivityLifeCycle {
    public final static String TAG = "EventController";
    private EventProcessor processor;
    /**
     * One Event per host, created on its first call and reused afterwards; null until the first
     * handleCall.
     */
    private ArrayMap<String, Event> eventCache;
    private IHybridPresenter presenter;

    public EventController(EventProcessor processor, IHybridPresenter presenter) {
        this.processor = processor;
        this.presenter = presenter;
    }

    /**
     * Returns true in every case, including unknown hosts, which get an errno 1 reply naming the
     * host.
     */
    public boolean handleCall(final String host, final String callbackId, final String param) {
        final Event event = getOrCreateEvent(host);
        // Captured before the permission check so the callback knows whether the call arrived off
        // the main thread.
        final boolean isMainThread = ThreadPoolUtils.isMainThread();
        if (event == null) {
            processor.sendResult(callbackId, Event.buildResponse(null, 1, "can not recognise the host: " + host));
        } else {
            // The event itself is passed as the IHybridPermission, so the check sees its
            // requestedPermissions and permissionLevel; the page URL comes from
            // processor.getPage().
            PermissionManager.Companion.getInstance().checkPermission(processor.getPage().getUrl(), host, event, "", new PermissionManager.CheckCallback() {
                @Override
                public void onChecked(final PermissionCheckResult result) {
                    // For calls that arrived off the main thread, grant handling is handed to
                    // ThreadPoolUtils.execute instead of running inside the callback.
                    if (!isMainThread) {
                        ThreadPoolUtils.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (result.isGranted()) {
                                    // The mask must be set before dispatch because handlers such
                                    // as Common read it through hasPermission. Otherwise the
                                    // cached event would still hold the previous call's mask.
                                    event.setPermissionMask(result.getPermissionMask());
                                    event.dispatch(callbackId, param);
                                } else {
                                    // Denials use the code envelope:
                                    // {"code":403,"message":"permission denied!","data":{}}.
                                    processor.sendResult(callbackId, Event.buildCodeResponse(403, "permission denied!", null));
                                }
                            }
                        });
                    } else {
                        // The same grant handling as the branch above, run directly in the
                        // callback.
                        if (result.isGranted()) {
                            event.setPermissionMask(result.getPermissionMask());
                            event.dispatch(callbackId, param);
                        } else {
                            processor.sendResult(callbackId, Event.buildCodeResponse(403, "permission denied!", null));
                        }
                    }
                }
            });
        }
        return true;
    }

    /**
     * Returns the cached event for host, or builds a new one; unknown hosts return null and are
     * not cached. Example: the first "common" call creates a Common and stores it, and later
     * "common" calls reuse that instance.
     */
    private Event getOrCreateEvent(String host) {
        Event event = null;
        // The cache is created on the first lookup, which therefore finds nothing and goes on to
        // build the event.
        if (eventCache == null) {
            eventCache = new ArrayMap<>();
        } else {
            event = eventCache.get(host);
        }
        if (event == null) {
            // Host strings are matched exactly, case included. Only the events built with
            // presenter receive it.
            switch (host) {
                case "finish":
                    event = new Finish(processor);
                    break;
                case "login_result":
                    event = new LoginResult(processor);
                    break;
                case "logout":
                    event = new Logout(processor);
                    break;
                case "forward":
                    event = new Forward(processor);
                    break;
                case "linkDesk":
                    event = new Shortcut(processor);
                    break;
                case "uploadFile":
                    event = new UploadFile(processor);
                    break;
                case "copy_text":
                    event = new CopyText(processor);
                    break;
                case "album":
                    event = new Album(processor);
                    break;
                case "camera":
                    event = new Camera(processor);
                    break;
                case "cameraUpload":
                    event = new CameraUpload(processor);
                    break;
                case "get_user_installed_applist":
                    event = new GetUserInstallAppList(processor);
                    break;
                case "locations":
                    event = new Locations(processor);
                    break;
                case "onBrowserClose":
                    event = new OnBrowserClose(processor);
                    break;
                case "sys":
                    event = new Sys(processor);
                    break;
                case "login_win":
                    event = new LoginWin(processor);
                    break;
                case "thirdlogin":
                    event = new ThirdLoginEvent(processor, presenter);
                    break;
                case "set_action_bar_share":
                    event = new ActionBarShare(processor, presenter);
                    break;
                case "header":
                    event = new Header(processor, presenter);
                    break;
                case "bottom":
                    event = new Bottom(processor, presenter);
                    break;
                case "registViewStatus":
                    event = new RegistViewStatus(processor, presenter);
                    break;
                case "nativetoh5reload":
                    event = new ReloadEvent(processor);
                    break;
                case "get_user_id":
                    event = new OpenPage(processor);
                    break;
                case "checkinmessageupdate":
                    event = new CheckInMessageUpdateEvent(processor);
                    break;
                case "checkinhomeinfoupdate":
                    event = new CheckInHomeInfoUpdateEvent(processor);
                    break;
                case "play_ad_videos":
                    event = new AdPlayVideoEvent(processor);
                    break;
                case "preloading_ad_videos":
                    event = new AdPreLoadVideoEvent(processor);
                    break;
                case "is_ready_videos":
                    event = new AdIsReadyVideoEvent(processor);
                    break;
                case "recivefreecardinfo":
                    event = new RegisterFreeFlowStatus(processor);
                    break;
                case "common":
                    event = new Common(processor);
                    break;
                case "requestapi":
                    event = new RequestAPI(processor);
                    break;
                case "get_game_appointments":
                    event = new GameAppointments(processor);
                    break;
                case "get_game_appointment_ids":
                    event = new GameAppointmentIds(processor);
                    break;
                case "game_appointment":
                    event = new GameAppointment(processor);
                    break;
                case "activateTencentKingCard":
                    event = new ActivateTKCard(processor);
                    break;
                case "navAction":
                    event = new H5NavAction(processor);
                    break;
                case "setNavRightViews":
                    event = new SetNavRightViews(processor);
                    break;
                case "setNavRightButtons":
                    event = new SetNavRightButtons(processor);
                    break;
                case "notify_danmustyle_ischanged":
                    event = new DanmuBubbleRefreshEvent(processor);
                    break;
                case "couponSelected":
                    event = new CouponSelectedEvent(processor);
                    break;
                case "couponList":
                    event = new CouponListEvent(processor);
                    break;
            }
            // The controller's onCreate reaches only events already in the cache, so a newly
            // created OnCreateListener is given its onCreate here instead.
            if (event != null) {
                eventCache.put(host, event);
                if (event instanceof OnCreateListener) {
                    ((OnCreateListener) event).onCreate();
                }
            }
        }
        return event;
    }

    @Override
    public void onCreate() {
        // Paired with unregister in onDestroy2; without this registration
        // handleFreeFlowChangeEvent is not called.
        EventBus.getDefault().register(this);
        if (eventCache != null) {
            Collection<Event> events = eventCache.values();
            if (events != null) {
                for (Event event : events) {
                    if (event instanceof OnCreateListener) {
                        ((OnCreateListener) event).onCreate();
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        // Like the other forwarders, it does nothing until the cache exists and calls only the
        // cached events that implement the matching listener.
        if (eventCache != null) {
            Collection<Event> events = eventCache.values();
            if (events != null) {
                for (Event event : events) {
                    if (event instanceof OnStartListener) {
                        ((OnStartListener) event).onStart();
                    }
                }
            }
        }
    }

    @Override
    public void onResume2() {
        if (eventCache != null) {
            Collection<Event> events = eventCache.values();
            if (events != null) {
                for (Event event : events) {
                    if (event instanceof OnResumeListener) {
                        ((OnResumeListener) event).onResume2();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (eventCache != null) {
            Collection<Event> events = eventCache.values();
            if (events != null) {
                for (Event event : events) {
                    if (event instanceof OnPauseListener) {
                        ((OnPauseListener) event).onPause();
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        if (eventCache != null) {
            Collection<Event> events = eventCache.values();
            if (events != null) {
                for (Event event : events) {
                    if (event instanceof OnStopListener) {
                        ((OnStopListener) event).onStop();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy2() {
        // Unregisters first, so the controller stops taking free-flow events before the events are
        // told to tear down.
        EventBus.getDefault().unregister(this);
        if (eventCache != null) {
            Collection<Event> events = eventCache.values();
            if (events != null) {
                for (Event event : events) {
                    if (event instanceof OnDestroyListener) {
                        ((OnDestroyListener) event).onDestroy2();
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every cached OnActivityResultListener receives each result, so listeners see results for
        // other requests and have to check requestCode themselves.
        if (eventCache != null) {
            Collection<Event> events = eventCache.values();
            if (events != null) {
                for (Event event : events) {
                    if (event instanceof OnActivityResultListener) {
                        ((OnActivityResultListener) event).onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Subscribe
    public void handleFreeFlowChangeEvent(FreeFlowStatusChangeEvent event) {
        // EventBus subscriber that forwards the new flow type to each cached
        // RegisterFreeFlowStatus, which exists only after a recivefreecardinfo call.
        if (eventCache != null) {
            Collection<Event> events = eventCache.values();
            if (events != null) {
                for (Event registerFreeFlowStatus : events) {
                    if (registerFreeFlowStatus instanceof RegisterFreeFlowStatus) {
                        ((RegisterFreeFlowStatus) registerFreeFlowStatus).sendFlowType(event.getFlowType());
                    }
                }
            }
        }
    }

    /**
     * Becomes true once any onBrowserClose call has been made, even one whose permission check was
     * denied, because the event is cached before the check. Nothing in this class removes it, so
     * it stays true.
     */
    public boolean hasBrowserClose() {
        if (eventCache != null) {
            Collection<Event> events = eventCache.values();
            if (events != null) {
                for (Event event : events) {
                    if (event instanceof OnBrowserClose) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
