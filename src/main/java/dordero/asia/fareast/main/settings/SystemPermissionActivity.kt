/*
 * Lists the camera, microphone and storage permissions with their grant state and sends the user
 * to system settings on tap. onCreate binds views with ButterKnife and builds the adapter, but the
 * adapter is attached only on the first onResume. Later resumes call notifyDataSetChanged, so rows
 * re-check grants after the user returns from settings. A row tap goes through onItemClick into a
 * chain of settings intents that falls back from the app details page to the app list and then to
 * the main settings whenever starting one throws.
 */
package dordero.asia.fareast.main.settings

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.dordero.northus.eng.R
import com.cyvetec.comic.ui.listener.OnRecyclerViewItemClickListener
import com.cyvetec.library.businessbase.ui.BaseActivity
import com.cyvetec.library.businessbase.util.UIUtil

import dordero.asia.fareast.main.settings.systempermission.SystemPermissionAdapter
import dordero.asia.fareast.main.settings.systempermission.SystemPermissionModel

/**
 *
 * 系统权限管理
 */
class SystemPermissionActivity : BaseActivity(), OnRecyclerViewItemClickListener<SystemPermissionModel> {
    /**
     * Filled by ButterKnife.bind in onCreate, so it is usable only after that call.
     */
    @BindView(R.id.rv_system_permission)
    lateinit var mRecyclerView: RecyclerView

    /**
     * Created in initRecyclerView and handed to the RecyclerView in onResume.
     */
    private var adapter: SystemPermissionAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_permission)

        // Must come after setContentView, because binding looks up views in the inflated layout,
        // and before initRecyclerView, which uses mRecyclerView.
        ButterKnife.bind(this)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = SystemPermissionAdapter(buildPermissionItems())
        adapter?.itemClickListener = this
    }

    /**
     * Each model wraps a single permission, and the rows appear in the order they are added here.
     */
    private fun buildPermissionItems(): List<SystemPermissionModel> {
        return ArrayList<SystemPermissionModel>().apply {
            add(
                SystemPermissionModel.of(Manifest.permission.CAMERA)
                    .withTitle(UIUtil.getString(com.dordero.gaea.R.string.permission_title_camera))
                    .withDesc(UIUtil.getString(com.dordero.gaea.R.string.permission_desc_camera))
            )
            add(
                SystemPermissionModel.of(Manifest.permission.RECORD_AUDIO)
                    .withTitle(UIUtil.getString(com.dordero.gaea.R.string.permission_title_record))
                    .withDesc(UIUtil.getString(com.dordero.gaea.R.string.permission_desc_record))
            )
            add(
                SystemPermissionModel.of(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withTitle(UIUtil.getString(com.dordero.gaea.R.string.permission_title_storage))
                    .withDesc(UIUtil.getString(com.dordero.gaea.R.string.permission_desc_storage))
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume attaches the adapter. Later resumes rebind every row so the state text
        // reflects grants that changed outside the app.
        if (mRecyclerView.adapter == null) {
            mRecyclerView.adapter = adapter
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The model is ignored: every row opens the same app details page, where all permissions are
     * managed.
     */
    override fun onItemClick(model: SystemPermissionModel?, vararg args: Any?) {
        //跳转权限管理
        openAppDetailsSettings()
    }

    private fun openAppDetailsSettings() {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with NEW_TASK; settings start in
            // a fresh task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A "package:" URI with this app's package name makes the details page open for this
            // app.
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        } catch (e: Exception) {
            // Any failure to start the details page, such as no activity handling it, falls back
            // to the app list.
            openManageApplications()
        }
    }

    private fun openManageApplications() {
        try {
            startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
        } catch (e: Exception) {
            openSystemSettings()
        }
    }

    private fun openSystemSettings() {
        // Last step in the chain. It is not wrapped, so an exception here propagates to the
        // caller.
        startActivity(Intent(Settings.ACTION_SETTINGS))
    }

    companion object
}
