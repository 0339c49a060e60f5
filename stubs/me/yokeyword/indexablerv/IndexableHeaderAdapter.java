// Stand-in for IndexableRecyclerView's IndexableHeaderAdapter
// (me.yokeyword.indexablerv.IndexableHeaderAdapter): rows an IndexableLayout shows above the
// indexed entries, with their own index on the index bar and an optional title row.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableHeaderAdapter<T> {

    private final String mIndex;
    private final String mIndexTitle;
    private final List<T> mDatas;

    /**
     * @param index      the header's entry on the index bar
     * @param indexTitle the title row above its rows, none if null
     * @param datas      one row per item
     */
    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        mIndex = index;
        mIndexTitle = indexTitle;
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * The RecyclerView view type of the header's rows; each header needs its own.
     */
    public abstract int getItemViewType();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    String getIndex() {
        return mIndex;
    }

    String getIndexTitle() {
        return mIndexTitle;
    }

    List<T> getItems() {
        return mDatas;
    }
}
