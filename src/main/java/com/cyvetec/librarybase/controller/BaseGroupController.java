package com.cyvetec.librarybase.controller;

import java.util.ArrayList;
import java.util.List;

/**
 * A controller holding child controllers, in the order they were added. The group decides which
 * callbacks reach its children (traverseController); the inherited callbacks do not forward.
 */
public abstract class BaseGroupController<T> extends BaseController<T> {

    private final List<BaseController> controllers = new ArrayList<>();

    public BaseGroupController(T activity) {
        super(activity);
    }

    public void addController(BaseController controller) {
        if (controller != null && !controllers.contains(controller)) {
            controllers.add(controller);
        }
    }

    /**
     * The first child that is an instance of clazz, or null.
     */
    public BaseController findController(Class<? extends BaseController> clazz) {
        for (BaseController controller : controllers) {
            if (clazz.isInstance(controller)) {
                return controller;
            }
        }
        return null;
    }

    public void traverseController(ControllerIterator iterator) {
        for (BaseController controller : new ArrayList<>(controllers)) {
            iterator.visit(controller);
        }
    }
}
