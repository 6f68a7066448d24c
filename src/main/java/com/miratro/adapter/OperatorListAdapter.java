/*
 * Lists operators in a RecyclerView with each one's name and image. For every row it asks the
 * hosting BaseActivity for the image path. It decodes that file if one has been downloaded there,
 * and otherwise shows the imagenotavailable drawable. A tap passes the operator's service name and
 * id to the OperatorSelectListener given at construction.
 */
package com.miratro.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miratro.BaseActivity;
import com.miratro.R;
import com.miratro.listener.OperatorSelectListener;
import com.norvalia.model.OperatorItem;

import java.io.File;
import java.util.ArrayList;

/**
 * The operator list: a row per operator with its name and, once downloaded, its image. A tap hands
 * the operator's name and service id to the listener. The context is the BaseActivity that keeps
 * the images.
 */
public class OperatorListAdapter extends RecyclerView.Adapter<OperatorListAdapter.ViewHolder> {

    private final Context context;
    private final int layout;
    private final ArrayList<OperatorItem> operators;
    private final OperatorSelectListener listener;

    /**
     * selected is taken as the callers pass it and not used.
     */
    public OperatorListAdapter(Context context, int layout, ArrayList<OperatorItem> operators, String selected, OperatorSelectListener listener) {
        this.context = context;
        this.layout = layout;
        this.operators = operators;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OperatorItem operator = operators.get(position);
        holder.name.setText(operator.getServiceName());
        // The cast requires the context to be a BaseActivity; any other context throws
        // ClassCastException here. With a null image name the path ends in null.jpg, so the null
        // check below is what keeps such an operator on the placeholder.
        File image = ((BaseActivity) context).operatorImageFile(operator.getImageName());
        if (operator.getImageName() != null && image.exists()) {
            // decodeFile reads the whole file each time the row binds. If the file cannot be
            // decoded, it returns null and the view shows no image.
            holder.image.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
        } else {
            // The placeholder must be set explicitly because rows are recycled; otherwise a reused
            // row would keep the previous operator's image.
            holder.image.setImageResource(R.drawable.imagenotavailable);
        }
        // The listener is set again on every bind, so a recycled row reports the operator it is
        // showing now.
        holder.itemView.setOnClickListener(v -> listener.onOperatorSelected(operator.getServiceName(), operator.getServiceId()));
    }

    @Override
    public int getItemCount() {
        return operators.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.operator_name);
            image = view.findViewById(R.id.operator_image);
        }
    }
}
