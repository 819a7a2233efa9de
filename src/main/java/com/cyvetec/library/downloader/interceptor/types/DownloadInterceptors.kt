package com.cyvetec.library.downloader.interceptor.types

import com.cyvetec.library.base.inteceptor.Interceptor
import com.cyvetec.library.downloader.facade.KKDownloadRequest

/*
 * The steps a download request runs through at each stage, registered on KKDownloadRequestBuilder;
 * the UI kinds are the ones that show something to the user.
 */
interface StartDownloadInterceptor : Interceptor<KKDownloadRequest>
interface StartDownloadUIInterceptor : Interceptor<KKDownloadRequest>
interface ResumeDownloadInterceptor : Interceptor<KKDownloadRequest>
interface ResumeDownloadUIInterceptor : Interceptor<KKDownloadRequest>
interface PauseDownloadInterceptor : Interceptor<KKDownloadRequest>
interface PauseDownloadUIInterceptor : Interceptor<KKDownloadRequest>
interface OpenApkInterceptor : Interceptor<KKDownloadRequest>
interface OpenApkUiInterceptor : Interceptor<KKDownloadRequest>
interface InstallApkInterceptor : Interceptor<KKDownloadRequest>
interface InstallApkUiInterceptor : Interceptor<KKDownloadRequest>
interface CancelDownloadTaskInterceptor : Interceptor<KKDownloadRequest>
interface CancelDownloadTaskUiInterceptor : Interceptor<KKDownloadRequest>
