/*
 * Lets the signed-in user edit their nickname, avatar, birthday and gender, then sends those
 * values to the account service. onCreate chooses a layout by build type, fills the fields from
 * the stored user info and wires each row to an editor or picker. Those editors write back into
 * the labels or into the gender and avatarUrl fields. The avatar is picked, cropped, compressed
 * and uploaded through TXUploadManager, whose listener stores the upload response as avatarUrl.
 * submitUpdate later reads the labels and both fields to build the updateUser request, and the
 * upload listener set in initViews is cleared again in onDestroy.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.activity

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import com.dordero.asia.fareast.common.base.AbroadBaseActivity
import com.dordero.asia.fareast.common.base.initToolbar
import com.dordero.asia.fareast.common.button.KKButton
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.base.utils.TimeUtils
import com.cyvetec.library.imagepick.ImagePick
import com.cyvetec.library.imagepick.utils.UriUtil
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.libabroadcomponentaccount.libapi.R
import com.cyvetec.library.libabroadcomponentaccount.libapi.db.AccountSharePrefUtil
import com.cyvetec.library.libabroadcomponentaccount.libapi.ext.loadImage
import com.cyvetec.library.libabroadcomponentaccount.libapi.net.AccountBaseModel
import com.cyvetec.library.libabroadcomponentaccount.libapi.net.AccountInterface
import com.cyvetec.library.libabroadcomponentaccount.libapi.util.AccountDialogUtil
import com.cyvetec.library.libgoogleupload.libapi.FileType
import com.cyvetec.library.libgoogleupload.libapi.TXUploadManager
import com.cyvetec.library.libgoogleupload.libapi.UpLoadListener
import com.cyvetec.library.libgoogleupload.libapi.UpLoadState
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.net.model.BaseModel
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.annotation.ModelTrack
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.ui.KKTextView
import com.cyvetec.library.ui.halfscreen.KKBottomMenuDialog
import com.cyvetec.library.ui.halfscreen.KKHalfScreenDialog
import com.cyvetec.library.view.exposure.aop.ViewExposureAop
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.io.File
import java.util.Calendar

@KKTrackPage(level = Level.LEVEL1, page = "PersonalInformationPage", note = "编辑资料页")
@ModelTrack(modelName = "PersonalInformationPage")
class EditDataActivity : AbroadBaseActivity(), DatePickerDialog.OnDateSetListener {
    
    var mCVNickName: View? = null
    var mCVBirthday: View? = null
    var mCVGender: View? = null
    var mTVNickName: KKTextView? = null
        private set
    var mTVBirthday: KKTextView? = null
        private set
    var mETNickName: EditText? = null
        private set
    private var mTVGender: KKTextView? = null
    var mIVHeader: KKSimpleDraweeView? = null
        private set
    private var mBTNext: KKButton? = null
    /**
     * Comes from the "source" extra: 0 is the plain edit mode and 2 is the data-filling flow; any
     * other value keeps the layout's own title and button text and does not finish after a
     * successful save.
     */
    var source = 0
        private set
    /**
     * Gender code used by updateGenderLabel (1 male, 2 female, 0 shown as "Other" only in release
     * builds) and sent to the server as a string.
     */
    private var gender = 0
    /**
     * Stays empty until an upload completes; onCreate resets it, so a save without a new upload
     * sends an empty avatar value.
     */
    private var avatarUrl = ""

    /**
     * Must run after setContentView, because every view is looked up in whichever layout onCreate
     * chose; any id missing from that layout leaves its field null, which later code checks for.
     */
    private fun initViews() {
        this.mTVNickName = ViewExposureAop.findViewById(this, R.id.mTVNickName, "com.cyvetec.library.libabroadcomponentaccount.libapi.activity.EditDataActivity : initUI : ()V")
        this.mTVBirthday = ViewExposureAop.findViewById(this, R.id.mTVBirthday, "com.cyvetec.library.libabroadcomponentaccount.libapi.activity.EditDataActivity : initUI : ()V")

        // The editable nickname field is bound only in release builds; elsewhere it stays null and
        // the nickname is read from mTVNickName instead.
        if (isReleaseBuild()) {
            this.mETNickName =
                ViewExposureAop.findViewById(this, R.id.mETNickName, "com.cyvetec.library.libabroadcomponentaccount.libapi.activity.EditDataActivity : initUI : ()V")
        }

        this.mTVGender = ViewExposureAop.findViewById(this, R.id.mTVGender, "com.cyvetec.library.libabroadcomponentaccount.libapi.activity.EditDataActivity : initUI : ()V")
        this.mIVHeader = ViewExposureAop.findViewById(this, R.id.mIVHeader, "com.cyvetec.library.libabroadcomponentaccount.libapi.activity.EditDataActivity : initUI : ()V")
        this.mBTNext = ViewExposureAop.findViewById(this, R.id.mBTNext, "com.cyvetec.library.libabroadcomponentaccount.libapi.activity.EditDataActivity : initUI : ()V")

        this.mCVNickName = ViewExposureAop.findViewById(this, R.id.mCVNickName, "com.cyvetec.library.libabroadcomponentaccount.libapi.activity.EditDataActivity : initUI : ()V")
        this.mCVBirthday = ViewExposureAop.findViewById(this, R.id.mCVBirthday, "com.cyvetec.library.libabroadcomponentaccount.libapi.activity.EditDataActivity : initUI : ()V")
        this.mCVGender = ViewExposureAop.findViewById(this, R.id.mCVGender, "com.cyvetec.library.libabroadcomponentaccount.libapi.activity.EditDataActivity : initUI : ()V")
        // the language row opens the language picker
        findViewById<View>(R.id.mCVLanguage).setOnClickListener {
            startActivity(Intent(this, SelectLanguageActivity::class.java))
        }

        // Registers on the shared upload manager; the listener is removed in onDestroy.
        TXUploadManager.setUploadListener(object : UpLoadListener {
            override fun onProgress(progress: Int) {

            }

            override fun onStateChanged(upLoadState: UpLoadState, response: String?) {
                when (upLoadState) {
                    // START shows the loading dialog directly, while COMPLETED and FAILED post
                    // their UI work through runOnMainThread.
                    UpLoadState.START -> this@EditDataActivity.showLoading("Update image...")
                    UpLoadState.COMPLETED -> ThreadPoolUtils.runOnMainThread(Runnable {
                        this@EditDataActivity.hideLoading()
                        ToastManager.show(ResourcesUtils.getString(R.string.account_edit_data_upload_success))
                        // A null response leaves avatarUrl as it was, so the request would then
                        // send the previous value or the empty string.
                        if (response != null) {
                            this@EditDataActivity.setAvatarUrl(response)
                        }
                    })
                    UpLoadState.FAILED -> ThreadPoolUtils.runOnMainThread(Runnable {
                        ToastManager.show(ResourcesUtils.getString(R.string.account_edit_data_upload_fail))
                        this@EditDataActivity.hideLoading()
                    })
                }

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout chosen here decides which view ids exist for initViews.
        if (isReleaseBuild()) {
            setContentView(R.layout.account_activity_en_edit)
        } else {
            setContentView(R.layout.account_activity_edit)
        }
        this.source = this.getIntent().getIntExtra("source", 0)
        initToolbar(this)
        initViews()
        // With source 2 the title becomes the data-filling text and the button reads "next"; with
        // source 0 the title is the edit text and the button reads "Done" in release builds or the
        // submit string otherwise; other sources change neither.
        if (this.source != 0) {
            if (this.source == 2) {
                this.setTitle(ResourcesUtils.getString(R.string.account_data_filling))
                if (this.mBTNext != null) {
                    this.mBTNext!!.setText(ResourcesUtils.getString(R.string.account_next))
                }
            }
        } else {
            this.setTitle(ResourcesUtils.getString(R.string.account_edit_data_filling))
            if (isReleaseBuild()) {
                if (this.mBTNext != null) {
                    this.mBTNext!!.setText("Done")
                }
            } else {
                if (this.mBTNext != null) {
                    this.mBTNext!!.setText(ResourcesUtils.getString(R.string.account_submit))
                }
            }
        }

        val user = AccountSharePrefUtil.readSignUserInfo()
        if (this.mTVNickName != null) {
            this.mTVNickName!!.setText(user.nickname)
        }

        if (isReleaseBuild()) {
            if (this.mETNickName != null) {
                this.mETNickName!!.setText(user.nickname)
            }
        }

        // Clears any earlier avatar value; the stored avatar is only shown in the image view, not
        // copied into avatarUrl.
        this.setAvatarUrl("")
        if (this.mIVHeader != null) {
            this.mIVHeader!!.loadImage(user.avatar_url)
        }

        val userInfo = AccountSharePrefUtil.readSignUserInfo()
        if (userInfo != null) {
            // An empty stored birthday leaves the label with its layout text, and submitUpdate
            // will read that text as the birthday.
            if (userInfo.birthday.length > 0 && this.mTVBirthday != null) {
                this.mTVBirthday!!.setText(userInfo.birthday)
            }

            // Gender must be set before updateGenderLabel, which reads the field rather than
            // taking an argument.
            this.setGender(userInfo.gender)
            this.updateGenderLabel()
        }

        if (this.mBTNext != null) {
            this.mBTNext!!.setOnClickListener{
                submitUpdate()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        if (this.mCVNickName != null) {
            this.mCVNickName!!.setOnClickListener{
                // In release builds the nickname is typed straight into mETNickName, so tapping
                // the row is only tracked and opens no editor.
                if (isReleaseBuild()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                openNickNameEditor()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        if (this.mCVBirthday != null) {
            this.mCVBirthday!!.setOnClickListener{
                showBirthdayPicker()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        if (this.mCVGender != null) {
            this.mCVGender!!.setOnClickListener{
                // Release builds use the dialog from AccountDialogUtil; other builds use the
                // two-item bottom menu.
                if (isReleaseBuild()) {
                    showEnGenderPicker()
                } else {
                    showGenderMenu()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        if (this.mIVHeader != null) {
            this.mIVHeader!!.setOnClickListener{ view ->
                // pick, crop, compress, then show the avatar and upload it
                ImagePick.pickImage(this) {
                    ImagePick.cropImage(this, it) {
                        // Turns the cropped image's Uri into a file path so it can be compressed
                        // as a File.
                        val file = File(UriUtil.getPathFromUri(this, it))
                        ImagePick.compressImage(this, file) { compressedFile ->
                            if (this@EditDataActivity.mIVHeader != null) {
                                this.mIVHeader!!.loadImage(compressedFile.absolutePath)
                            }

                            // Starts the upload whose progress and result reach the listener
                            // registered in initViews.
                            TXUploadManager.upload(this, FileType.Image, compressedFile)
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    override fun onDestroy() {
        // Clear the listener on the shared upload manager so it no longer holds this screen.
        TXUploadManager.setUploadListener(null)
        super.onDestroy()
    }

    fun setGender(mGender: Int) {
        gender = mGender
    }
    fun setAvatarUrl(mAvatarUrl: String) {
        avatarUrl = mAvatarUrl
    }

    private fun submitUpdate() {
        // Birthday is whatever text the label holds, either the stored value, a date set in
        // onDateSet, or the layout's text.
        val birthday = if (this.mTVBirthday != null) (if (this.mTVBirthday!!.getText() == null) "" else this.mTVBirthday!!.getText()) else ""
        var nickname = ""
        if (isReleaseBuild()) {
            if (this.mETNickName != null) {
                val editable = this.mETNickName!!.getText()
                if (editable != null) {
                    nickname = editable.toString()
                }
            }
        } else {
            if (this.mTVNickName != null) {
                val charSequence = this.mTVNickName!!.getText()
                if (charSequence != null) {
                    nickname = charSequence.toString()
                }
            }
        }

        // Only release builds check the length; for example an empty name or one of 21 characters
        // shows the toast and sends nothing, while other builds send any nickname, even an empty
        // one.
        if (isReleaseBuild()) {
            if (nickname != null && nickname.length in 1..20) {
            } else {
                ToastManager.show("Enter a name that contains 1 to 20 characters and cannot contain special characters")
                return
            }
        }

        this@EditDataActivity.showLoading()
        // The callback is tied to this activity through the second argument, and the loading
        // dialog shown just above is hidden in both outcomes.
        AccountInterface.accountInterface.updateUser(nickname, avatarUrl, gender.toString(), birthday.toString()).enqueue(object : UiCallBack<AccountBaseModel> {
            override fun onSuccessful(response: AccountBaseModel) {
                handleUpdateResponse(response)
            }

            private fun handleUpdateResponse(response: AccountBaseModel) {
                this@EditDataActivity.hideLoading()
                // A non-success code shows the server message and keeps the screen open, so the
                // user can retry.
                if (response.code != BaseModel.CODE_SUCCESS) {
                    ToastManager.show(response.message)
                } else {
                    // Sources 0 and 2 close the screen; in every success case the cached user info
                    // is then refreshed.
                    when (source) {
                        0 -> this@EditDataActivity.finish()
                        2 -> this@EditDataActivity.finish()
                    }

                    AccountManager.refreshUserInfo()
                }
            }

            // A network failure only hides the loading dialog; the user sees no message.
            override fun onFailure(error: NetException) {
                this@EditDataActivity.hideLoading()
            }
        }, this@EditDataActivity)
    }

    /**
     * Request code 10002 is the one onActivityResult checks for; the current label text is passed
     * as the starting nickname.
     */
    private fun openNickNameEditor() {
        val intent = Intent(this@EditDataActivity, EditNickNameActivity::class.java)
        intent.putExtra("nick_name", this@EditDataActivity.mTVNickName?.getText())
        this@EditDataActivity.startActivityForResult(intent, 10002)
    }

    private fun showBirthdayPicker() {
        // Calendar.get with 1, 2 and 5 reads YEAR, MONTH and DAY_OF_MONTH, so the picker opens on
        // today's date.
        val time = Calendar.getInstance()
        val dlg = DatePickerDialog(
            this@EditDataActivity,
            this@EditDataActivity,
            time.get(1),
            time.get(2),
            time.get(5)
        )
        dlg.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked; a missing or empty "nick_name" extra leaves the label
        // unchanged.
        if (requestCode == 10002 && !TextUtils.isEmpty(data?.getStringExtra("nick_name"))) {
            if (this@EditDataActivity.mTVNickName != null) {
                this@EditDataActivity.mTVNickName!!.setText(data?.getStringExtra("nick_name"))
            }
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The month from the picker is zero-based, hence the +1, and nothing is zero-padded: month
        // index 0 and day 5 give "...-1-5", which is then parsed with the "yyyy-MM-dd" pattern.
        val selectDate = java.lang.String.format("%s-%s-%s", year, month + 1, dayOfMonth)
        val longTime = TimeUtils.parseToMillis(selectDate, "yyyy-MM-dd")
        val currentTime = System.currentTimeMillis()
        // A date after the current moment shows an error toast and leaves the label unchanged;
        // today or any earlier day is accepted.
        if (longTime > currentTime) {
            ToastManager.show(ResourcesUtils.getString(R.string.account_edit_data_select_time_error))
        } else {
            if (this@EditDataActivity.mTVBirthday != null) {
                this@EditDataActivity.mTVBirthday!!.setText(selectDate)
            }
        }
    }

    /**
     * For any code other than 1 or 2, and for 0 outside release builds, the label keeps its
     * previous text.
     */
    private fun updateGenderLabel() {
        when (gender) {
            0 -> {
                if (isReleaseBuild()) {
                    mTVGender?.setText("Other")
                }
            }
            1 -> this.mTVGender?.setText(ResourcesUtils.getString(R.string.account_male))
            2 -> this.mTVGender?.setText(ResourcesUtils.getString(R.string.account_female))
        }
    }

    private fun showEnGenderPicker() {
        // The dialog receives the current gender and returns the chosen code, which is stored
        // before the label is refreshed.
        AccountDialogUtil.showSelectENGender(this@EditDataActivity, gender) { gender ->
            setGender(gender)
            updateGenderLabel()
        }
    }

    private fun showGenderMenu() {
        // Offers only male and female, with the current choice marked; the menu cannot be
        // cancelled, and gender 0 cannot be chosen here.
        KKBottomMenuDialog.builder(this@EditDataActivity)
            .addMenuItem(
                KKBottomMenuDialog.MenuItem.create(
                    KKBottomMenuDialog.createMenuText(ResourcesUtils.getString(R.string.account_male)),
                    true
                , false, this.gender == 1, null
                )
                .onClick({ it: View ->
                    setGender(1)
                    updateGenderLabel()
                    return@onClick true
                })
            )
            .addMenuItem(
                KKBottomMenuDialog.MenuItem.create(
                    KKBottomMenuDialog.createMenuText(ResourcesUtils.getString(R.string.account_female)),
                    true
                , false, this.gender == 2, null
                )
                .onClick({ it: View ->
                    setGender(2)
                    updateGenderLabel()
                    return@onClick true
                })
            )
            .setTitle(KKHalfScreenDialog.createTitle(ResourcesUtils.getString(R.string.account_choose_gender)))
            .setCancelable(false)
            .show()
    }

    companion object {
        /**
         * Opens the screen with the given source, which defaults to 0 (the plain edit mode read in
         * onCreate).
         */
        fun start(context: Context, source: Int = 0) {
            val intent = Intent(context, EditDataActivity::class.java)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }
}
