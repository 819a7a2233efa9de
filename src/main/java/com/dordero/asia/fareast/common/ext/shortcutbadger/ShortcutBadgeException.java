package com.dordero.asia.fareast.common.ext.shortcutbadger;

/**
 * Component agnostic badge count exception.
 */
public class ShortcutBadgeException extends Exception {

}
