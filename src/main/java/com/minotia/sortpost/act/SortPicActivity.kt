/*
 * Shows a preview of the media picked for a post, either as a pageable group of pictures (with or
 * without a cover) or as a long picture, depending on flags held by SortPicPresent. The static
 * start method packs the list, clicked index, post type, reedit flag and optional cover into the
 * intent. It also picks the launched class from whether transition options were passed. onCreate
 * copies those extras into the presenter before any window or view setup, so every later branch
 * reads the presenter. Taps toggle the toolbar through cancellable animator sets that are mirrored
 * into the fragment. Back, next and an emptied list all end in confirm, which finishes with a
 * result code.
 */
package com.minotia.sortpost.act

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.cyvetec.github.chrisbanes.photoview.OnViewTapListener
import com.cyvetec.lib.gallery.mvvm.MVVMActivity
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.ui.toast.KKToast
import com.luck.picture.lib.R
import com.luck.picture.lib.tools.DoubleUtils
import com.minotia.resultbean.MediaResultBean
import com.minotia.sortpost.grouppic.SortGroupPicFragment
import com.minotia.sortpost.grouppic.SortGroupPicWithCoverFragment
import com.minotia.sortpost.helper.IFullScreen
import com.minotia.sortpost.longpic.SortLongPicFragment
import com.minotia.track.AddPostIsPathClickModel

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

import org.jetbrains.cyvetec.anko.dip

/**
 * Acts as the tap listener for the previewed pictures and as an IFullScreen itself, forwarding
 * each show or hide to the current fragment when that fragment also implements IFullScreen.
 */
open class SortPicActivity : MVVMActivity(), OnViewTapListener, IFullScreen {

    private var pendingAnimatorSet: AnimatorSet? = null
    /**
     * The running toolbar animation; every show or hide cancels it first, which fires the cancel
     * listeners below so the previous transition snaps to its final state before the new one
     * starts.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Assigned once in initView; the is-checks on it decide whether toolbar calls are forwarded
     * and whether a return transition is prepared.
     */
    private var currentFragment: Fragment? = null
    /**
     * Slide distance for the toolbar, set in onCreate to 44dp in pixels; the toolbar moves between
     * -toolbarHeight and 0 on the Y axis.
     */
    private var toolbarHeight: Int = 0
    private var indexText: TextView? = null
    private var nextView: View? = null
    private var backView: ImageView? = null
    private var toolbarView: View? = null
    private var containerLayout: RelativeLayout? = null

    /**
     * Holds the media list, index, cover and type flags; every layout, animation and result
     * decision below queries it.
     */
    private var present = SortPicPresent()

    /**
     * Starts true, so the first tap flips it to false and shows the toolbar; each later tap
     * alternates.
     */
    private var fullScreen = true

    fun getPresent() = present

    companion object {
        /**
         * Companion state, so it is shared by every instance and keeps its value until the next
         * start call; finishWithResult reads it to choose between a transition exit and a plain
         * finish.
         */
        private var translucent = false
        fun setTranslucent(translucent: Boolean) {
            this.translucent = translucent
        }

        /**
         * A resultCode above 0 launches for a result with that request code, so the caller gets
         * the code passed to setResult; 0 or negative launches without one.
         */
        fun start(
                context: Activity,
                data: ArrayList<MediaResultBean>,
                postType: Int,
                isRetry: Boolean,
                clickIndex: Int,
                cover: MediaResultBean?,
                activityOptionsCompat: Bundle?,
                resultCode: Int) {
            val intent = Intent()
            intent.putParcelableArrayListExtra("localmedialists", data)
            intent.putExtra("intent_index", clickIndex)
            intent.putExtra("postType", postType)
            intent.putExtra("intent_is_reedit", isRetry)
            // The cover extra is only written when present, so loadIntentData reads null for it in
            // the plain group and long picture flows.
            cover?.let {
                intent.putExtra("intent_with_cover", it)
            }
            // Passing transition options marks the launch as translucent and sends them with the
            // intent; on API 21 and above the translucent subclass is used, below that the normal
            // subclass.
            if (activityOptionsCompat != null) {
                setTranslucent(true)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.setClass(context, TranslucentSortPicActivity::class.java)
                } else {
                    intent.setClass(context, NormalSortPicActivity::class.java)
                }
                if (resultCode > 0){
                    context.startActivityForResult(intent,resultCode,activityOptionsCompat)
                }else{
                    context.startActivity(intent,activityOptionsCompat)
                }
            }else{
                setTranslucent(false)
                intent.setClass(context,SortPicActivity::class.java)
                if (resultCode > 0){
                    context.startActivityForResult(intent,resultCode)
                }else{
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Must run before the isLongPic check and before setContentView, because the window and
        // layout choices depend on the presenter's flags.
        loadIntentData()
        if (present.isLongPic()) {
            // requestWindowFeature has to be called before setContentView, which is why the long
            // picture check sits above it.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        setContentView(R.layout.sort_pic_activity)
        // Holds back the enter transition; it stays postponed until startPostponedEnterTransition
        // is called for this activity.
        supportPostponeEnterTransition()
        toolbarHeight = dip(44)
        initView()
    }

    private fun loadIntentData() {
        // Missing extras fall back to post type 0, reedit false and index 0; a missing list or
        // cover comes through as null.
        present.initData(
            intent.getIntExtra("postType",0),
            intent.getParcelableArrayListExtra("localmedialists"),
            intent.getBooleanExtra("intent_is_reedit",false),
            intent.getIntExtra("intent_index",0),
            intent.getParcelableExtra("intent_with_cover")
        )
    }

    /**
     * Picks one of three layouts: group with cover, group without cover, or long picture. It also
     * creates the matching fragment and wires the next and back buttons.
     */
    fun initView() {
        indexText = findViewById(R.id.tvImageIndex)
        backView = findViewById(R.id.backView)
        nextView = findViewById(R.id.nextView)
        toolbarView = findViewById(R.id.toolbarView)
        containerLayout = findViewById(R.id.rLayoutContainer)
        if (present.isGroupPic()) {
            indexText?.textSize = 14f
            // The label is 1-based: stored index 2 in a list of 5 shows "3/5".
            indexText?.text = "${getPresent().getCurrentIndex() + 1}/${getPresent().getMediaList().size}"
            if (present.isWithCover()){
                toolbarView?.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent))
                indexText?.setTextColor(ContextCompat.getColor(this,R.color.white))
                nextView?.visibility = View.GONE
                backView?.setImageResource(R.drawable.ic_arrow_back_white)
                // The fragment reports the page position and count; a count of 0 or less replaces
                // the "pos/size" text with a fixed label.
                currentFragment = createGroupPicWithCoverFragment().apply {
                    pageSelectListener = { curPos, size ->
                        indexText?.text = when {
                            size <= 0 -> "图集"
                            else -> "$curPos/$size"
                        }
                    }
                }
            }else{
                indexText?.setTextColor(ContextCompat.getColor(this,R.color.white))
                toolbarView?.setBackgroundColor(ContextCompat.getColor(this,R.color.transparent))
                nextView?.visibility = View.VISIBLE
                containerLayout?.setBackgroundColor(
                        ContextCompat.getColor(
                                applicationContext,
                                R.color.black
                        )
                )
                // INVISIBLE rather than GONE keeps the back button's space in the toolbar when not
                // reediting.
                backView?.visibility = if (present.isReedit()) View.VISIBLE else View.INVISIBLE
                backView?.setImageResource(R.drawable.icon_back_white)
                currentFragment = createGroupPicFragment().apply {
                    setCallback { pos, count ->
                        indexText?.text = when {
                            count <= 0 -> "图集"
                            else -> "$pos/$count"
                        }
                    }
                }
            }
        } else {
            // The long picture view is created at screen width; outside reedit it gets a dark
            // translucent toolbar, a hint label and no next button.
            currentFragment = createLongPicFragment()
            if (!present.isReedit()) {
                toolbarView?.background = ContextCompat.getDrawable(
                    this,
                    R.color.color_000000_70
                )
                indexText?.text = "上下滑动预览图片"
                indexText?.textSize = 14f
                indexText?.setTextColor(Color.WHITE)
                nextView?.visibility = View.GONE
                backView?.setImageResource(R.drawable.ic_arrow_back_white)
            } else {
                indexText?.textSize = 18f
                indexText?.setTextColor(Color.BLACK)
                indexText?.text = "长图"
            }
        }

        // Replaces whatever is in the container so a single preview fragment is shown.
        supportFragmentManager.beginTransaction().run {
            replace(R.id.container, currentFragment!!)
            commit()
        }

        nextView?.setOnClickListener {
            // Taps arriving too close together are ignored so next cannot trigger confirm twice;
            // both track checks run independently before confirm(-1).
            if (!DoubleUtils.isFastDoubleClick()) {
                if (present.isGroupPic()){
                    AddPostIsPathClickModel.track("预览页图集下一步")
                }
                if (present.isLongPic()){
                    AddPostIsPathClickModel.track("预览页长图下一步")
                }
                confirm(-1)
            }
        }
        backView?.setOnClickListener {
            trackReturn()
            // The cover flow leaves through the -1 path, so it goes through confirm's checks; the
            // other flows leave with -3, which finishes without checks.
            if (present.isWithCover()){
               confirm(-1)
            }else{
               confirm(-3)
            }
        }
    }

    /**
     * Records a return event for whichever of the two types the presenter reports; both checks are
     * evaluated.
     */
    private fun trackReturn(){
        if (present.isGroupPic()){
            AddPostIsPathClickModel.track("预览页图集返回")
        }
        if (present.isLongPic()){
            AddPostIsPathClickModel.track("预览页长图返回")
        }
    }

    private fun createLongPicFragment(): SortLongPicFragment = SortLongPicFragment.newInstance(
        present.getMediaList(),
        present.isReedit(),
        ScreenUtils.getScreenWidth(this)
    )

    private fun createGroupPicFragment(): SortGroupPicFragment = SortGroupPicFragment.newInstance(
        present.getMediaList(),
        getPresent().getCurrentIndex()
    )

    private fun createGroupPicWithCoverFragment():SortGroupPicWithCoverFragment = SortGroupPicWithCoverFragment.newInstance(
        present.getMediaList(),
        getPresent().getCover(),
        getPresent().getCurrentIndex()
    )

    override fun onBackPressed() {
        // When TrackAspect reports it closed its floating window, the press is consumed there;
        // otherwise it follows the back button path. super is never called, so the activity only
        // closes through confirm.
        if (!TrackAspect.closeTrackViewerFloatWindow()) {
            trackReturn()
            if (present.isWithCover()){
                confirm(-1)
            }else{
                confirm(-3)
            }
        }
    }

    // Sum of height/width ratios of all images; 0 as soon as one image has no width
    private fun getRatioSum(): Float {
        var ratioSum = 0f
        present.getMediaList().forEach {
            val data = it.imageBean
            // Items without imageBean add nothing. Example: 1000x2000 and 1000x1500 give 2.0 + 1.5
            // = 3.5.
            data?.let {
                if (it.width == 0) {
                    return 0f
                }
                ratioSum += (it.height.toFloat() / it.width)
            }
        }
        return ratioSum
    }

    override fun onViewTap(view: View?, x: Float, y: Float) {
        // fullScreen true after the flip means hide; false means show, each animated over 300 ms.
        fullScreen = !fullScreen
        val down = fullScreen
        val isGroup = currentFragment is SortGroupPicFragment
        if (!down) {
            showToolbar(true, 300L)
        } else {
            hideToolbar(true, 300L)
        }

    }

    override fun showToolbar(down: Boolean, duration: Long) {
        // Cancelling first matters: a hide being cancelled runs its listener that sets the toolbar
        // GONE, and the VISIBLE assignment below must come after that.
        pendingAnimatorSet?.cancel()
        animatorSet?.cancel()
        // Only the animated case forwards to the fragment; down false just makes the toolbar
        // opaque without animation.
        if (down) {
            if (currentFragment is IFullScreen) {
                (currentFragment as IFullScreen).showToolbar(down, duration)
            }
            toolbarView?.visibility = View.VISIBLE
            if (!present.isReedit() && present.isLongPic()){
                toolbarView?.alpha = 1f
            }
            // Slides the toolbar from just above its resting place down to 0 while the alpha
            // animator fades it in.
            val translationAnimator = ObjectAnimator.ofFloat(
                    toolbarView,
                    "translationY",
                    -toolbarHeight.toFloat(),
                    0f
            )
            val alphaAnimator =
                ObjectAnimator.ofFloat(toolbarView, "alpha", 0f, 1f)

            // The group layout turns the toolbar from transparent to white and the label from
            // white to black. The back icon is swapped to black on end or cancel, so it matches
            // the light toolbar even when interrupted.
            val bgAnimator = createColorAnimator(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.transparent
                ), ContextCompat.getColor(applicationContext, R.color.white)
            ).apply {
                addUpdateListener {
                    toolbarView?.setBackgroundColor(it.animatedValue as Int)
                }
            }

            val texAnimator = createColorAnimator(
                ContextCompat.getColor(applicationContext, R.color.white),
                ContextCompat.getColor(applicationContext, R.color.black)
            ).apply {
                addUpdateListener {
                    indexText?.setTextColor(it.animatedValue as Int)
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        backView?.setImageResource(R.drawable.icon_back_black)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        super.onAnimationCancel(animation)
                        backView?.setImageResource(R.drawable.icon_back_black)
                    }
                })
            }
            // Keeps the toolbar visible on end or cancel.
            alphaAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    toolbarView?.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    super.onAnimationCancel(animation)
                    toolbarView?.visibility = View.VISIBLE
                }
            })
            // Long pictures outside reedit darken the container from black to the 70% black
            // colour; every other case lightens it from black to the e6e6e6 grey.
            val rLayoutAnimator = if (!present.isReedit() && present.isLongPic()){
                createColorAnimator(
                        ContextCompat.getColor(applicationContext, R.color.black),
                        ContextCompat.getColor(applicationContext, R.color.color_000000_70)).apply {
                    addUpdateListener { containerLayout?.setBackgroundColor(it.animatedValue as Int) }
                }
            }else{
                createColorAnimator(
                        ContextCompat.getColor(applicationContext, R.color.black),
                        ContextCompat.getColor(applicationContext,R.color.color_e6e6e6)).apply {
                    addUpdateListener { containerLayout?.setBackgroundColor(it.animatedValue as Int) }
                }
            }
            animatorSet = AnimatorSet()
            // A group without cover only animates colours; all other layouts slide and fade the
            // toolbar together with the container colour.
            if (present.isGroupPic() && !present.isWithCover()){
                animatorSet?.playTogether(bgAnimator,texAnimator,rLayoutAnimator)
            }else{
                animatorSet?.playTogether(alphaAnimator,rLayoutAnimator,translationAnimator)
            }

            // The set's duration overrides each child animator's own duration.
            animatorSet?.duration = duration
            animatorSet?.start()
        } else {
            toolbarView?.alpha = 1f
        }
    }

    /**
     * An emptied list exits as if back were pressed, with -3.
     */
    fun updateLocalMedias(data: List<MediaResultBean>) {
        present.updateMediaList(data)
        if (CollectionUtils.isEmpty(
                data
            )
        ) {
            trackReturn()
            confirm(-3)
        }
    }

    /**
     * Reverse of showToolbar, running the same cancel-then-forward steps in the same order.
     */
    override fun hideToolbar(down: Boolean, duration: Long) {
        pendingAnimatorSet?.cancel()
        animatorSet?.cancel()
        if (down) {
            if (currentFragment is IFullScreen) {
                (currentFragment as IFullScreen).hideToolbar(down, duration)
            }
            toolbarView?.visibility = View.VISIBLE
            // Resets to fully visible and opaque so the fade and slide start from a known state,
            // even after an interrupted show.
            toolbarView?.alpha = 1f

            val bgAnimator = createColorAnimator(
                ContextCompat.getColor(applicationContext, R.color.white),
                ContextCompat.getColor(applicationContext, R.color.transparent)
            ).apply {
                addUpdateListener {
                    toolbarView?.setBackgroundColor(it.animatedValue as Int)
                }
            }

            val textAnimator = createColorAnimator(
                ContextCompat.getColor(applicationContext, R.color.black),
                ContextCompat.getColor(applicationContext, R.color.white)
            ).apply {
                addUpdateListener {
                    indexText?.setTextColor(it.animatedValue as Int)
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        backView?.setImageResource(R.drawable.icon_back_white)
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        super.onAnimationCancel(animation)
                        backView?.setImageResource(R.drawable.icon_back_white)
                    }
                })
            }

            val alphaAnimator =
                ObjectAnimator.ofFloat(toolbarView, "alpha", 1f, 0f)

            val translateAnimator = ObjectAnimator.ofFloat(
                toolbarView,
                "translationY",
                0f,
                -toolbarHeight.toFloat()
            )

            // Ends with alpha 0 and GONE on end or cancel, so a hide interrupted by a show still
            // leaves a clean state before the show re-shows it.
            alphaAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    toolbarView?.alpha = 0f
                    toolbarView?.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    super.onAnimationCancel(animation)
                    toolbarView?.alpha = 0f
                    toolbarView?.visibility = View.GONE
                }
            })


            // Returns the container to black from whichever colour showToolbar used for this
            // layout: grey for groups without cover and other reedit cases, 70% black for long
            // pictures outside reedit.
            val rLayoutAnimator = if (present.isGroupPic() && !present.isWithCover()){
                createColorAnimator(
                    ContextCompat.getColor(applicationContext, R.color.color_e6e6e6),
                    ContextCompat.getColor(applicationContext, R.color.black)).apply {
                    addUpdateListener { containerLayout?.setBackgroundColor(it.animatedValue as Int) }
                }
            }else{

                createColorAnimator(
                    ContextCompat.getColor(applicationContext, if (!present.isReedit() && present.isLongPic()) R.color.color_000000_70 else R.color.color_e6e6e6),
                    ContextCompat.getColor(applicationContext, R.color.black)
                ).apply {
                    addUpdateListener { containerLayout?.setBackgroundColor(it.animatedValue as Int) }
                }

            }

            animatorSet = AnimatorSet().also {
                if (present.isGroupPic() && !present.isWithCover()){
                    it.playTogether(bgAnimator,rLayoutAnimator,textAnimator)
                }else{
                    it.playTogether(alphaAnimator,rLayoutAnimator,translateAnimator)
                }
                it.duration = duration
            }

            animatorSet?.start()
        } else {
            toolbarView?.alpha = 0f
        }
    }

    /**
     * ArgbEvaluator blends each colour channel separately; plain int interpolation between two
     * packed colours would pass through unrelated hues.
     */
    private fun createColorAnimator(vararg colors: Int): ValueAnimator = ValueAnimator().apply {
        setIntValues(*colors)
        setEvaluator(ArgbEvaluator())
    }

    // -1 (RESULT_OK) is only accepted when the selection is valid
    fun confirm(code: Int) {
       // -3 finishes at once and other codes besides -1 also finish directly; only -1 is gated.
       when(code){
           -3 -> {
               finishWithResult(code)
           }
           -1 -> {
               // For a non-group preview, -1 needs the presenter to report a long picture and a
               // ratio sum of at least 3. A sum of 2.5 shows a toast and keeps the screen open.
               if (!present.isGroupPic()) {
                   if (!isRatioEnough() || !present.isLongPic()) {
                       KKToast.makeText(R.string.mediapicker_length_is_not_enough).show()
                       return
                   }
               }
               finishWithResult(code)
           }
           else -> finishWithResult(code)
       }
    }

    /**
     * Only the position is used to remove the item from the presenter.
     */
    fun removeMedia(localMedia: MediaResultBean, position: Int) {
        present.removeMedia(position)
    }

    private fun isRatioEnough(): Boolean {
        val ratioSum = getRatioSum()
        // Any image with zero width makes the sum 0, so it fails this check.
        return ratioSum >= 3
    }

    private fun finishWithResult(code: Int) {
        // Only reedit and cover flows return data: the media list, plus the cover and its position
        // when getCoverPosition is non-null. setResult runs before finishing so the caller
        // receives it.
        if (present.isReedit() || present.isWithCover()) {
            val intent = Intent()
            present.getCoverPosition()?.let {
                intent.putExtra("result_cover_data", present.getCover() as Parcelable)
                intent.putExtra("result_cover_data_pos", it)
            }
            intent.putParcelableArrayListExtra("result_data", present.getMediaList())
            setResult(code,intent)
            // A translucent launch on API 21 and above exits with finishAfterTransition so the
            // return transition plays; otherwise a plain finish.
            if (translucent) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition()
                } else {
                    finish()
                }
            } else {
                finish()
            }
        } else {
            if (translucent) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition()
                } else {
                    finish()
                }
            } else {
                finish()
            }
        }
    }

    override fun finishAfterTransition() {
        // The cover fragment sets up its return transition before super starts it; other fragments
        // go straight to super.
        if (currentFragment is SortGroupPicWithCoverFragment) {
            (currentFragment as SortGroupPicWithCoverFragment).setupReturnTransition()
        }
        super.finishAfterTransition()
    }
}
