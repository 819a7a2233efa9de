package com.cyvetec.library.arch.event;

/**
 * A kind of user action a page's parts tell each other about.
 */
public interface IActionEvent {
}
