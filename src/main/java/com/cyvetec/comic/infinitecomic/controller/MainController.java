package com.cyvetec.comic.infinitecomic.controller;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.cyvetec.comic.infinitecomic.ComicInfiniteDataProvider;
import com.cyvetec.comic.infinitecomic.ComicUtil;
import com.cyvetec.comic.infinitecomic.catalog.EnBriefCatalogController;
import com.cyvetec.comic.infinitecomic.controller.access.ComicDetailFeatureAccess;
import com.cyvetec.comic.infinitecomic.controller.access.MainControllerAccess;
import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity;
import com.cyvetec.comic.infinitecomic.view.holder.InfiniteHolderFactory;
import com.cyvetec.comic.rest.model.API.ComicDetailResponse;
import com.cyvetec.library.businessbase.mvp.BaseMvpActivity;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.librarybase.controller.BaseController;
import com.cyvetec.librarybase.controller.BaseGroupController;
import com.cyvetec.librarybase.controller.ControllerIterator;
import com.cyvetec.librarybase.controller.access.IViewAccess;

/**
 * The reader page's controller: owns the data provider and the holder factory, builds the feature
 * controllers, hands each the feature access, and forwards the page's lifecycle to them in the
 * order they were added. It also keeps the page's read time for tracking.
 */
public class MainController extends BaseGroupController<ComicInfiniteActivity> implements MainControllerAccess {

    private static final String TAG = "MainController";

    private final ComicInfiniteDataProvider dataProvider;
    private final InfiniteHolderFactory holderFactory = new InfiniteHolderFactory();

    private final ComicDetailFeatureAccess featureAccess = new ComicDetailFeatureAccess() {
        @Override
        public ComicInfiniteDataProvider getDataProvider() {
            return dataProvider;
        }

        @Override
        public InfiniteHolderFactory getViewHolderFactory() {
            return holderFactory;
        }

        @Override
        public ComicDispatchController findDispatchController() {
            // Page order one reads page by page in the horizontal list.
            return ComicUtil.isPageOrderOne(dataProvider)
                    ? findFeature(HorizontalController.class)
                    : findFeature(VerticalController.class);
        }

        @Override
        public <T extends BaseComicDetailController> T findController(Class<T> clazz) {
            return findFeature(clazz);
        }

        @Override
        public BaseMvpActivity getMvpActivity() {
            return MainController.this.getMvpActivity();
        }

        @Override
        public void reloadFromParams() {
            onNewIntent(activity.getIntent());
        }
    };

    private final IViewAccess viewAccess = new IViewAccess() {
        @Override
        public <T extends View> T findViewById(int id) {
            return activity.findViewById(id);
        }
    };

    private long readStartTime;
    private long readDuration;

    public MainController(ComicInfiniteActivity activity) {
        super(activity);
        dataProvider = new ComicInfiniteDataProvider(this, activity.getComicDetail());
        // The list controllers come first: the others register their scroll listeners on them.
        addFeature(new VerticalController(activity));
        addFeature(new HorizontalController(activity));
        addFeature(new ComicController(activity));
        addFeature(new ToastController(activity));
        addFeature(new LikeController(activity));
        addFeature(new CommentController(activity));
        addFeature(new ReadProgressController(activity));
        addFeature(new ReadHistoryController(activity));
        addFeature(new FavController(activity));
        addFeature(new PayLayerController(activity));
        addFeature(new InfiniteComicScrollController(activity));
        addFeature(new ComicImageReadCountController(activity));
        addFeature(new BackTopController(activity));
        addFeature(new FloatWindowController(activity));
        addFeature(new InfiniteGuideController(activity));
        addFeature(new EnBriefCatalogController(activity));
        addFeature(new CommonController(activity));
        addFeature(new ToolController(activity));
        addFeature(new InfiniteAutoReadController(activity));
        addFeature(new AutoReadSpeedPlaneController(activity));
        // Last: it starts loading the launch comic once the others are created.
        addFeature(new TaskController(activity));
    }

    private void addFeature(BaseComicDetailController controller) {
        controller.setFeatureAccess(featureAccess);
        controller.setViewAccess(viewAccess);
        addController(controller);
    }

    private <T extends BaseComicDetailController> T findFeature(Class<T> clazz) {
        return clazz.cast(findController(clazz));
    }

    @Override
    public BaseMvpActivity getMvpActivity() {
        return activity;
    }

    @Override
    public void addData2TrackContext(String key, Object value) {
        activity.addData2TrackContext(key, value);
    }

    public void onCreate() {
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                ((BaseComicDetailController) controller).onCreate();
            }
        });
    }

    @Override
    public void onNewIntent(final Intent intent) {
        dataProvider.reloadFromIntent(intent);
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                controller.onNewIntent(intent);
            }
        });
    }

    @Override
    public void onStart() {
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                controller.onStart();
            }
        });
    }

    @Override
    public void onResume() {
        dataProvider.markActive();
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                controller.onResume();
            }
        });
    }

    public void onRestart() {
        dataProvider.markActive();
    }

    @Override
    public void onPause() {
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                controller.onPause();
            }
        });
    }

    @Override
    public void onStop() {
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                controller.onStop();
            }
        });
    }

    @Override
    public void onDestroy() {
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                controller.onDestroy();
            }
        });
        dataProvider.unregisterEvents();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                controller.onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    public void finish() {
        dataProvider.setEnabled(false);
    }

    /**
     * The first controller that consumes back wins.
     */
    public boolean onBackPressed() {
        final boolean[] consumed = {false};
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                if (!consumed[0]) {
                    consumed[0] = ((BaseComicDetailController) controller).onBackPressed();
                }
            }
        });
        return consumed[0];
    }

    /**
     * The first controller that consumes the touch wins.
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        final boolean[] consumed = {false};
        traverseController(new ControllerIterator() {
            @Override
            public void visit(BaseController controller) {
                if (!consumed[0]) {
                    consumed[0] = controller.dispatchTouchEvent(ev);
                }
            }
        });
        return consumed[0];
    }

    /**
     * Swipe-back would fight the page-by-page list, so it is on only in vertical reading.
     */
    public boolean isSwipeBackEnable() {
        return !ComicUtil.isPageOrderOne(dataProvider);
    }

    public ComicDetailResponse getCurrentComic() {
        return dataProvider.getCurrentComicDetail();
    }

    public long getCurTrackComicId() {
        return dataProvider.getTrackedComicId();
    }

    public String getCurTrackComicName() {
        ComicDetailResponse detail = dataProvider.getComicDetail(dataProvider.getTrackedComicId());
        return detail == null ? null : detail.getComicName();
    }

    public void beginTrackTime() {
        readDuration = 0;
        readStartTime = System.currentTimeMillis();
    }

    public void pauseTrackTime() {
        if (readStartTime > 0) {
            readDuration += System.currentTimeMillis() - readStartTime;
            readStartTime = 0;
        }
    }

    public void resumeTrackTime() {
        if (readStartTime == 0) {
            readStartTime = System.currentTimeMillis();
        }
    }

    public void endTrackTime() {
        pauseTrackTime();
    }

    public void trackHoradricReadComic() {
        LogUtil.log(TAG, "read comic ", getCurTrackComicId(), " for ", readDuration, " ms");
    }
}
