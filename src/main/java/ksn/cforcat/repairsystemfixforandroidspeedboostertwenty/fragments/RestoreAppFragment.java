/*
 * Shows a vertical list of saved APK files. A caller passes the files and a click listener through
 * setListAndClickListener, and view creation wraps them in an ApplicationRestoreAdapter together
 * with the package manager. It reuses the backup screen's layout and recycler id, so both screens
 * share one list layout.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters.ApplicationRestoreAdapter;

public class RestoreAppFragment extends Fragment {



    RecyclerView restoreApkRecyclerView;

    ArrayList<File> savedApkFiles = new ArrayList<>();
    ApplicationRestoreAdapter.OnSavedApkClickListener savedApkClickListener;
    Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context=getContext();
        View view=inflater.inflate(R.layout.cforcat_fragment_backup_app,container,false);

        restoreApkRecyclerView =view.findViewById(R.id.backupApkRecycler);

        init();

        return view;
    }

    private void init() {

        // The adapter is built once per view creation from the current field values, so the setter
        // must be called before the view exists. A later call only swaps the fields and not the
        // adapter's data, and an unset listener goes in as null.
        ApplicationRestoreAdapter applicationRestoreAdapter=new ApplicationRestoreAdapter(savedApkFiles,savedApkClickListener,context.getPackageManager());

        restoreApkRecyclerView.setAdapter(applicationRestoreAdapter);
        restoreApkRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setListAndClickListener(ArrayList<File> savedApkFiles, ApplicationRestoreAdapter.OnSavedApkClickListener savedApkClickListener) {
        this.savedApkClickListener=savedApkClickListener;
        this.savedApkFiles=savedApkFiles;
    }

}
