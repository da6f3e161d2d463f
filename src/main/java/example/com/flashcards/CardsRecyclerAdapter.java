/*
 * Shows each CardResourceItem as an item_flash_card row with its icon, sized so four rows fill the
 * height given to setRecyclerViewHeight, and reports a clicked row's item to an optional listener.
 */
package example.com.flashcards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardsRecyclerAdapter extends RecyclerView.Adapter<CardsRecyclerAdapter.ViewHolder> {
    public static final int NUM_OF_ITEMS_TO_DISPLAY_VERTICALLY = 4;

    private List<CardResourceItem> mData;

    private OnRecyclerClickListener mClickListener;

    /**
     * Stays 0 until setRecyclerViewHeight is called, so rows bound before that get height 0.
     */
    private int mRecyclerViewHeight;

    public CardsRecyclerAdapter(List<CardResourceItem> data) {
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flash_card, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CardResourceItem item = mData.get(position);
        holder.mImageView.setImageResource(item.getIconResId());
        // Example: a height of 1000 gives rows of 250; 1001 gives 250.25, truncated to 250.
        holder.mRootView.getLayoutParams().height = (int) (mRecyclerViewHeight / (double) NUM_OF_ITEMS_TO_DISPLAY_VERTICALLY);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mImageView;
        public View mRootView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.iv_card_image);
            mRootView = itemView;
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        // The listener is read at click time, so one set after binding still gets
                        // clicks; getLayoutPosition picks the item the row shows now.
                        mClickListener.onItemClicked(mData.get(getLayoutPosition()));
                    }
                }
            });
        }
    }

    public void setClickListener(OnRecyclerClickListener listener) {
        this.mClickListener = listener;
    }

    public interface OnRecyclerClickListener {
        void onItemClicked(CardResourceItem item);
    }

    public void setRecyclerViewHeight(int recyclerViewHeight) {
        this.mRecyclerViewHeight = recyclerViewHeight;
        // Rebinds every row so each takes the new height.
        notifyDataSetChanged();
    }
}
