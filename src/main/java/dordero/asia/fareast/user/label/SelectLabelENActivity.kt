/*
 * Shows a reading-preference screen where a new user picks up to five labels from a
 * server-supplied list and sends them back. onCreate gathers the eleven item views, then
 * loadLabels fetches the list and setData binds label i to view i. Each tap runs the bind
 * callback, which updates selectedLabels and calls refreshCount to redraw the counter and the
 * submit button. The button runs submitLabels, which uploads the joined names and closes the
 * screen on success; a failed label load also closes it.
 */
package dordero.asia.fareast.user.label

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.dordero.asia.fareast.common.base.AbroadBaseMvpActivity
import com.dordero.asia.fareast.common.base.initToolbar
import com.dordero.northus.eng.R
import com.cyvetec.comic.rest.model.API.EmptyDataResponse
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.annotation.ModelTrack
import com.cyvetec.library.tracker.route.Level
import dordero.asia.fareast.comic.net.ComicInterface
import org.jetbrains.cyvetec.anko.textColor

@KKTrackPage(page = "Preferences", level = Level.NORMAL, note = "阅读喜好")
@ModelTrack(modelName = "Preferences")
class SelectLabelENActivity : AbroadBaseMvpActivity<BasePresent>() {
    private lateinit var readLikeItemView1: ReadLikeItemView
    private lateinit var readLikeItemView2: ReadLikeItemView
    private lateinit var readLikeItemView3: ReadLikeItemView
    private lateinit var readLikeItemView4: ReadLikeItemView
    private lateinit var readLikeItemView5: ReadLikeItemView
    private lateinit var readLikeItemView6: ReadLikeItemView
    private lateinit var readLikeItemView7: ReadLikeItemView
    private lateinit var readLikeItemView8: ReadLikeItemView
    private lateinit var readLikeItemView9: ReadLikeItemView
    private lateinit var readLikeItemView10: ReadLikeItemView
    private lateinit var readLikeItemView11: ReadLikeItemView
    private lateinit var readLikeCount: TextView
    private lateinit var readLikeButton: ImageView
    /**
     * Names of the chosen labels in tap order; setData keeps it at five or fewer, and it is the
     * state shared by the item callbacks, refreshCount and submitLabels.
     */
    private var selectedLabels = mutableListOf<String>()
    /**
     * Filled once in initViews; position i holds the view that setData binds to label i.
     */
    private val readLikeItemViews: ArrayList<ReadLikeItemView> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_en_read_like)
        // initViews must run before loadLabels so the view list is filled before setData indexes
        // into it.
        initViews()
        initToolbar(this, "")
        loadLabels()
    }

    private fun loadLabels() {
        showLoading()
        ComicInterface.instance.newUserLabel?.enqueue(object : UiCallBack<LabelList?> {
            override fun onSuccessful(response: LabelList?) {
                handleLabelList(response)
            }

            override fun onFailure(e: NetException) {
                hideLoading()
                ToastManager.show(e.message)
                finish()
            }

            private fun handleLabelList(response: LabelList?) {
                hideLoading()
                // A null response or null list becomes an empty list, so no view is bound and the
                // counter keeps its layout text.
                setData(response?.labelList.orEmpty())
            }
        })
    }


    private fun submitLabels() {
        // Nothing is sent while no label is chosen, so a tap on the button does nothing at zero.
        if (selectedLabels.size == 0) return
        // Names are joined with "," as separator, e.g. A and B give "A,B"; an empty join result is
        // passed on as null instead.
        val labels = Utility.join(selectedLabels, null, null, ",").run {
            if (TextUtils.isEmpty(this)) null else this
        }
        ComicInterface.instance.uploadNewUserLabel(labels)
            ?.enqueue(object : UiCallBack<EmptyDataResponse?> {
                override fun onSuccessful(response: EmptyDataResponse?) {
                    handleResponse(response)
                }

                override fun onFailure(e: NetException) {
                }

                private fun handleResponse(response: EmptyDataResponse?) {
                    // Any successful reply closes the screen; its contents are not read.
                    finish()
                }
            }, this)
    }

    private fun refreshCount() {
        // Shows the selected count over the fixed cap of five, e.g. three picks give "3/5".
        readLikeCount.text = "${selectedLabels.size}/5"
        // Any selection switches the counter colour and button image to the active look; zero
        // restores the muted look.
        if (selectedLabels.size > 0) {
            readLikeCount.textColor = ResourcesUtils.getColor(com.dordero.gaea.R.color.theme_color_title)
            readLikeButton.setImageResource(R.drawable.icon_en_read_like_select_big)
        } else {
            readLikeCount.textColor = ResourcesUtils.getColor(com.dordero.gaea.R.color.theme_color_sub_title)
            readLikeButton.setImageResource(R.drawable.icon_en_read_like_un_select_big)
        }
    }

    private fun setData(list: List<Label>) {
        // Label i goes to view i, so at most eleven labels fit; views past the end of the list
        // stay unbound.
        list.forEachIndexed { index, label ->
            readLikeItemViews[index].bind(label) { select ->
                label.name?.let { name ->
                    if (select) {
                        // Refuses a sixth pick: the toast fires, the list and counter stay as they
                        // are, and the callback returns true, the only case where it does.
                        if (selectedLabels.size >= 5) {
                            ToastManager.show("最多可选5个标签哦")
                            return@bind true
                        }
                        selectedLabels.add(name)
                    } else {
                        // Deselecting drops one matching name; a label with a null name never
                        // changes the list or the counter.
                        selectedLabels.remove(name)
                    }
                    refreshCount()
                }
                false
            }
        }
    }

    private fun initViews() {
        readLikeCount = findViewById(R.id.mReadLikeCount)
        readLikeButton = findViewById(R.id.mReadLikeButton)
        readLikeItemView1 = findViewById(R.id.mReadLikeItemView1)
        readLikeItemView2 = findViewById(R.id.mReadLikeItemView2)
        readLikeItemView3 = findViewById(R.id.mReadLikeItemView3)
        readLikeItemView4 = findViewById(R.id.mReadLikeItemView4)
        readLikeItemView5 = findViewById(R.id.mReadLikeItemView5)
        readLikeItemView6 = findViewById(R.id.mReadLikeItemView6)
        readLikeItemView7 = findViewById(R.id.mReadLikeItemView7)
        readLikeItemView8 = findViewById(R.id.mReadLikeItemView8)
        readLikeItemView9 = findViewById(R.id.mReadLikeItemView9)
        readLikeItemView10 = findViewById(R.id.mReadLikeItemView10)
        readLikeItemView11 = findViewById(R.id.mReadLikeItemView11)
        readLikeItemViews.apply {
            add(readLikeItemView1)
            add(readLikeItemView2)
            add(readLikeItemView3)
            add(readLikeItemView4)
            add(readLikeItemView5)
            add(readLikeItemView6)
            add(readLikeItemView7)
            add(readLikeItemView8)
            add(readLikeItemView9)
            add(readLikeItemView10)
            add(readLikeItemView11)
        }
        readLikeButton.setOnClickListener {
            submitLabels()
        }
    }

    /**
     * Returns false so this screen does not enable swipe-back.
     */
    override fun isSwipeBackEnable() = false
}
