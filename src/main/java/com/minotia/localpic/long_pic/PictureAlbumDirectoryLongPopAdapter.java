/*
 * Binds media folders into the rows of the long-picture folder popup, one row per folder with
 * cover, name and count, and tracks which folder is selected. FolderPopForLongPicPostWindow
 * creates it, passes folders in through setFolders and re-passes the same list from refreshFolders
 * to redraw it. Tapping a row while a listener is set makes that folder the only selected one,
 * then rebinds every row. After that it reports the folder's name and image list to the listener.
 */
package com.minotia.localpic.long_pic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvetec.image.impl.KKGifPlayer;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.image.request.param.PlayPolicy;
import com.luck.picture.lib.R;
import com.minotia.model.LocalImageModel;
import com.minotia.model.LocalMediaModelFolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PictureAlbumDirectoryLongPopAdapter extends RecyclerView.Adapter<PictureAlbumDirectoryLongPopAdapter.ViewHolder> {
    /**
     * Empty until setFolders, so getItemCount returns 0 instead of failing; later holds the
     * caller's own list object.
     */
    private List<LocalMediaModelFolder> folders = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    PictureAlbumDirectoryLongPopAdapter(Context context) {
        this.context = context;
    }

    void setFolders(List<LocalMediaModelFolder> folders) {
        this.folders = folders;
        // Rebinds all rows, which is what lets refreshFolders redraw by passing the unchanged
        // list.
        notifyDataSetChanged();
    }
    List<LocalMediaModelFolder> getFolders() {
        // Swaps a null list for an empty one so the popup's refreshFolders always gets a list
        // back.
        if (folders == null) {
            folders = new ArrayList<>();
        }
        return folders;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.picture_album_folder_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final LocalMediaModelFolder folder = folders.get(position);
        String name = folder.getName();
        int imageNum = folder.getCount();
        String imagePath = folder.getCoverPath();
        boolean isChecked = folder.isSelected();

        // The row's selected state follows the folder's flag, which the tap handler below keeps to
        // a single folder.
        holder.itemView.setSelected(isChecked);

        KKGifPlayer.with(holder.itemView.getContext()).playPolicy(PlayPolicy.Auto_Always).load("file://" + imagePath).into(holder.image);
        // Count shown in parentheses, e.g. 7 gives (7).
        holder.imageNum.setText("(" + imageNum + ")");
        holder.folderName.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection only changes while a listener is set; a tap with none only reaches the
                // tracking call.
                if (listener != null) {
                    for (LocalMediaModelFolder mediaFolder : folders) {
                        mediaFolder.setSelected(false);
                    }
                    folder.setSelected(true);
                    // Every row is rebound at once so both the old and new selection redraw.
                    notifyDataSetChanged();
                    // The folder's name and images are reported after its selected flag is already
                    // set.
                    listener.onItemClick(folder.getName(), folder.getImages());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String folderName, ArrayList<LocalImageModel> images);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        KKSimpleDraweeView image;
        TextView folderName;
        TextView sign;
        TextView imageNum;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (KKSimpleDraweeView) itemView.findViewById(R.id.first_image);
            folderName = (TextView) itemView.findViewById(R.id.tv_folder_name);
            imageNum = (TextView) itemView.findViewById(R.id.image_num);
            sign = (TextView) itemView.findViewById(R.id.tv_sign);
        }
    }
}
