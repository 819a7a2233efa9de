package com.cyvetec.library.comment.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.cyvetec.comic.library.model.kkcomment.edit.EditStyleInfo
import com.cyvetec.comic.library.model.kkcomment.edit.IEditComment
import com.cyvetec.comic.library.model.kkcomment.edit.InputData
import com.cyvetec.comic.library.model.kkcomment.edit.StyleProcessor
import com.cyvetec.community.bean.local.CMUser
import com.cyvetec.library.businessbase.mvp.BaseMvpFrameLayout
import com.cyvetec.library.businessbase.mvp.BindP
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.comment.CommentEmitterParam
import com.cyvetec.library.comment.ICommentEmitter
import com.cyvetec.library.comment.R
import com.cyvetec.library.comment.data.EmitterInputData
import com.cyvetec.library.comment.presenter.CommentEmitterPresenterImp
import com.cyvetec.library.ui.view.socialview.HighlightMentionUser
import com.cyvetec.utils.softkeyboard.KKSoftKeyboardHelper

/**
 * The comment composer's input: the top view (media of the reply), the text field with its send
 * button and the bottom tool bar. Sending goes through the style processor bound for the current
 * style (2: comment); the presenter keeps the input data.
 */
class CommentEmitterView(context: Context, attrs: AttributeSet?) : BaseMvpFrameLayout<CommentEmitterPresenterImp>(context, attrs),
    ICommentEmitterView, IEditComment {

    /** Told when the reader's comment bar opens or closes its audio recorder. */
    interface IEmitterViewEventListener {
        fun onAudioToggled(isOpen: Boolean)
        fun createBubbleBoardView(): View?
    }

    /** Told when the composer page shows again and when it closes. */
    interface LauncherListener {
        fun onResume()
        fun onFinish()
    }

    @BindP
    lateinit var mPresenter: CommentEmitterPresenterImp

    val editText: EditText
    val commentEmitterTopView: CommentEmitterTopView
    val commentEmitterBottomView: CommentEmitterBottomView
    private val sendView: TextView

    /** Request code of the mention picker; its result comes back through handleActivityResult. */
    val ATE_REQUEST_CODE = 1001

    /** Set while the mention picker is open, so its result is applied to this input. */
    var isHandleRichData = false

    private var param = CommentEmitterParam()
    private var iCommentEmitter: ICommentEmitter? = null
    private val styleProcessors = HashMap<Int, StyleProcessor>()
    private var currStyle = EditStyleInfo(2)
    private var processing = false

    init {
        inflate(context, R.layout.comment_emitter_view, this)
        editText = findViewById(R.id.emitter_edit)
        sendView = findViewById(R.id.emitter_send)
        commentEmitterTopView = CommentEmitterTopView(context)
        commentEmitterBottomView = CommentEmitterBottomView(context)
        findViewById<FrameLayout>(R.id.emitter_top_container).addView(commentEmitterTopView)
        findViewById<FrameLayout>(R.id.emitter_bottom_container).addView(commentEmitterBottomView)
        commentEmitterTopView.bindPresenter(mPresenter)
        sendView.setOnClickListener { send() }
    }

    fun applyParam(param: CommentEmitterParam) {
        this.param = param
        editText.hint = when {
            param.commentHint.isNotEmpty() -> param.commentHint
            param.targetUserName.isNotEmpty() -> UIUtil.getString(R.string.reply_user_name, param.targetUserName)
            else -> UIUtil.getString(R.string.comment_emitter_hint)
        }
        if (param.content.isNotEmpty()) {
            editText.setText(param.content)
        }
    }

    fun setiCommentEmitter(iCommentEmitter: ICommentEmitter) {
        this.iCommentEmitter = iCommentEmitter
    }

    fun bindStyleProcessor(style: Int, processor: StyleProcessor) {
        styleProcessors[style] = processor
    }

    fun getEmitterData(): EmitterInputData = mPresenter.data

    val editConentText: String
        get() = editText.text?.toString() ?: ""

    val isKeyboardVisible: Boolean
        get() = KKSoftKeyboardHelper.isKeyboardShowing()

    fun isProcessing(): Boolean = processing

    /** Shows or hides the text input. */
    fun showInput(show: Boolean) {
        editText.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /** Opens the input with the keyboard once the page is laid out, when the param asks for focus. */
    fun scheduleKeyboardShow() {
        post {
            showInput(true)
            if (param.autoFocus) {
                editText.requestFocus()
                KKSoftKeyboardHelper.showKeyboard(editText, false)
            }
        }
    }

    fun clearInput() {
        editText.setText(null)
        mPresenter.reset()
        clearBottomView()
    }

    /** The mention picker's result: the picked users become the input's mentions. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != ATE_REQUEST_CODE || resultCode != Activity.RESULT_OK || !isHandleRichData) return
        isHandleRichData = false
        val users = data?.getParcelableArrayListExtra<CMUser>("users") ?: return
        val mentions = getEmitterData().mentionAdapter.items
        for (user in users) {
            mentions.add(HighlightMentionUser(user.id, user.nickname))
        }
    }

    private fun send() {
        if (processing) return
        val content = editConentText.trim()
        if (TextUtils.isEmpty(content) && !getEmitterData().hasContent()) {
            UIUtil.showToast(context, R.string.comment_emitter_empty)
            return
        }
        val processor = styleProcessors[currStyle.style] ?: return
        processing = true
        // The processor's callback also ends this send, so the next tap can send again.
        mPresenter.send(currStyle, content, false, object : StyleProcessor {
            override fun intercept(input: IEditComment?, type: Int) = processor.intercept(input, type)

            override fun onSend(input: InputData?, creator: Any?, callback: StyleProcessor.SendCallback) {
                processor.onSend(input, creator, StyleProcessor.SendCallback { type ->
                    processing = false
                    callback.onResult(type)
                })
            }

            override fun onKeyboardVisibleChanged(isKeyboardVisible: Boolean, creator: Any?) =
                processor.onKeyboardVisibleChanged(isKeyboardVisible, creator)
        })
    }

    override fun showBottomView() {
        commentEmitterBottomView.visibility = View.VISIBLE
    }

    override fun hideBottomView() {
        commentEmitterBottomView.visibility = View.GONE
    }

    override fun clearBottomView() {
        commentEmitterBottomView.resetContainers()
    }

    /** The user closed the input: the page's emitter hears that the input is gone. */
    override fun closeEdit() {
        KKSoftKeyboardHelper.hideKeyboard(editText)
        clearInput()
        showInput(false)
        iCommentEmitter?.onStateChanged(false, 0)
    }

    companion object {
        private var launcherListener: LauncherListener? = null

        @JvmStatic
        fun setLauncherListener(listener: LauncherListener?) {
            launcherListener = listener
        }

        @JvmStatic
        fun getListener(): LauncherListener? = launcherListener
    }
}
