package com.miratro.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miratro.HDFCQRCode;
import com.miratro.R;
import com.miratro.UtilityServices;
import com.norvalia.common.MenuData;

import java.util.ArrayList;

/**
 * A home grid: a cell per menu entry with an icon and its name. A tap opens the screen the entry's
 * code stands for: bill payment of a service type (301 Electricity, 302 Water, 303 Gas) or the QR
 * code (304). Other entries have no screen in the app and open nothing.
 */
public class HomeGridAdapter extends RecyclerView.Adapter<HomeGridAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<MenuData> menus;

    public HomeGridAdapter(Context context, ArrayList<MenuData> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_grid_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuData menu = menus.get(position);
        holder.name.setText(menu.getName());
        holder.itemView.setOnClickListener(v -> {
            Intent intent;
            switch (menu.getCount()) {
                case 301:
                    intent = new Intent(context, UtilityServices.class).putExtra("src", "Electricity");
                    break;
                case 302:
                    intent = new Intent(context, UtilityServices.class).putExtra("src", "Water");
                    break;
                case 303:
                    intent = new Intent(context, UtilityServices.class).putExtra("src", "Gas");
                    break;
                case 304:
                    intent = new Intent(context, HDFCQRCode.class);
                    break;
                default:
                    return;
            }
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.grid_name);
        }
    }
}
