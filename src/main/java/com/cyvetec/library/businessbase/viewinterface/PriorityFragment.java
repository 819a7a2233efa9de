package com.cyvetec.library.businessbase.viewinterface;

/**
 * A fragment that tells how urgent its work is when several start together.
 */
public interface PriorityFragment {

    enum Priority {
        HIGH, NORMAL, LOW
    }

    Priority getPriority();
}
