/*
 * Binds installed packages to the shared app rows and shows each row's uninstall button. The
 * adapter only builds the request. A tap on the button passes the listener an ACTION_DELETE intent
 * for that package and the row's position at tap time, and the listener decides how to start it.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists apps with an uninstall button, which hands the listener the system's uninstall intent for
 * that package.
 */
public class UnistallApplicationAdapter extends RecyclerView.Adapter<ApplicationAdapter.ViewHolder> {

    public interface OnUninstallClickListener {
        void onUninstallClick(Intent intent, int position);
    }

    private final ArrayList<PackageInfo> packageInfoArrayList;
    private final PackageManager packageManager;
    private final OnUninstallClickListener onUninstallClickListener;

    public UnistallApplicationAdapter(ArrayList<PackageInfo> packageInfoArrayList, PackageManager packageManager, OnUninstallClickListener onUninstallClickListener) {
        this.packageInfoArrayList = packageInfoArrayList;
        this.packageManager = packageManager;
        this.onUninstallClickListener = onUninstallClickListener;
    }

    @NonNull
    @Override
    public ApplicationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ApplicationAdapter.ViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final ApplicationAdapter.ViewHolder holder, int position) {
        final ApplicationInfo applicationInfo = packageInfoArrayList.get(position).applicationInfo;
        holder.bind(applicationInfo, packageManager);
        // Shown on every bind. The row itself gets no click listener, so only the button reacts to
        // a tap.
        holder.uninstallButton.setVisibility(View.VISIBLE);
        holder.uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: package com.example.notes gives the data URI package:com.example.notes,
                // the form ACTION_DELETE takes for an uninstall.
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + applicationInfo.packageName));
                // The holder's position is read at tap time, so it matches the row even after
                // earlier rows were removed.
                onUninstallClickListener.onUninstallClick(intent, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return packageInfoArrayList.size();
    }
}
