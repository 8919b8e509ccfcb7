/*
 * Binds a list of MainwordObject items into search_word_item rows for a RecyclerView. Each row
 * shows an English word with an icon picked by the type given at construction. Callers swap in new
 * results through addSearchData, which redraws the whole list.
 */
package finance.economy.ministry.com.economydictionary.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import finance.economy.ministry.com.economydictionary.R;
import finance.economy.ministry.com.economydictionary.model.MainwordObject;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    private ArrayList<MainwordObject> searchWord;
    /**
     * 1 selects the star icon and hides the second image, 2 selects the history icon, and any
     * other value selects the search icon.
     */
    private int type = 0;

    public SearchAdapter(int type) {
        this.type = type;
    }

    public void addSearchData(ArrayList<MainwordObject> list) {
        // Keeps the caller's list reference and then redraws all rows.
        searchWord = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_word_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MainwordObject mainWord = searchWord.get(position);
        holder.word.setText(mainWord.getEngWord());
        if (type == 1){
            holder.img.setImageResource(R.drawable.ic_star_yellow);
        } else if (type == 2) {
            holder.img.setImageResource(R.drawable.ic_history_grey);
        } else holder.img.setImageResource(R.drawable.ic_search_grey);
        // Only type 1 hides img1; every other type shows it.
        holder.img1.setVisibility(type == 1 ? View.GONE: View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // The list is null until addSearchData is first called, so no rows show before then.
        return searchWord == null ? 0 : searchWord.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView word;
        public ImageView img, img1;

        public MyViewHolder(View itemView) {
            super(itemView);
            word = (TextView) itemView.findViewById(R.id.txt_word);
            img = (ImageView) itemView.findViewById(R.id.img);
            img1 = (ImageView) itemView.findViewById(R.id.img1);
        }
    }

}
