/*
 * Shows a fetched bill's amount options in a RecyclerView, one row per AmountOption with its name
 * and its value. The caller supplies the row layout, so that layout must contain views with the
 * ids amount_name and amount_value. The list is kept as passed rather than copied, so the rows
 * follow later changes to it once the adapter is notified.
 */
package com.miratro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miratro.R;
import com.norvalia.AmountOption;

import java.util.ArrayList;

/**
 * The amount options of a fetched bill: a row each with its name and value.
 */
public class AmountOptionAdapter extends RecyclerView.Adapter<AmountOptionAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<AmountOption> options;
    private final int layout;

    public AmountOptionAdapter(Context context, ArrayList<AmountOption> options, int layout) {
        this.context = context;
        this.options = options;
        this.layout = layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView attach the row itself, while the parent
        // still supplies its layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(options.get(position).getName());
        holder.value.setText(options.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    /**
     * The two text views are looked up once per inflated row, so binding only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, value;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.amount_name);
            value = view.findViewById(R.id.amount_value);
        }
    }
}
