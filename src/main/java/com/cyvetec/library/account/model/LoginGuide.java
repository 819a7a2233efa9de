package com.cyvetec.library.account.model;

/**
 * A login prompt the server configures for a page (operation entrances: discover and history).
 * Nothing of it is read yet.
 */
public class LoginGuide {
}
