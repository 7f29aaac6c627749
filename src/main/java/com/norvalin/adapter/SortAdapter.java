/*
 * Binds a list the caller supplies, already grouped by initial, and works out from neighbouring
 * rows where each group's header shows. getPositionForSection lets a caller find where a letter's
 * group starts, and taps go to the one listener set, if any.
 */
package com.norvalin.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvalin.hmmodel.HwMainModle;
import com.norvalin.ijia.R;

import java.util.List;

/** Communities sorted by the pinyin initial, the initial shown above the first of each; a tap tells the listener. */
public class SortAdapter extends RecyclerView.Adapter<SortAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * Held by reference, so the caller's changes show once a notify call is made.
     */
    private final List<HwMainModle> list;
    private OnItemClickListener listener;

    public SortAdapter(Context context, List<HwMainModle> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /** The first row whose initial is this letter, or -1. */
    public int getPositionForSection(int section) {
        // A linear scan that compares the code of the first character; section 'B' (66) matches
        // the first row whose letters start with B. Rows without letters are skipped.
        for (int i = 0; i < list.size(); i++) {
            String l = list.get(i).getLetters();
            if (l != null && l.charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        HwMainModle m = list.get(position);
        // The header shows on row 0, on rows with no letters, or where the letters differ from the
        // row above; letters A, A, B put headers on rows 0 and 2.
        boolean first = position == 0 || m.getLetters() == null || !m.getLetters().equals(list.get(position - 1).getLetters());
        holder.letter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.letter.setText(m.getLetters());
        holder.name.setText(m.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the position at click time, so a row that moved after it was bound
                    // still reports its current index.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView letter, name;

        Holder(View view) {
            super(view);
            letter = (TextView) view.findViewById(R.id.tv_letter);
            name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
