// Stand-in for SmartRefreshLayout 1.x's DimensionStatus (com.scwang.smartrefresh.layout.constant):
// where the header/footer extent came from, by rising priority, each in an "UnNotify" form (not yet
// passed to the header/footer's onInitialized) and a notified form.
package com.scwang.smartrefresh.layout.constant;

public enum DimensionStatus {
    DefaultUnNotify(false),
    Default(true),
    XmlWrapUnNotify(false),
    XmlWrap(true),
    XmlExactUnNotify(false),
    XmlExact(true),
    XmlLayoutUnNotify(false),
    XmlLayout(true),
    CodeExactUnNotify(false),
    CodeExact(true);

    public final boolean notified;

    DimensionStatus(boolean notified) {
        this.notified = notified;
    }

    /** The same source, marked as passed to onInitialized. */
    public DimensionStatus notified() {
        return notified ? this : values()[ordinal() + 1];
    }

    /** A source of higher priority replaces this one; the same source only while not yet notified. */
    public boolean canReplaceWith(DimensionStatus status) {
        int mine = ordinal() / 2;
        int theirs = status.ordinal() / 2;
        return mine < theirs || (mine == theirs && !notified);
    }
}
