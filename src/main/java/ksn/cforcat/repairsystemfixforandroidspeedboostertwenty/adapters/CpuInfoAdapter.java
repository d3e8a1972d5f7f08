/*
 * Shows paired name and value strings as two-line rows from the platform's simple_list_item_2
 * layout, with the name in text1 and the value in text2.
 */
package ksn.cforcat.repairsystemfixforandroidspeedboostertwenty.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One row a /proc/cpuinfo line: the name above its value. Both lists are read at the same index.
 */
public class CpuInfoAdapter extends RecyclerView.Adapter<CpuInfoAdapter.ViewHolder> {

    private final ArrayList<String> names;
    private final ArrayList<String> values;

    /**
     * Both lists are kept by reference and must stay the same length; if values is shorter than
     * names, binding a later row throws IndexOutOfBoundsException.
     */
    public CpuInfoAdapter(ArrayList<String> names, ArrayList<String> values) {
        this.names = names;
        this.values = values;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(names.get(position));
        holder.value.setText(values.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count comes from names alone, so a value without a matching name is never shown.
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
            value = itemView.findViewById(android.R.id.text2);
        }
    }
}
