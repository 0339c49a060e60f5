/*
 * Feeds an IndexableAdapter list of UserEntity rows. The library asks onCreateContentViewHolder
 * for each content row's holder and onBindContentViewHolder to fill it with the entity's getNick
 * text. One inflater, created in the constructor, serves every row.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.index.bean.UserEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * The city picker's indexed list of all cities, one name per row.
 */
public class ContactAdapter extends IndexableAdapter<UserEntity> {

    private LayoutInflater mInflater;

    public ContactAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_city_contact, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, UserEntity entity) {
        // The cast holds because onCreateContentViewHolder only ever creates ContentVH.
        ContentVH vh = (ContentVH) holder;
        vh.name.setText(entity.getNick());
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView name;

        public ContentVH(View itemView) {
            super(itemView);
            // The TextView is looked up once per holder, so binding a row doesn't search the view
            // tree again.
            name = itemView.findViewById(R.id.item_city_contact_name);
        }
    }
}
