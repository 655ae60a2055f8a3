/*
 * Shows content items as poster-and-title cards in a RecyclerView and routes taps to an
 * AllResultsClickListener. The constructor copies the given items into its own list and takes the
 * poster loader from the application component. onBindViewHolder reads the row's item, sets a
 * click handler chosen by the adapter's type string, hides the prime-time mark, sets the title and
 * asks the poster provider for a small portrait image. setContents swaps the whole list and
 * redraws every row.
 */
package com.zalnono.vanilla.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.IContent;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.net.images.PosterImageShape;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.ui.component.listener.OnOneClickListener;

import java.util.ArrayList;
import java.util.List;

public class AllResultVodAdapter extends RecyclerView.Adapter<AllResultVodAdapter.SearchAllResultViewHolder> {

    private final PosterImagesProvider imagesProvider;
    private AllResultsClickListener listener;
    private String type;
    /**
     * The adapter owns this list. Callers' items are copied in, so later changes to a list that
     * was passed in do not reach the adapter.
     */
    private final List<IContent> contents = new ArrayList<>();

    public AllResultVodAdapter(Context context, List<IContent> contents, String type, AllResultsClickListener listener) {
        this.contents.addAll(contents);
        this.type = type;
        this.listener = listener;
        // The context must belong to a VanillaApplication, because its application context is cast
        // to that type to reach the app component.
        VanillaApplication app = (VanillaApplication) context.getApplicationContext();
        this.imagesProvider = app.getAppComponent().getPosterImagesProvider();
    }

    @NonNull
    @Override
    public SearchAllResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_vs, parent, false);
        return new SearchAllResultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchAllResultViewHolder viewHolder, int pos) {
        // The row index is read from the holder, not from the pos argument, and that index also
        // goes into the content click handler.
        int position = viewHolder.getAdapterPosition();
        final IContent content = this.contents.get(position);
        // Type matching ignores case, so "svod" also takes this branch. Because type has no
        // setter, an adapter built with any type other than SVOD or SVOD_CATCHUP sets no click
        // handler on its rows.
        if (this.type.equalsIgnoreCase("SVOD")) {
            viewHolder.itemView.setOnClickListener(getContentClickHandler(position, content));
        } else if (this.type.equalsIgnoreCase("SVOD_CATCHUP")) {
            viewHolder.itemView.setOnClickListener(getSeasonClickHandler(content));
        }
        // The mark is hidden on every bind, so a recycled card never shows it.
        viewHolder.primeTimeMark.setVisibility(View.GONE);
        viewHolder.titleContent.setText(content.getContentTitle());
        ImageView imageView = viewHolder.posterImageView;
        this.imagesProvider.load(imageView, content, PosterImageShape.SMALL_PORTRAIT);
    }

    /**
     * Captures the bind-time position and hands it to onContentClick together with the item.
     */
    private OnOneClickListener getContentClickHandler(final int position, final IContent content) {
        return new OnOneClickListener() {
            @Override
            public void onOneClick(View view) {
                listener.onContentClick(content, position);
            }
        };
    }

    private OnOneClickListener getSeasonClickHandler(final IContent content) {
        return new OnOneClickListener() {
            @Override
            public void onOneClick(View view) {
                listener.onSeasonClick(content);
            }
        };
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    /**
     * Clears and then refills the owned list, then sends a full data-change notice so every
     * visible row is rebound. An empty list leaves zero items.
     */
    public void setContents(List<Content> contents) {
        this.contents.clear();
        this.contents.addAll(contents);
        notifyDataSetChanged();
    }

    /**
     * onContentClick fires for rows of SVOD adapters, and onSeasonClick fires for rows of
     * SVOD_CATCHUP adapters.
     */
    public interface AllResultsClickListener {

        void onContentClick(IContent content, int position);
        void onSeasonClick(IContent content);
    }

    /**
     * ButterKnife.bind fills the three annotated fields from the item view, so their ids must
     * exist in item_content_vs.
     */
    static class SearchAllResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view_single_content) ImageView posterImageView;
        @BindView(R.id.title_single_content) TextView titleContent;
        @BindView(R.id.prime_time_mark) View primeTimeMark;

        SearchAllResultViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
