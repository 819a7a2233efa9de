package com.cyvetec.library.arch.parase;

import com.cyvetec.library.arch.action.BaseArchView;
import com.cyvetec.library.arch.base.BaseDataProvider;
import com.cyvetec.library.arch.base.BaseMainController;
import com.cyvetec.library.arch.event.BaseEventProcessor;

/**
 * What a page bound for its arch unit: the page, its event processor, its controller and its data
 * provider. The bindings of the unit's parts read it to wire each new part.
 */
public class ArchReflectDataItem {

    private final BaseArchView archView;
    private BaseEventProcessor eventProcessor;
    private BaseMainController<?> controller;
    private BaseDataProvider dataProvider;

    public ArchReflectDataItem(BaseArchView archView) {
        this.archView = archView;
    }

    public BaseArchView getArchView() {
        return archView;
    }

    public BaseEventProcessor getEventProcessor() {
        return eventProcessor;
    }

    public void setEventProcessor(BaseEventProcessor eventProcessor) {
        this.eventProcessor = eventProcessor;
    }

    public BaseMainController<?> getController() {
        return controller;
    }

    public void setController(BaseMainController<?> controller) {
        this.controller = controller;
    }

    public BaseDataProvider getDataProvider() {
        return dataProvider;
    }

    public void setDataProvider(BaseDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public boolean holds(Object member) {
        return member == archView || member == eventProcessor || member == controller || member == dataProvider;
    }
}
