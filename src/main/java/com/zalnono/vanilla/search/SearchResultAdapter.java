/*
 * Shows search results in a RecyclerView, one text row per item, where each item is a VOD Content
 * or a live Program. Tapping a Content opens its detail screen, notifies OnVodContentListener and
 * logs a click-through event. Tapping a Program hides the keyboard, stores the program and asks
 * ProgramInfoManager for live channels. The channel listener then finds the program's channel and
 * requests program details, and the extra-info listener passes program and channel to
 * OnItemClickedListener; errors from either step go to its onError. selectedProgram and
 * selectedChannel carry state between these asynchronous callbacks.
 */
package com.zalnono.vanilla.search;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.analytics.LoggingEventFields;
import com.accenture.avs.sdk.analytics.LoggingEventType;
import com.accenture.avs.sdk.analytics.LoggingManager;
import com.accenture.avs.sdk.analytics.LoggingManagerImpl;
import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.Program;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.manager.live.ChannelListener;
import com.zalnono.vanilla.manager.live.ProgramExtraInfoListener;
import com.zalnono.vanilla.manager.live.ProgramInfoManager;
import com.zalnono.vanilla.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder> {

  private static final String SEARCH = "Search";

  /**
   * Holds Content and Program items; an item of any other type is bound without setting its text
   * or click listener.
   */
  private List<Parcelable> results;
  private Context context;
  private OnVodContentListener onVodContentListener;

  /**
   * Package-visible so SearchResultAdapter_MembersInjector can assign it; it is filled by inject
   * in the constructor.
   */
  @Inject
  LoggingManager loggingManager;

  @Inject
  LiveChannelDiscoveryBO liveChannelDiscoveryBO;

  @Inject
  RequestFactory requestFactory;

  private final ProgramInfoManager programInfoManager;
  private Program selectedProgram;
  private Channel selectedChannel;
  private OnItemClickedListener onItemClickedListener;

  /**
   * inject must run before ProgramInfoManager is built, because it reads liveChannelDiscoveryBO.
   * The two listener fields are already set, since field initializers run before the constructor
   * body.
   */
  SearchResultAdapter(Context context, CopyOnWriteArrayList<Parcelable> results) {
    this.context = context;
    this.results = results;
    VanillaApplication app = (VanillaApplication) context.getApplicationContext();
    app.getAppComponent().inject(this);
    programInfoManager = new ProgramInfoManager(liveChannelDiscoveryBO, channelListener, programExtraInfoListener);
  }

  /**
   * Replaces the whole list and redraws every row.
   */
  void setSearchResults(CopyOnWriteArrayList<Parcelable> results) {
    this.results = results;
    notifyDataSetChanged();
  }

  @Override
  public SearchResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(context).inflate(R.layout.layout_search_item, viewGroup, false);
    return new SearchResultViewHolder(view);
  }

  @Override
  public void onBindViewHolder(SearchResultViewHolder searchResultViewHolder, int i) {

    Parcelable obj = results.get(i);

    if (obj instanceof Content) {
      Content content = (Content) obj;
      searchResultViewHolder.setText(content.getContentTitle());
      searchResultViewHolder.itemView.setOnClickListener(v -> {
        Util.openContentDetail(context, content);
        // setOnVoDContentListener must have been called before a Content row is tapped.
        onVodContentListener.onItemClicked();
        logAnalyticsEvent(content);
      });
    } else if (obj instanceof Program) {
      Program program = (Program) obj;
      searchResultViewHolder.setText(program.getLiveContentTitle());
      searchResultViewHolder.itemView.setOnClickListener(v -> {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
            Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        // Read later by getLiveChannelsCompleted; a second tap before the lookup finishes replaces
        // it.
        selectedProgram = program;
        String agl_path = requestFactory.getAglPath();
        programInfoManager.getLiveChannels(agl_path);
      });
    }
  }

  private void logAnalyticsEvent(Content content) {
    String cId = String.valueOf(content.getContentId());
    HashMap<Object, String> eventFields = new HashMap<>();
    eventFields.put(LoggingEventFields.EVENTTYPE, LoggingEventType.SEARCHCLICHTHROUGH.name());
    eventFields.put(LoggingEventFields.CONTENTTYPE, content.getContentType());
    eventFields.put(LoggingEventFields.CONTENTSUBTYPE, content.getContentSubType());
    eventFields.put(LoggingEventFields.CONTENTID, cId);
    eventFields.put(LoggingEventFields.CONTENTTITLE, content.getContentTitle());
    loggingManager.logData(LoggingManagerImpl.LOGGING_PROFILING, eventFields);
  }

  @Override
  public int getItemCount() {
    return results.size();
  }

  /**
   * Must be set before a Program lookup completes or fails, because both listener callbacks call
   * it.
   */
  void setOnItemClickedListener(OnItemClickedListener listener) {
    this.onItemClickedListener = listener;
  }

  void setOnVoDContentListener(OnVodContentListener listener) {
    this.onVodContentListener = listener;
  }

  static class SearchResultViewHolder extends RecyclerView.ViewHolder {

    TextView textViewResult;

    SearchResultViewHolder(View itemView) {
      super(itemView);
      textViewResult = itemView.findViewById(R.id.search_item_text);
    }

    public void setText(String text) {
      textViewResult.setText(text);
    }
  }

  private void getLiveChannelsCompleted(List<Channel> liveChannels) {
    // An empty channel list ends the flow without calling either listener.
    if (!liveChannels.isEmpty()) {
      // Stored because the extra-info callback passes it to itemClicked together with the program.
      Channel programChannel = programInfoManager.getProgramsChannel(selectedProgram, liveChannels);
      selectedChannel = programChannel;
      programInfoManager.getProgramDetails(selectedProgram, selectedChannel);
    }
  }

  private ChannelListener channelListener = new ChannelListener() {

    @Override
    public void onLiveChannelCompleted(List<Channel> liveChannel) {
      getLiveChannelsCompleted(liveChannel);
    }

    // Channel lookup errors are forwarded to onItemClickedListener.
    @Override
    public void onError(AVSException e) {
      onItemClickedListener.onError(e);
    }
  };

  private ProgramExtraInfoListener programExtraInfoListener = new ProgramExtraInfoListener() {
    @Override
    public void onProgramExtraInfoCompleted(Program program) {
      onItemClickedListener.itemClicked(program, selectedChannel);
    }

    @Override
    public void onError(AVSException error) {
      onItemClickedListener.onError(error);
    }
  };

  public interface OnVodContentListener {
    void onItemClicked();
  }

  public interface OnItemClickedListener {

    void itemClicked(Program program, Channel channel);

    void onError(AVSException e);

  }
}
