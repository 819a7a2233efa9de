/*
 * Shows album folders as a list in which one row is highlighted as the current folder. Each row
 * reads its folder from the list by position and loads the cover file into its image view. The
 * highlighted index lives in selectedPosition. A row click moves that index, redraws the old and
 * new rows, and reports the chosen folder to the context when the context implements AlbumView.
 */
package dordero.asia.fareast.comic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordero.northus.eng.R;
import com.cyvetec.fresco.FrescoImageHelper;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.image.request.param.KKScaleType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;

import dordero.asia.fareast.comic.ui.photo.album.AlbumFolderInfo;
import dordero.asia.fareast.comic.ui.photo.album.AlbumView;

/**
 * 功能描述:相册文件夹列表查看的Adapter
 */
public class AlbumFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<AlbumFolderInfo> folders;

    /**
     * Starts at 0, so the first folder shows as selected before any click.
     */
    private int selectedPosition = 0;

    public AlbumFolderAdapter(Context context, List<AlbumFolderInfo> folders) {
        this.context = context;
        this.folders = folders;
    }

    /**
     * Only swaps the list reference; the rows change on screen only after a notify call on the
     * adapter.
     */
    public void setFolders(List<AlbumFolderInfo> folders) {
        this.folders = folders;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_directory_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        // Both the text's selected state and the check icon follow this comparison, so a recycled
        // row drops any stale highlight.
        boolean isSelected = (position == selectedPosition);
        holder.folderName.setSelected(isSelected);
        // INVISIBLE keeps the icon's space, so the row layout does not shift between the selected
        // and unselected states.
        holder.folderSelected.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);

        AlbumFolderInfo folder = getFolder(position);
        // A null folder leaves the name and cover from the holder's last use unchanged.
        if (null != folder) {
            File icon = folder.getCover();
            String name = folder.getName();
            holder.folderName.setText(name);
            FrescoImageHelper.create().load(icon).scaleType(KKScaleType.CENTER_INSIDE).errorPlaceHolder(R.drawable.img_error).into(holder.folderIcon);
        }
    }

    public AlbumFolderInfo getFolder(int position) {
        return Utility.getOrNull(folders, position);
    }

    @Override
    public int getItemCount() {
        return Utility.getSize(folders);
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_album_cover)
        KKSimpleDraweeView folderIcon;

        @BindView(R.id.tv_directory_name)
        TextView folderName;

        @BindView(R.id.iv_select_icon)
        ImageView folderSelected;

        public FolderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            int oriPosition = selectedPosition;
            selectedPosition = position;
            // Both rows are redrawn: the old one loses its highlight and the new one gains it. If
            // they are the same row, it is redrawn twice.
            notifyItemChanged(oriPosition);
            notifyItemChanged(position);

            if (context instanceof AlbumView) {
                ((AlbumView) context).onFolderSelected(getFolder(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
