/*
 * Binds district_list items to rows inflated from district_list_rows, putting each title into the
 * question text view and each tag into the holder. It reads the list it was given, so rows the
 * owner adds appear after notifyDataSetChanged.
 */
package info.arjun.agromet.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.arjun.agromet.R;

import java.util.List;

public class district_list_adapter extends RecyclerView.Adapter<district_list_adapter.MyViewHolder> {

        /**
         * The caller's list instance itself, not a copy; getItemCount and onBindViewHolder read it
         * directly.
         */
        private List<district_list> districtList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public String tagName;
        private final Context context;
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.question);
            context = itemView.getContext();
        }
    }


    public district_list_adapter(List<district_list> districtList, Context context) {
        this.districtList = districtList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.district_list_rows, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final district_list district_list = districtList.get(position);
        holder.title.setText(district_list.getTitle());
        // Rewritten on every bind, since a holder is recycled across positions.
        holder.tagName = district_list.getTagName();
    }





    @Override
    public int getItemCount() {
        return districtList.size();
    }

}
