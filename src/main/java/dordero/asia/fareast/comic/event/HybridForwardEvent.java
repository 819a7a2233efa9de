package dordero.asia.fareast.comic.event;

/**
 * Posted on EventBus when a web page asks to forward to a page of the running main screen;
 * target is the page name ("mine/checkin/cardpackage", ...).
 */
public class HybridForwardEvent {

    public final String target;

    public HybridForwardEvent(String target) {
        this.target = target;
    }
}
