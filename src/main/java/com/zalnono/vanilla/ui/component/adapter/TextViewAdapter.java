package com.zalnono.vanilla.ui.component.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.objects.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * The list form of a content gallery on phones: one text row per content, showing its title.
 */
public class TextViewAdapter extends RecyclerView.Adapter<TextViewAdapter.ViewHolder> {

    private final Context context;
    private List<Content> contentList = new ArrayList<>();

    public TextViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, so the caller's later changes appear on the next redraw.
     */
    public void setContentList(List<Content> contentList) {
        this.contentList = contentList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.text.setText(contentList.get(position).getContentTitle());
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
