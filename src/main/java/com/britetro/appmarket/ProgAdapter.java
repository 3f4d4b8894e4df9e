/*
 * Feeds a RecyclerView from a list of ProgItem, one row per item showing its name and a poster
 * fetched through a Volley queue that the adapter owns. setProgramData replaces the whole list and
 * redraws every row. A click on a row reports the row's position to the listener given at
 * construction, and getItem maps that position back to its item.
 */
package com.britetro.appmarket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

public class ProgAdapter extends RecyclerView.Adapter<ProgAdapter.ProgViewHolder> {

    private final Context context;
    private final ProgItemClickListener listener;
    private final RequestQueue posterQueue;
    /**
     * Starts empty, so getItemCount returns 0 until setProgramData stores the caller's list
     * itself.
     */
    private List<ProgItem> progItemList = new ArrayList<>();

    public ProgAdapter(Context context, ProgItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        // One queue per adapter, shared by the poster requests of every row.
        posterQueue = Volley.newRequestQueue(context);
    }

    public void setProgramData(List<ProgItem> progItemList) {
        this.progItemList = progItemList;
        notifyDataSetChanged();
    }

    public ProgItem getItem(int index) {
        return progItemList.get(index);
    }

    @NonNull
    @Override
    public ProgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProgViewHolder(LayoutInflater.from(context).inflate(R.layout.prog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProgViewHolder holder, int position) {
        ProgItem progItem = progItemList.get(position);
        holder.progTitle.setText(progItem.getProgName());
        // The placeholder shows until this row's poster loads; a recycled row drops its old request.
        holder.progImageView.setImageResource(R.drawable.poster_placeholder);
        posterQueue.cancelAll(holder);
        // Width and height 0 ask Volley for the bitmap at its decoded size, and with no error
        // listener a failed load leaves the placeholder showing; tagging by holder lets the
        // cancelAll above find this row's request.
        posterQueue.add(new ImageRequest(progItem.getProgPoster(), holder.progImageView::setImageBitmap,
                0, 0, ImageView.ScaleType.CENTER_CROP, null, null).setTag(holder));
    }

    @Override
    public int getItemCount() {
        return progItemList.size();
    }

    /**
     * Inner, not static, so onClick can reach the adapter's listener.
     */
    public class ProgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.prog_name)
        TextView progTitle;

        @BindView(R.id.iv_poster)
        ImageView progImageView;

        ProgViewHolder(View itemView) {
            super(itemView);
            // Fills the two @BindView fields from the row view; onBindViewHolder relies on them
            // being set.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read when the click happens, so it follows the row through recycling
            // and data changes.
            listener.onProgramItemClick(view, getAdapterPosition());
        }
    }

    public interface ProgItemClickListener {
        void onProgramItemClick(View view, int index);
    }
}
