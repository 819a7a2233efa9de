package com.cyvetec.library.permission.andPermission

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Build

import androidx.fragment.app.Fragment

import com.kkyanzhenjie.permission.AndPermission
import com.kkyanzhenjie.permission.FileProvider
import com.kkyanzhenjie.permission.checker.StandardChecker
import com.kkyanzhenjie.permission.checker.StrictChecker
import com.kkyanzhenjie.permission.option.Option
import com.kkyanzhenjie.permission.source.ActivitySource
import com.kkyanzhenjie.permission.source.ContextSource
import com.kkyanzhenjie.permission.source.FragmentSource
import com.kkyanzhenjie.permission.source.Source
import com.kkyanzhenjie.permission.source.SupportFragmentSource
import com.cyvetec.library.base.utils.FileUtils

import java.io.File

object AndPermissionOpenAPI {

    fun with(fragment: Fragment): Option {
        return AndPermission.with(fragment)
    }

    fun with(fragment: android.app.Fragment): Option {
        return AndPermission.with(fragment)
    }

    fun with(context: Context): Option {
        return AndPermission.with(context)
    }

    /**
     * Has always denied permission boolean.
     *
     * @param source the source
     * @param list   the denied permissions
     * @return the boolean
     */
    private fun hasAlwaysDeniedPermission(source: Source, list: List<String>): Boolean {
        // Returns true at the first permission for which source.isShowRationalePermission is false.
        // An empty list gives false.
        deniedPermission@for (down in list) {
            if (!source.isShowRationalePermission(down)) {
                return true
            }
        }
        return false
    }

    /**
     * Has always denied permission boolean.
     *
     * @param fragment          the fragment
     * @param deniedPermissions the denied permissions
     * @return the boolean
     */
    fun hasAlwaysDeniedPermission(
        fragment: androidx.fragment.app.Fragment,
        vararg deniedPermissions: String
    ): Boolean {
        return hasAlwaysDeniedPermission(SupportFragmentSource(fragment), *deniedPermissions)
    }

    /**
     * Has always denied permission boolean.
     *
     * @param fragment          the fragment
     * @param deniedPermissions the denied permissions
     * @return the boolean
     */
    fun hasAlwaysDeniedPermission(
        fragment: android.app.Fragment,
        vararg deniedPermissions: String
    ): Boolean {
        return hasAlwaysDeniedPermission(FragmentSource(fragment), *deniedPermissions)
    }
    /**
     * Has always denied permission boolean.
     *
     * @param context           the context
     * @param deniedPermissions the denied permissions
     * @return the boolean
     */
    fun hasAlwaysDeniedPermission(context: Context, vararg deniedPermissions: String): Boolean {
        // The context is first unwrapped to an Activity where possible; see getContextSource.
        return hasAlwaysDeniedPermission(getContextSource(context), *deniedPermissions)
    }

    fun strictCheck(context: Context?, permission: String):Boolean{
        return strictChecker.hasPermission(context, permission)
    }

    fun standardCheck(context: Context?, permission: String):Boolean{
        return standardChecker.hasPermission(context, permission)
    }

    fun doubleCheck(context: Context?, permission: String):Boolean{
        // This short-circuits: the standard check runs only when the strict one passes, so both
        // must hold for true.
        return strictCheck(context, permission) && standardCheck(context, permission)
    }

    /**
     * Can notify boolean.
     *
     * @param context the context
     * @return the boolean
     */
    fun canNotify(context: Context): Boolean {
        return getContextSource(context).canNotify()
    }

    /**
     * Has always denied permission boolean.
     *
     * @param source           the source
     * @param deniedPermission the denied permission
     * @return the boolean
     */
    private fun hasAlwaysDeniedPermission(
        source: Source,
        vararg deniedPermission: String
    ): Boolean {
        // Same rule as the list overload: true at the first failing permission, false when none
        // are passed.
        deniedPermission@for (down in deniedPermission) {
            if (!source.isShowRationalePermission(down)) {
                return true
            }
        }
        return false
    }

    /**
     * Gets context source.
     *
     * @param context the context
     * @return the context source
     */
    private fun getContextSource(context: Context): Source {
        // Activity is itself a ContextWrapper, so it must be tested first or it would be unwrapped
        // to its base context. Wrappers are peeled recursively until an Activity or a non-wrapper
        // context is reached.
        if (context is Activity) {
            return ActivitySource(context)
        } else if (context is ContextWrapper) {
            return getContextSource(context.baseContext)
        } else {
            return ContextSource(context)
        }
    }

    /**
     * Created on first use and shared by every call on this object, like the strict checker below.
     */
    private val standardChecker : StandardChecker by lazy {
        StandardChecker()
    }


    private val strictChecker : StrictChecker by lazy {
        StrictChecker()
    }


    /**
     * Gets file uri.
     */
    fun getFileUri(context: Context?, file: File): Uri {
        // On API 24 and up, the authority is the package name plus ".file.path.share", e.g.
        // com.example.app.file.path.share. The context must be non-null there or !! throws.
        if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(
                context!!,
                "${context.packageName}" + ".file.path.share",
                file
            )
        } else {
            // Below API 24 the file gets mode 644, so the plain file URI returned below can be
            // read by other processes.
            FileUtils.chmod(file.absolutePath, "644")
        }
        return if (Build.VERSION.SDK_INT >= 24) {
            FileProvider.getUriForFile(
                context!!,
                "${context.packageName}" + ".file.path.share",
                file
            )
        } else {
            Uri.fromFile(file)
        }
    }
}
