package com.cyvetec.library.webview.biz.controller

/**
 * The page-specific logic a hybrid page is given by IBussinessControllerService.
 */
interface IBusinessController
