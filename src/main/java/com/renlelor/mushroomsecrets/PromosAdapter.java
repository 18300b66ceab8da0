/*
 * Feeds a RecyclerView with promo codes. The constructor copies the given list into the adapter's
 * own list. Each row inflates promo_item, and its holder shows the promo's value in the code
 * TextView. getItems returns that internal list itself, so changes made through it appear only
 * after the adapter is notified.
 */
package com.renlelor.mushroomsecrets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.swagger.client.model.Promo;

import java.util.ArrayList;
import java.util.List;

public class PromosAdapter extends RecyclerView.Adapter<PromosAdapter.PromosHolder> {
    private List<Promo> items = new ArrayList<>();

    /**
     * A null list makes addAll throw. An empty list simply gives zero rows.
     */
    public PromosAdapter(List<Promo> list) {
        items.clear();
        items.addAll(list);
    }

    public List<Promo> getItems() {
        return items;
    }

    @NonNull
    @Override
    public PromosAdapter.PromosHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.promo_item, parent, false);
        return new PromosHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PromosAdapter.PromosHolder holder, int position) {
        // Rows are bound by position straight into the internal list, so the position must stay
        // below getItemCount.
        holder.code.setText(items.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class PromosHolder extends RecyclerView.ViewHolder {

        private TextView code;

        public PromosHolder(@NonNull View itemView) {
            super(itemView);
            code = itemView.findViewById(R.id.code);
        }
    }
}
