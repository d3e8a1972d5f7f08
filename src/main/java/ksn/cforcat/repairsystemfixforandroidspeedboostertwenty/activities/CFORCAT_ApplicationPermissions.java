/*
 * Shows the permission list for one app. The caller passes the app name in the "appName" extra,
 * used as the header, and the permission strings in the "permissions" string-array-list extra.
 * PermissionAdapter displays those strings in a vertical RecyclerView. Screen size is stored in
 * CFORCAT_Help before the views are resized.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.CFORCAT_Help;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.R;
import ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters.PermissionAdapter;

public class CFORCAT_ApplicationPermissions extends CFORCAT_BaseActivity {
    RecyclerView permissionRecyclerView;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.cforcat_activity_application_permissions);
        context = CFORCAT_ApplicationPermissions.this;

        CFORCAT_Help.width=getResources().getDisplayMetrics().widthPixels;
        CFORCAT_Help.height=getResources().getDisplayMetrics().heightPixels;

        permissionRecyclerView = findViewById(R.id.permissionRecycler);
        // init needs the layout already set and permissionRecyclerView already found, since
        // setHeader and setAdapter use them.
        init();

        CFORCAT_Help.setSize(findViewById(R.id.topbar),1080,281,true);
        CFORCAT_Help.setSize(findViewById(R.id.ivback),90,90,true);
        CFORCAT_Help.setSize(findViewById(R.id.permissionRecycler),1038,1578,true);

    }

    private void init() {
        setHeader(getIntent().getStringExtra("appName"));
        PermissionAdapter permissionAdapter = new PermissionAdapter(getIntent().getStringArrayListExtra("permissions"));
        permissionRecyclerView.setAdapter(permissionAdapter);
        permissionRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }
}
