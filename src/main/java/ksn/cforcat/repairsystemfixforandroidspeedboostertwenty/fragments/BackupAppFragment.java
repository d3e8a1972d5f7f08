/*
 * Shows a vertical list of installed packages for extraction. A caller passes the package list and
 * a click listener through setListAndClickListener, and view creation puts those references into
 * an ApplicationExtractorAdapter on the layout's RecyclerView. The setter must run before the view
 * is built, because the adapter is made once, from the field values at that moment.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.fragments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters.ApplicationExtractorAdapter;

public class BackupAppFragment extends Fragment {


    RecyclerView backupApkRecyclerView;

    /**
     * Starts empty, so if no list is ever supplied the recycler shows no rows instead of failing.
     */
    ArrayList<PackageInfo> packageInfoArrayList = new ArrayList<>();
    ApplicationExtractorAdapter.OnAppExtractionClickListener onAppExtractionClickListener;
    Context context;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            context=getContext();
            View view=inflater.inflate(R.layout.cforcat_fragment_backup_app,container,false);

        backupApkRecyclerView=view.findViewById(R.id.backupApkRecycler);

        init();

        return view;
    }

    private void init() {

        // The adapter gets the references the fields hold now, so replacing the fields later does
        // not reach this adapter, and a listener that was never set is passed as null.
        ApplicationExtractorAdapter applicationExtractorAdapter=new ApplicationExtractorAdapter(packageInfoArrayList,context.getPackageManager(),onAppExtractionClickListener);

        backupApkRecyclerView.setAdapter(applicationExtractorAdapter);
        backupApkRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setListAndClickListener( ArrayList<PackageInfo> packageInfoArrayList, ApplicationExtractorAdapter.OnAppExtractionClickListener onAppExtractionClickListener) {
        this.packageInfoArrayList=packageInfoArrayList;
        this.onAppExtractionClickListener=onAppExtractionClickListener;
    }

}
