/*
 * Implements the bookshelf service: removing a batch of selected topics after a confirmation
 * dialog, removing a single comic or a compilation from a list item, and running a navigation
 * action. unFavTopicList picks one of two dialog styles depending on isReleaseBuild. In both
 * styles, trackSignClick records one event when the dialog is prepared and another when a button
 * is chosen. The caller's action lambda receives false on cancel and true from the unsubscribe
 * completion callback.
 */
package dordero.asia.fareast.modularization.bookshelf

import android.content.Context
import android.view.View
import com.dordero.asia.fareast.common.dialog.DialogButtonConfig
import com.dordero.asia.fareast.common.dialog.DialogTextConfig
import com.dordero.asia.fareast.common.dialog.DialogUtil
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.track.base.addTrackData
import com.cyvetec.comic.librarybusinesscomicbase.FavCallback
import com.cyvetec.comic.topic.fav.BeforeCallback
import com.cyvetec.comic.topic.fav.FavTopicHelper
import com.cyvetec.community.fav.compilation.CompilationFavBuilder
import com.cyvetec.community.fav.compilation.CompilationFavCallback
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.tracker.KKTracker
import com.cyvetec.library.ui.KKDialog
import com.cyvetec.navigation.model.AbstractNavActionModel
import com.cyvetec.user.bookshelf.api.IBookShelfService
import com.cyvetec.user.bookshelf.model.BookShelfModel

class BookShelfServiceImpl : IBookShelfService {

    override fun init(context: Context?) {

    }

    // signName: 0 = tip dialog shown, 1 = confirmed, 2 = cancelled
    private fun trackSignClick(view: View, signName: Int) {
        // Every branch first tags the view with the same block, and the sign tag set after it
        // tells the cases apart. A value outside 0 to 2 only sets the block tag and sends no
        // event.
        view.addTrackData("CurBlock", "Tips")
        when (signName) {
            // Confirm and cancel both send a ClickButton event, routed to the sensor channel only
            // because Horadric is switched off.
            1 -> {
                view.addTrackData("EleSign", "Enter")
                KKTracker.with(view)
                    .eventName("ClickButton")
                    .toHoradric(false)
                    .toSensor(true)
                    .track()
            }
            2 -> {
                view.addTrackData("EleSign", "Cancel")
                KKTracker.with(view)
                    .eventName("ClickButton")
                    .toHoradric(false)
                    .toSensor(true)
                    .track()
            }
            0 -> {
                // The shown case sends a ContentView event instead of a click, with a fixed
                // placeholder sign.
                view.addTrackData("EleSign", "无")
                KKTracker.with(view)
                    .eventName("ContentView")
                    .toHoradric(false)
                    .toSensor(true)
                    .track()
            }
        }
    }

    override fun unFavTopicList(
        context: Context,
        view: View,
        selectIdList: List<Long>,
        selectTopicNameList: List<String>,
        action: (Boolean) -> Unit
    ) {
        // This is tracked before either dialog is built, so every call records exactly one shown
        // event whichever branch runs.
        trackSignClick(view, 0)

        if (isReleaseBuild()) {
            // Release builds use the shared dialog, and its title embeds the selection count. For
            // example, three selected ids give the title "Remove 3 Comics Now?".
            DialogUtil.showDialog(
                context,
                DialogTextConfig(
                    titleStr = "Remove ${selectIdList.size} Comics Now?",
                    contentStr = "You will not receive update notifications\nif you remove it from your Library"
                ),
                positiveButton = DialogButtonConfig(btText = "Cancel", btIsGrey = false) {
                    // In this dialog the positive slot holds "Cancel", which reports false to
                    // action.
                    trackSignClick(view, 2)
                    action.invoke(false)
                },
                negativeButton = DialogButtonConfig(btText = "Remove", btIsGrey = true) {
                    // "Remove" tracks the confirm, then unsubscribes every
                    // selected id. Only this path also passes the topic names.
                    trackSignClick(view, 1)
                    FavTopicHelper.create(context)
                        .addTopicIds(selectIdList = selectIdList)
                        .addTopicNames(topicNameList = selectTopicNameList)
                        .subscribe(false)
                        .sourceName(UIUtil.getString(com.dordero.gaea.R.string.login_layer_title_subscribe_topic))
                        .showToast(true)
                        .callback(object : BeforeCallback {
                            override fun onBeforeCallback(p0: Boolean) {

                            }

                            override fun onCallback(p0: Boolean, p1: Boolean) {
                                // The two callback flags are ignored here, so action receives true
                                // whatever values they carry.
                                action.invoke(true)
                            }
                        })
                        .submit()
                }
            )
        } else {
            // Other builds use KKDialog with labels taken from string resources. The dialog is set
            // non-cancelable, so the user is expected to choose one of the two buttons, and each
            // button reports to action.
            val builder = KKDialog.Builder(context)
            builder.apply {
                setTitle(ResourcesUtils.getString(com.dordero.northus.eng.R.string.ensure_cancel_subscribe))
                setCancelable(false)
                setPositiveButton(ResourcesUtils.getString(com.dordero.gaea.R.string.ok)) { _, _ ->
                    trackSignClick(view, 1)
                    // This sends the same unsubscribe request as the release branch, but it adds
                    // no topic names.
                    FavTopicHelper.create(context)
                        .addTopicIds(selectIdList = selectIdList)
                        .subscribe(false)
                        .sourceName(UIUtil.getString(com.dordero.gaea.R.string.login_layer_title_subscribe_topic))
                        .showToast(true)
                        .callback(object : BeforeCallback {
                            override fun onBeforeCallback(p0: Boolean) {

                            }

                            override fun onCallback(p0: Boolean, p1: Boolean) {
                                action.invoke(true)
                            }
                        })
                        .submit()
                }
                setNegativeButton(ResourcesUtils.getString(com.dordero.gaea.R.string.cancel)) { _, _ ->
                    trackSignClick(view, 2)
                    action.invoke(false)
                }
            }
            builder.show()
        }
    }

    /**
     * Unsubscribes one comic using the item view's context. The helper is given subscribe(false)
     * and enabled(false), and its result is forwarded to onFavDone in the companion object.
     */
    override fun removeComic(itemView: View, topicId: Long, bookShelfModel: BookShelfModel?) {
        FavTopicHelper.create(itemView.context)
            .topicId(topicId)
            .subscribe(false)
            .enabled(false)
            .callback(FavCallback { p0, p1 ->
                onFavDone(p0, p1)

            })
            .submit()
    }

    override fun removeVideo(itemView: View, compilationId: Long, bookShelfModel: BookShelfModel?) {
        // Builds a request for the given compilation id with silent mode turned off. The callback
        // does nothing with its result, and submit() sends the request.
        val builder = CompilationFavBuilder(itemView.context, compilationId)
        builder.setSilent(false)
        builder.setCallback(object : CompilationFavCallback {
            override fun onFavResult(p0: Boolean, p1: Boolean, p2: Long) {

            }
        }).submit()
    }

    override fun goHome() {
        // An anonymous subclass is enough because only the action type is set. The handler runs
        // with the application context from Global, so this method needs no caller context.
        val iNavAction = object : AbstractNavActionModel() {}
        iNavAction.setActionType(15)
        NavActionHandler.Builder(
            Global.getContext(),
            iNavAction
        ).execute()
    }

    companion object {
        private fun onFavDone(isSuccess: Boolean, isCancel: Boolean) {

        }
    }


}
