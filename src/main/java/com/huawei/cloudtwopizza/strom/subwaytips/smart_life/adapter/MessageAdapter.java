/*
 * RecyclerView adapter that shows a list of News items, one row each, with title, source and a
 * fixed picture. Rows are inflated from news_item, and the holder looks up the three child views
 * once so binding only sets values. The item count comes straight from the list given to the
 * constructor.
 */
package com.huawei.cloudtwopizza.strom.subwaytips.smart_life.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.cloudtwopizza.strom.subwaytips.R;
import com.huawei.cloudtwopizza.strom.subwaytips.smart_life.bean.News;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息Adapter
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder>  {

    /**
     * The empty-list initializer is replaced by the constructor argument. The field then holds the
     * caller's list itself, so a null argument makes getItemCount throw.
     */
    private List<News> newsList = new ArrayList<>();

    public MessageAdapter(List<News> newsList){
        this.newsList = newsList;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.news_item, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        holder.title.setText(newsList.get(position).getTitle());
        // Every row gets the same image, whatever the News item is.
        holder.imgId.setBackgroundResource(R.mipmap.pictureone);
        holder.source.setText(newsList.get(position).getSource());
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Finds the child views once per inflated row, so rebinding a recycled row skips the lookups.
     */
    class MessageHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView imgId;
        TextView source;

        public MessageHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_item_title);
            imgId = itemView.findViewById(R.id.news_item_img);
            source = itemView.findViewById(R.id.news_item_source);
        }
    }
}
