package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * A plain list of texts: an app's permissions, or the names of files found by a scan.
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.ViewHolder> {

    private final ArrayList<String> texts;

    public PermissionAdapter(ArrayList<String> permissions) {
        this.texts = permissions;
    }

    /**
     * Lists the files by name. isFileList only tells this constructor from the one above.
     */
    public PermissionAdapter(ArrayList<File> files, boolean isFileList) {
        this.texts = new ArrayList<>();
        for (File file : files) {
            texts.add(file.getName());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text.setText(texts.get(position));
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(android.R.id.text1);
        }
    }
}
