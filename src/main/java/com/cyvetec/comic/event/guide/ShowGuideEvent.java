package com.cyvetec.comic.event.guide;

/**
 * Asks the main screen to show its home guide.
 */
public class ShowGuideEvent {
}
