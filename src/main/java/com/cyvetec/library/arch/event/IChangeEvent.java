package com.cyvetec.library.arch.event;

/**
 * A kind of data change a page's parts tell each other about.
 */
public interface IChangeEvent {
}
