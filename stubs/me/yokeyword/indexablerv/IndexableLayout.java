// Stand-in for IndexableRecyclerView's IndexableLayout (me.yokeyword.indexablerv.IndexableLayout),
// which no registry serves: a RecyclerView showing the header adapters' rows first, then the
// adapter's entries sorted by their index (pinyin initial for Chinese, through ICU's
// AlphabeticIndex) under title rows, with an index bar on the right that scrolls to an index and
// passing entry clicks on.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.icu.text.AlphabeticIndex;
import android.icu.text.Collator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Rebuilds one flat list of rows whenever an adapter or header is added, the compare mode changes
 * or the adapter's data is set: header rows come first, then each index's title row followed by
 * its sorted entries. Unlike the library, which can keep the current title pinned to the top, the
 * title rows here scroll away with the list and no title sticks.
 */
public class IndexableLayout extends FrameLayout {

    private static final int TYPE_TITLE = Integer.MAX_VALUE;
    private static final int TYPE_CONTENT = Integer.MAX_VALUE - 1;
    private static final String INDEX_OTHERS = "#";

    /**
     * Place names whose first reading differs from the one ICU's pinyin order gives their first
     * character (it knows one reading per character), with the index they belong under.
     */
    private static final String[][] PLACE_NAME_INDEXES = {{"长", "C"}, {"厦门", "X"}};

    private static AlphabeticIndex.ImmutableIndex<String> sIndex;

    private final RecyclerView mRecyclerView;
    private final IndexBar mIndexBar;
    private final TextView mOverlay;
    private final RowAdapter mRowAdapter = new RowAdapter();

    private final List<IndexableHeaderAdapter<?>> mHeaderAdapters = new ArrayList<>();
    private IndexableAdapter<?> mAdapter;
    private int mCompareMode;
    private boolean mShowOverlay;

    private final List<Row> mRows = new ArrayList<>();
    private final List<String> mIndexes = new ArrayList<>();
    private final List<Integer> mIndexPositions = new ArrayList<>();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setAdapter(mRowAdapter);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndexBar = new IndexBar(context);
        addView(mIndexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        mOverlay = new TextView(context);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#99000000"));
        background.setCornerRadius(dp(8));
        mOverlay.setBackground(background);
        mOverlay.setVisibility(GONE);
        addView(mOverlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (mAdapter != null) {
            mAdapter.setOnChanged(null);
        }
        mAdapter = adapter;
        adapter.setOnChanged(new Runnable() {
            @Override
            public void run() {
                rebuild();
            }
        });
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        mHeaderAdapters.add(adapter);
        rebuild();
    }

    /**
     * Shows the touched index in a box in the middle of the layout while the index bar is touched.
     */
    public void setOverlayStyle_Center() {
        mShowOverlay = true;
    }

    /**
     * 0 sorts the entries by index only, keeping the given order within an index; any other mode
     * also sorts them by their whole index text within an index.
     */
    public void setCompareMode(int mode) {
        mCompareMode = mode;
        rebuild();
    }

    private void rebuild() {
        mRows.clear();
        mIndexes.clear();
        mIndexPositions.clear();
        for (IndexableHeaderAdapter<?> header : mHeaderAdapters) {
            addIndex(header.getIndex());
            if (header.getIndexTitle() != null) {
                mRows.add(new Row(TYPE_TITLE, null, header.getIndexTitle(), -1, -1));
            }
            for (Object item : header.getItems()) {
                mRows.add(new Row(header.getItemViewType(), header, item, -1, -1));
            }
        }
        if (mAdapter != null) {
            List<? extends IndexableEntity> items = mAdapter.getItems();
            final List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                entries.add(new Entry(items.get(i), i));
            }
            final Collator collator = Collator.getInstance(Locale.CHINESE);
            Collections.sort(entries, new Comparator<Entry>() {
                @Override
                public int compare(Entry a, Entry b) {
                    if (a.others != b.others) {
                        return a.others ? 1 : -1;
                    }
                    if (a.bucket != b.bucket) {
                        return a.bucket < b.bucket ? -1 : 1;
                    }
                    return mCompareMode == 0 ? 0 : collator.compare(a.text, b.text);
                }
            });
            String index = null;
            for (int i = 0; i < entries.size(); i++) {
                Entry entry = entries.get(i);
                if (!entry.index.equals(index)) {
                    index = entry.index;
                    addIndex(index);
                    mRows.add(new Row(TYPE_TITLE, null, index, -1, -1));
                }
                mRows.add(new Row(TYPE_CONTENT, null, entry.entity, entry.originalPosition, i));
            }
        }
        mRowAdapter.notifyDataSetChanged();
        mIndexBar.requestLayout();
        mIndexBar.invalidate();
    }

    private void addIndex(String index) {
        if (index != null && !mIndexes.contains(index)) {
            mIndexes.add(index);
            mIndexPositions.add(mRows.size());
        }
    }

    private void scrollToIndex(int i) {
        int position = mIndexPositions.get(i);
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            mRecyclerView.scrollToPosition(position);
        }
        if (mShowOverlay) {
            mOverlay.setText(mIndexes.get(i));
            mOverlay.setVisibility(VISIBLE);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static synchronized AlphabeticIndex.ImmutableIndex<String> alphabeticIndex() {
        if (sIndex == null) {
            sIndex = new AlphabeticIndex<String>(Locale.CHINESE).buildImmutableIndex();
        }
        return sIndex;
    }

    private static class Entry {
        final IndexableEntity entity;
        final int originalPosition;
        final String text;
        final int bucket;
        final String index;
        final boolean others;

        Entry(IndexableEntity entity, int originalPosition) {
            this.entity = entity;
            this.originalPosition = originalPosition;
            String field = entity.getFieldIndexBy();
            text = field == null ? "" : field;
            String key = text;
            for (String[] placeName : PLACE_NAME_INDEXES) {
                if (text.startsWith(placeName[0])) {
                    key = placeName[1];
                }
            }
            AlphabeticIndex.ImmutableIndex<String> alphabeticIndex = alphabeticIndex();
            bucket = alphabeticIndex.getBucketIndex(key);
            AlphabeticIndex.Bucket<String> found = alphabeticIndex.getBucket(bucket);
            others = TextUtils.isEmpty(text)
                    || found.getLabelType() != AlphabeticIndex.Bucket.LabelType.NORMAL;
            index = others ? INDEX_OTHERS : found.getLabel();
        }
    }

    private static class Row {
        final int viewType;
        final IndexableHeaderAdapter<?> header;
        final Object data;
        final int originalPosition;
        final int currentPosition;

        Row(int viewType, IndexableHeaderAdapter<?> header, Object data, int originalPosition, int currentPosition) {
            this.viewType = viewType;
            this.header = header;
            this.data = data;
            this.originalPosition = originalPosition;
            this.currentPosition = currentPosition;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return mRows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return mRows.get(position).viewType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter != null ? mAdapter.onCreateTitleViewHolder(parent)
                        : IndexableAdapter.defaultTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return mAdapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter<?> header : mHeaderAdapters) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("No header adapter has view type " + viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Row row = mRows.get(position);
            if (row.viewType == TYPE_TITLE) {
                if (mAdapter != null) {
                    mAdapter.onBindTitleViewHolder(holder, (String) row.data);
                } else {
                    ((TextView) holder.itemView).setText((String) row.data);
                }
            } else if (row.viewType == TYPE_CONTENT) {
                final IndexableAdapter adapter = mAdapter;
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.data);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IndexableAdapter.OnItemContentClickListener listener = adapter.getOnItemContentClickListener();
                        if (listener != null) {
                            listener.onItemClick(v, row.originalPosition, row.currentPosition, row.data);
                        }
                    }
                });
            } else {
                ((IndexableHeaderAdapter) row.header).onBindContentViewHolder(holder, row.data);
            }
        }
    }

    /**
     * The column of indexes on the right; touching one scrolls the list to it.
     */
    private class IndexBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mPadding = dp(4);

        IndexBar(Context context) {
            super(context);
            mPaint.setColor(Color.parseColor("#666666"));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                    getResources().getDisplayMetrics()));
        }

        private float lineHeight() {
            return mPaint.getFontSpacing();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = dp(24);
            int height = (int) (mIndexes.size() * lineHeight()) + 2 * mPadding;
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float lineHeight = lineHeight();
            for (int i = 0; i < mIndexes.size(); i++) {
                canvas.drawText(mIndexes.get(i), getWidth() / 2f,
                        mPadding + lineHeight * (i + 1) - mPaint.descent(), mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (!mIndexes.isEmpty()) {
                        int i = (int) ((event.getY() - mPadding) / lineHeight());
                        scrollToIndex(Math.max(0, Math.min(mIndexes.size() - 1, i)));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mOverlay.setVisibility(GONE);
                    return true;
                default:
                    return true;
            }
        }
    }
}
