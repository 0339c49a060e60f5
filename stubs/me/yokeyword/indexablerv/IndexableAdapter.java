// Stand-in for IndexableRecyclerView's IndexableAdapter (me.yokeyword.indexablerv.IndexableAdapter):
// the entries an IndexableLayout shows, sorted under index titles, with their views and clicks.
package me.yokeyword.indexablerv;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface OnItemContentClickListener<T> {
        /**
         * @param originalPosition the entry's position in the list given to setDatas
         * @param currentPosition  its position among the sorted entries shown
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    private List<T> mDatas = new ArrayList<>();
    private OnItemContentClickListener<T> mContentClickListener;
    private Runnable mOnChanged;

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /**
     * The row above each index's entries; by default a grey bar with the index in it.
     */
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        return defaultTitleViewHolder(parent);
    }

    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((TextView) holder.itemView).setText(indexTitle);
    }

    static RecyclerView.ViewHolder defaultTitleViewHolder(ViewGroup parent) {
        TextView title = new TextView(parent.getContext());
        title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                parent.getResources().getDisplayMetrics());
        title.setPadding(padding * 2, padding, padding * 2, padding);
        title.setBackgroundColor(Color.parseColor("#EEEEEE"));
        title.setTextColor(Color.parseColor("#666666"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return new RecyclerView.ViewHolder(title) {
        };
    }

    public void setDatas(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        if (mOnChanged != null) {
            mOnChanged.run();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    List<T> getItems() {
        return mDatas;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return mContentClickListener;
    }

    void setOnChanged(Runnable onChanged) {
        mOnChanged = onChanged;
    }
}
