/*
 * Shows saved APK files in the app rows of ApplicationAdapter.ViewHolder, setting the icon and
 * text directly instead of calling bind. A tap on a row passes the listener the file and the row's
 * position at tap time.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * The restore page's list of saved APK files, each shown by its file name. A tap hands the file
 * to the listener.
 */
public class ApplicationRestoreAdapter extends RecyclerView.Adapter<ApplicationAdapter.ViewHolder> {

    public interface OnSavedApkClickListener {
        void onApplicationClick(File file, int position);
    }

    private final ArrayList<File> savedApkFiles;
    private final OnSavedApkClickListener onSavedApkClickListener;
    private final PackageManager packageManager;

    public ApplicationRestoreAdapter(ArrayList<File> savedApkFiles, OnSavedApkClickListener onSavedApkClickListener, PackageManager packageManager) {
        this.savedApkFiles = savedApkFiles;
        this.onSavedApkClickListener = onSavedApkClickListener;
        this.packageManager = packageManager;
    }

    @NonNull
    @Override
    public ApplicationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ApplicationAdapter.ViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ApplicationAdapter.ViewHolder holder, int position) {
        // uninstallButton is not touched here, so it keeps whatever visibility the row layout
        // gives it.
        final File file = savedApkFiles.get(position);
        // The files are not installed packages, so every row gets the PackageManager's generic
        // activity icon.
        holder.icon.setImageDrawable(packageManager.getDefaultActivityIcon());
        // The name keeps its extension, for example Saved.apk.
        holder.name.setText(file.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is tapped, so it follows the row if the list
                // has moved since binding.
                onSavedApkClickListener.onApplicationClick(file, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return savedApkFiles.size();
    }
}
