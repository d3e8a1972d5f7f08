/*
 * Binds a list of PackageInfo to rows built by the shared ViewHolder, which the restore and
 * uninstall adapters also use. Each bind loads the app's label and icon through the
 * PackageManager. A tap on the row passes the listener the ApplicationInfo, the row's position at
 * tap time, the PackageManager and the label loaded at bind.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;

/**
 * Lists apps with their icon and label. A tap on a row hands the app to the listener.
 */
public class ApplicationAdapter extends RecyclerView.Adapter<ApplicationAdapter.ViewHolder> {

    public interface OnApplicationInfoClickListener {
        /**
         * position comes from getAdapterPosition when the row is tapped, so it can be
         * RecyclerView.NO_POSITION if the row is no longer in the data.
         */
        void onApplicationClick(ApplicationInfo applicationInfo, int position, PackageManager packageManager, String name);
    }

    private final ArrayList<PackageInfo> packageInfoArrayList;
    private final PackageManager packageManager;
    private final OnApplicationInfoClickListener onApplicationInfoClickListener;

    public ApplicationAdapter(ArrayList<PackageInfo> packageInfoArrayList, PackageManager packageManager, OnApplicationInfoClickListener onApplicationInfoClickListener) {
        this.packageInfoArrayList = packageInfoArrayList;
        this.packageManager = packageManager;
        this.onApplicationInfoClickListener = onApplicationInfoClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Only the PackageInfo's applicationInfo is used. The label is captured at bind so the
        // listener gets the same text the row shows.
        final ApplicationInfo applicationInfo = packageInfoArrayList.get(position).applicationInfo;
        final String name = holder.bind(applicationInfo, packageManager);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current position is read at tap time, not the bound position, since
                // the row may have moved after it was bound.
                onApplicationInfoClickListener.onApplicationClick(applicationInfo, holder.getAdapterPosition(), packageManager, name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return packageInfoArrayList.size();
    }

    /**
     * One row of the app lists: icon, label and the uninstall button that only the app manager
     * shows.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final Button uninstallButton;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.appIcon);
            name = itemView.findViewById(R.id.appName);
            uninstallButton = itemView.findViewById(R.id.uninstallButton);
        }

        /**
         * Inflated with attachToRoot false: the parent supplies the layout params and RecyclerView
         * attaches the row itself.
         */
        static ViewHolder create(ViewGroup parent) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cforcat_item_application, parent, false));
        }

        /**
         * Shows the app's icon and label and returns the label.
         */
        String bind(ApplicationInfo applicationInfo, PackageManager packageManager) {
            // Label and icon are loaded through the PackageManager on every bind, on the UI
            // thread.
            String label = applicationInfo.loadLabel(packageManager).toString();
            icon.setImageDrawable(applicationInfo.loadIcon(packageManager));
            name.setText(label);
            return label;
        }
    }
}
