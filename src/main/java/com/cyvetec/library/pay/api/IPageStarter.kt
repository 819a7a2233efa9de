package com.cyvetec.library.pay.api

/**
 * Opens app pages on behalf of the pay library. The app installs one at start.
 */
interface IPageStarter
