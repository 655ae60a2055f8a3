/*
 * Shows the channels that are on air now, each with its current program, plus an optional
 * carousel, and lets the user watch, set reminders, share, log in or buy access. Loading is a
 * chain: onViewCreated asks for live channels, onGetLiveChannelsCompleted fills the channel
 * adapter and requests the EPG, and onGetEPGCompleted matches the EPG back onto those channels,
 * fills the program list, loads reminders and runs a rights check. A click stores the chosen
 * channel and program in OnNowManager, then checkChannelRights; its listener either plays, marks a
 * pre-booking, asks for a PIN or opens purchase options. Web purchases report back through
 * onSubscriptionSuccess and onSubscriptionError. userPin and checkParentalControlLevel carry state
 * between a rights request and its callback.
 */
package com.zalnono.vanilla.ui.on_now;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.accenture.avs.sdk.bo.livechannel.ListenerLiveChannelGeneric;
import com.accenture.avs.sdk.bo.livechannel.listeners.ListenerLiveChannelGenericImpl;
import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGeneric;
import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGenericImpl;
import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.bo.user.ListenerUserTransaction;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.data_layer.models.PairVanilla;
import com.accenture.avs.sdk.data_layer.models.page.AvsStrip;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.data_layer.models.request.body.Purchase;
import com.accenture.avs.sdk.data_layer.models.response.purchase.PurchaseResponse;
import com.accenture.avs.sdk.data_layer.models.tray.Action;
import com.accenture.avs.sdk.data_layer.models.tray.Metadata;
import com.accenture.avs.sdk.data_layer.models.tray.TrayContent;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.IContent;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Program;
import com.zalnono.vanilla.BaseFragment;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.analytics.TealiumAnalytics;
import com.zalnono.vanilla.analytics.TealiumEventBuilder;
import com.zalnono.vanilla.analytics.TealiumViewBuilder;
import com.zalnono.vanilla.firebase.VideoPlayInstanceIdService;
import com.zalnono.vanilla.interactors.composer.ComposerUseCase;
import com.zalnono.vanilla.interactors.live.LiveUseCase;
import com.zalnono.vanilla.interactors.locale.FeatureTogglesUseCase;
import com.zalnono.vanilla.interactors.purchase.WebPurchaseUseCase;
import com.zalnono.vanilla.manager.on_now.OnNowManager;
import com.zalnono.vanilla.net.ContentService;
import com.zalnono.vanilla.net.images.PosterImagesProvider;
import com.zalnono.vanilla.net.model.content.details.ObjectSubType;
import com.zalnono.vanilla.ui.adapters.ChannelsAdapter;
import com.zalnono.vanilla.ui.adapters.LiveAction;
import com.zalnono.vanilla.ui.adapters.ProgramsAdapter;
import com.zalnono.vanilla.ui.buy.PurchaseOption;
import com.zalnono.vanilla.ui.composer.ScheduledEventsSource;
import com.zalnono.vanilla.ui.composer.TargetType;
import com.zalnono.vanilla.ui.composer.ViewType;
import com.zalnono.vanilla.ui.composer.page.GridPageActivity;
import com.zalnono.vanilla.ui.composer.views.ContentItemClickListener;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.details.ContentUseCase;
import com.zalnono.vanilla.ui.details.collections.BundleDetailActivity;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.item_decoration.GridVerticalSpacing;
import com.zalnono.vanilla.ui.login.LoginActivity;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.utils.ActivityUtils;
import com.zalnono.vanilla.utils.Constants;
import com.zalnono.vanilla.utils.ErrorManager;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.NetworkUtil;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.StringUtils;
import com.zalnono.vanilla.utils.WidgetUtil;
import com.zalnono.vanilla.utils.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

public class OnNowFragment extends BaseFragment implements DialogViewer.DialogViewerListener,
    ContentItemClickListener {
  /**
   * Argument keys read in onViewCreated. ARG_SUBSCRIPTION switches channel loading from the
   * network to liveUseCase's local list.
   */
  public static final String ARG_PAGE_URL = "ARG_PAGE_URL";
  public static final String ARG_HAS_CATCH_UP = "ARG_HAS_CATCH_UP";
  public static final String ARG_SUBSCRIPTION = "ARG_SUBSCRIPTION";
  /**
   * Seconds between periodic program refreshes. It is multiplied by 1000 where posted, so 300
   * gives 300000 ms, or five minutes.
   */
  private static final long CACHE_TIMEOUT = 300L;
  private static final long SECONDS_DIVIDER = 1000L;
  private static final long SECOND = 1000L;
  private static final String TAG = OnNowFragment.class.getSimpleName();
  private static final int ROOT_LAYOUT_ID = R.layout.fragment_on_now;
  private static final int SPAN_COUNT_PHONE = 1;
  private static final int SPAN_COUNT_TABLET = 1;
  /**
   * Both branches are 1, so the program grid always has a single column.
   */
  private static final int SPAN_COUNT =
      (isTablet ? SPAN_COUNT_TABLET : SPAN_COUNT_PHONE);
  private static final int MARGIN_LEFT_RIGHT_ON_NOW_CHANNEL =
      R.dimen.margin_left_right_on_now_channel;
  private static final int MARGIN_LEFT_RIGHT_ON_NOW_PROGRAM =
      R.dimen.margin_left_right_on_now_program;
  private static final int MARGIN_TOP_BOTTOM_ON_NOW_PROGRAM =
      R.dimen.margin_top_bottom_on_now_program;
  private static final int RECYCLER_VIEW_PROGRAMS = R.id.recyclerView_programs;
  private static final int VIEW_WAIT_ID = R.id.layout_on_now_wait;
  @BindView(R.id.recyclerView_channels) RecyclerView recyclerViewChannels;
  @BindView(R.id.recyclerView_programs) RecyclerView programsView;
  @BindView(R.id.rootLayout) RelativeLayout rootLayout;
  @BindView(R.id.list_container) RelativeLayout listContainer;
  @Inject PosterImagesProvider posterImagesProvider;
  @Inject PreferencesManager preferences;
  @Inject ContentService contentService;
  @Inject ContentUseCase contentUseCase;
  @Inject ComposerUseCase composerUseCase;
  @Inject FeatureTogglesUseCase featureTogglesUseCase;
  @Inject LiveChannelDiscoveryBO liveChannelDiscoveryBO;
  @Inject ScheduledEventsSource scheduledEventsSource;
  @Inject SchedulerProvider schedulerProvider;
  @Inject UserBO userBO;
  @Inject LiveUseCase liveUseCase;
  @Inject RequestFactory requestFactory;
  @Inject WebPurchaseUseCase webPurchaseUseCase;
  @Inject DeepLinksUseCase deepLinksUseCase;
  /**
   * Event type that marks a channel's first program as offline; such programs are left out of the
   * list in onGetEPGCompleted.
   */
  @BindString(R.string.offline_event_type) String OFFLINE_EVENT_TYPE;
  /**
   * Holds the reminder, carousel and carousel-slide subscriptions; onPause clears it, which also
   * stops any request still in flight.
   */
  private final CompositeSubscription compositeSubscription = new CompositeSubscription();
  private String pageUrl;
  private DialogViewer mViewer;
  /**
   * Set by subscribeToChannel and called from the purchase result methods, so a purchase must
   * start through subscribeToChannel before its result arrives.
   */
  private ListenerUserTransaction listenerUserTransaction;
  private OnNowManager onNowManager;
  /**
   * Only ALL adds channels in onGetLiveChannelsCompleted, so any other mode would leave the
   * channel list empty.
   */
  private OnNowModes onNowMode = OnNowModes.ALL;
  private OnNowTimeMode onNowTimeMode = OnNowTimeMode.NOW;
  private ChannelsAdapter channelsAdapter;
  private ProgramsAdapter programsAdapter;
  /**
   * Set when request code 1 returns OK; onResume then reloads the whole screen.
   */
  private boolean needRefresh = false;
  /**
   * Written in onPause so onResume can tell that the user logged in while the fragment was away
   * and reload.
   */
  private boolean wasAnonymous = false;
  View popupReminderSet;
  Button reminderOk;
  /**
   * PIN from the buy or parental control result, passed with the next rights check; cleared after
   * a successful check in NOW mode so it is not reused.
   */
  private String userPin;
  private int timeZoneOffset = Calendar.getInstance()
      .getTimeZone()
      .getRawOffset();
  private boolean isChannelsBySubscription;
  private boolean hasCatchUp;
  private final Handler mHandler = new Handler();
  /**
   * Latest page strips from the composer request; each emission replaces the whole collection.
   */
  private final Collection<AvsStrip> pageStrips = new ArrayList<>();
  /**
   * Titles with a reminder registration pending or done, used to block repeated requests for the
   * same title.
   */
  private final List<String> reminderRequests = new ArrayList<>();
  /**
   * Tells the rights error handler whether a parental-control block should open the PIN dialog
   * (true) or play directly (false); set just before each rights request.
   */
  private boolean checkParentalControlLevel;
  private boolean programBlockedByParentalControlLevel;
  /**
   * Start of the requested time window in epoch seconds, shared by the channel and EPG requests.
   */
  private long shownDate;
  /**
   * Current programs from the last EPG result, paired with a reminder flag, used to match reminder
   * titles from the push-notification service.
   */
  ProgramsList livePrograms = new ProgramsList();
  private ProgramsAdapter.ItemClickListener programClickListener =
      new ProgramsAdapter.ItemClickListener() {
        @Override
        public void gotoCatchUp() {
          // The fragment may already be detached when the button is pressed, so a null activity
          // just returns.
          FragmentActivity activity = getActivity();
          if (activity == null) {
            return;
          }
          // Catch-up can only be opened by the drawer host; createRecyclerViewPrograms hides the
          // button for other hosts.
          if (activity instanceof NavigationDrawerActivity) {
            ((NavigationDrawerActivity) activity).openCatchUp();
            Timber.d("===> Goto Catch Up");
          }
        }

        @Override
        public void onItemClick(Channel channel, LiveAction action) {
          // The channel's first program is taken as the one on now; this needs a non-empty program
          // list.
          final Program program = channel.getProgramList()
              .get(0);
          // Selection is stored in the manager before any action, since watchNow, the share
          // actions and the rights callbacks read it from there.
          onNowManager.setSelectedProgram(program);
          onNowManager.setSelectedChannel(channel);
          switch (action) {
            case WATCH:
              showProgress(true);
              // WATCH checks rights with the parental-control level included, so a blocked program
              // asks for the PIN before playing.
              sendWatchClickEvent();
              checkChannelRights();
              break;
            case SET_REMINDER:
              setReminder(program);
              break;
            case SHARE_FACEBOOK:
              onNowManager.shareFacebook();
              break;
            case SHARE_TWITTER:
              onNowManager.shareTwitter();
              break;
            case LOGIN:
              login();
              break;
          }
        }
      };
  private SwipeRefreshLayout.OnRefreshListener onRefreshListener =
      new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
          refreshScreen();
        }
      };
  private ListenerLiveChannelDiscoveryGeneric listenerLiveChannelDiscovGen =
      new ListenerLiveChannelDiscoveryGenericImpl() {
        @Override
        public void onGetEPGCompleted(AVSResponse response, List<Channel> listChannels) {
          // The list is rebuilt from each EPG result, so stale programs and reminder flags do not
          // survive a refresh.
          livePrograms.clear();
          List<PairVanilla<Channel, Boolean>> channelPairs = channelsAdapter.getData();
          List<Channel> channelsToShow = new ArrayList<>();
          // Keeps the adapter's channel order and takes each channel's updated program list from
          // the EPG result by matching channel ids. A channel is shown only if a match is found
          // among entries whose first program is not offline. For example, channels A, B and an
          // EPG where B's first program is offline shows only A.
          for (PairVanilla<Channel, Boolean> pair : channelPairs) {
            final Channel channelToShow = pair.first;
            final int channelId = channelToShow.getChannelId();
            for (Channel channelWithUpdatedProgram : listChannels) {
              final Program firstProgram = channelWithUpdatedProgram.getProgramList()
                  .get(0);
              String eventType = firstProgram.getEventType();
              // A null event type counts as not offline.
              if (eventType == null || !eventType.equalsIgnoreCase(OFFLINE_EVENT_TYPE)) {
                livePrograms.add(firstProgram, false);
                if (channelWithUpdatedProgram.getChannelId() == channelId) {
                  channelsToShow.add(channelToShow);
                  channelToShow.setProgramList(channelWithUpdatedProgram.getProgramList());
                  break;
                }
              }
            }
          }
          programsAdapter.setData(channelsToShow);
          // Shown count becomes the number of matched channels, and the formatted title is rebuilt
          // from it.
          maxResults = channelsToShow.size();
          setFormattedTitle();
          showProgress(false);

          loadPushNotificationDetails();

          // Runs a rights check on the selected channel without the parental-control prompt.
          checkChannelRightsIgnoringParentalControl();
        }

        // Clears every reminder flag first, then sets it on each program whose title appears in
        // the list, so reminders dropped on the server also disappear here.
        void updateReminders(List<String> reminderTitles) {
          for (PairVanilla<Program, Boolean> reminderPair : livePrograms) {
            reminderPair.first.setReminder(false);
          }
          for (int i = 0; i < reminderTitles.size(); i++) {
            livePrograms.setReminder(reminderTitles.get(i));
          }
          programsAdapter.notifyDataSetChanged();
        }

        void loadPushNotificationDetails() {
          // Needs both a logged-in user and a push token, since the token identifies the device to
          // the reminder service.
          if (userBO.isLoggedIn() && VideoPlayInstanceIdService.hasToken()) {
            String deviceToken = preferences.getCurrentFirebaseToken();
            // This request is not added to compositeSubscription, so onPause does not cancel it.
            contentUseCase.pushNotificationsDetails(deviceToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                  if (response.isSuccessful()) {
                    updateReminders(response.getContentList());
                  } else {
                    Log.e(TAG, "PUSHNOTIFICATIONSDETAILS failed: " + response);
                  }
                }, error -> Log.e(TAG, "PUSHNOTIFICATIONSDETAILS failed: " + error));
          }
        }

        @Override
        public void onGetLiveChannelsCompleted(AVSResponse response, List<Channel> listChannels) {
          // Each channel is paired with false; only ALL mode adds entries.
          List<PairVanilla<Channel, Boolean>> channelPairs = new ArrayList<>();
          for (Channel channel : listChannels) {
            switch (onNowMode) {
              case ALL:
                channelPairs.add(PairVanilla.create(channel, false));
                break;
            }
          }
          // Anonymous users are always put back to ALL mode.
          onNowMode = (userBO.isLoggedIn() ? onNowMode : OnNowModes.ALL);
          channelsAdapter.setData(channelPairs);
          // EPG is requested with the raw channel list; onGetEPGCompleted matches its result
          // against the adapter data set just above.
          callGetEPG(listChannels);
        }

        @Override
        public void onLiveChannelDiscoveryError(AVSException exception) {
          Log.i(TAG, "onLiveChannelDiscoveryError");
          // Routes known server error codes to the buy dialog, the parental PIN dialog or device
          // registration; other codes only fall through to the network check.
          if (exception != null && exception.getResponse() != null) {
            String errorCode = exception.getResponse()
                .getErrorDesc();
            if ("ACN_3034".equals(errorCode)) {
              onNowManager.showBuyOptionDialog(OnNowFragment.this, null, null);
            } else if ("ACN_3160".equals(errorCode)) {
              onNowManager.openParentalControlDialog(OnNowFragment.this);
            } else if ("ACN_3168".equals(errorCode)) {
              // device not registered for current user
              ActivityUtils.openDeviceRegistration(getActivity());
            }
          }
          // A failure with no network also shows the offline dialog, whatever the error code.
          if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            mViewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID, null, null);
          }
          showProgress(false);
        }
      };
  ListenerLiveChannelGeneric listenerLiveChannelGen = new ListenerLiveChannelGenericImpl() {
    @Override
    public void onCheckChannelRightsCompleted(AVSResponse response) {
      // Reached once the rights check passes; the selected program can be null if none was stored.
      Timber.i("onCheckChannelRightsCompleted:" + response.getResultString());
      showProgress(false);
      Program program = onNowManager.getSelectedProgram();
      if (program == null) {
        return;
      }
      // a pre-bookable program is marked as pre-booked instead of being played
      if (program.isPreBookable()) {
        program.setPreBooked(true);
        programsAdapter.notifyDataSetChanged();
      } else {
        onNowManager.watchNow();
      }
      // In any mode other than NOW the PIN is kept for later checks.
      if (OnNowTimeMode.NOW.equals(onNowTimeMode)) {
        userPin = null;
      }
    }

    @Override
    public void onLiveChannelGenericError(AVSException exception) {
      Timber.e("onLiveChannelGenericError");
      // The offline dialog is shown before the error code is inspected, so both can appear.
      if (!NetworkUtil.isNetworkAvailable(getActivity())) {
        mViewer.showBasicDialog(DialogViewer.NO_CONNECTION_ERROR_SPLASH_ID, null, null);
      }
      if (exception != null && exception.getResponse() != null) {
        String errorCode = exception.getResponse()
            .getErrorDesc();
        if (!TextUtils.isEmpty(errorCode)) {
          switch (errorCode) {
            // Each known code has its own path: play anyway, fetch buy options via itemSubscribe,
            // show a pending-transaction dialog, show a toast from ErrorManager, handle the
            // parental block or open device registration. Unknown codes are only logged.
            case "ACN_3033":
              onNowManager.watchNow();
              break;
            case "ACN_3034":
              itemSubscribe();
              break;
            case "ACN_8888":
              showPurchaseErrorDialog(
                  getString(R.string.transaction_pending_desc_no_html));
              break;
            case "ACN_3155":
              int messageId = ErrorManager.getMessageError(errorCode);
              Toast.makeText(getActivity(), messageId, Toast.LENGTH_SHORT)
                  .show();
              break;
            case "ACN_3160":
              // Set on every parental block whether or not the PIN dialog opens.
              programBlockedByParentalControlLevel = true;
              if (checkParentalControlLevel) {
                // ask for the parental control PIN only once, later checks play directly
                checkParentalControlLevel = false;
                onNowManager.openParentalControlDialog(OnNowFragment.this);
              } else {
                onNowManager.watchNow();
              }
              break;
            case "ACN_3180":
              // device not registered for current user
              ActivityUtils.openDeviceRegistration(getActivity());
              break;
            default:
              Timber.e(errorCode);
              break;
          }
        }
      }
      showProgress(false);
    }
  };

  /**
   * Receives the product list that itemSubscribe requests when rights fail for lack of a
   * subscription.
   */
  ListenerLiveChannelGenericImpl listenerLiveChannelGeneric =
      new ListenerLiveChannelGenericImpl() {
        @Override
        public void onGetProductByOnAirCompleted(AVSResponse response, List<Product> listProducts) {
          // Only the master profile may buy; other profiles get an error dialog whatever the
          // products are.
          if (userBO.getCurrentUserProfile()
              .isMasterAccount()) {
            if (listProducts.isEmpty()) {
              showPurchaseErrorDialog(getString(R.string.buy_no_option));
            } else {
              // Each product becomes a product-type option, and choosing one leads to
              // subscribeToChannel and the web purchase screen.
              ArrayList<PurchaseOption> options = makePurchaseOptionsFromProduct(listProducts);
              onNowManager.showBuyOptionDialog(OnNowFragment.this,
                  (purchase, listenerPayTv) -> subscribeToChannel(purchase, listenerPayTv),
                  options);
            }
          } else {
            showPurchaseErrorDialog(
                getString(R.string.error_child_purchase_subscriptions));
          }
        }

        @Override
        public void onLiveChannelGenericError(AVSException exception) {
          Log.e(TAG, exception.getErrorDescription());
        }
      };

  /**
   * The title is stored under the "title" key in the arguments.
   */
  public static OnNowFragment newInstance(Context context, String pageUrl, boolean hasCatchUp) {
    String title = context.getString(R.string.live_channel_header);
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    bundle.putString(ARG_PAGE_URL, pageUrl);
    bundle.putBoolean(ARG_HAS_CATCH_UP, hasCatchUp);
    return newInstance(bundle);
  }

  /**
   * No page URL is set here, so requestCarousel does nothing, and channels come from the local
   * list instead of the network.
   */
  public static OnNowFragment newInstanceForSubscription(String title) {
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    bundle.putBoolean(ARG_SUBSCRIPTION, true);
    return newInstance(bundle);
  }

  private static OnNowFragment newInstance(Bundle bundle) {
    OnNowFragment fragment = new OnNowFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with no parent; the fragment manager attaches the view.
    View rootView = inflater.inflate(ROOT_LAYOUT_ID, null, false);
    return rootView;
  }

  @Override
  public void onViewCreated(View rootView, Bundle savedInstanceState) {
    super.onViewCreated(rootView, savedInstanceState);
    // Injection has to run before any injected field is read, and binding before the views are
    // used in initViews.
    VanillaApplication appContext = (VanillaApplication) getActivity().getApplicationContext();
    appContext.getAppComponent()
        .inject(this);

    ButterKnife.bind(this, rootView);

    // Arguments are read only on first creation; on a restore these fields keep their defaults
    // (null URL, false flags).
    if (null == savedInstanceState) {
      Bundle bundle = getArguments();
      if (null == bundle) {
        return;
      }
      this.isChannelsBySubscription = bundle.getBoolean(ARG_SUBSCRIPTION, false);
      pageUrl = bundle.getString(ARG_PAGE_URL, "");
      hasCatchUp = bundle.getBoolean(ARG_HAS_CATCH_UP);
    }
    long currentTimeOnTimeZone =
        (Calendar.getInstance()
            .getTimeInMillis() / SECONDS_DIVIDER) + TimeUnit.HOURS.convert(
            timeZoneOffset, TimeUnit.MILLISECONDS);

    // Both helpers use the activity, so they are created here and not in field initializers.
    mViewer = new DialogViewer(getActivity());
    onNowManager = new OnNowManager(getActivity());

    // Views and adapters are set up before loading because subscription mode calls the listener
    // synchronously, and that listener writes to both adapters.
    initViews(rootView);
    callGetLiveChannels(currentTimeOnTimeZone);
    requestCarousel();
    TealiumAnalytics.logScreen(new TealiumViewBuilder().setScreenType("Live TV")
        .setScreenCategory("Live TV")
        .setScreenName("Live TV")
        .setScreenNavigationLevel1("Live TV")
        .build()
        .getEventData());
  }

  private void requestCarousel() {
    // Pages opened without a URL show no carousel.
    if (TextUtils.isEmpty(pageUrl)) return;

    compositeSubscription.add(composerUseCase.requestPage(pageUrl)
        .onBackpressureBuffer()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onLoadingPageUpdate, Timber::e, this::onLoadingPageComplete));
  }

  private void onLoadingPageUpdate(Collection<AvsStrip> strips) {
    pageStrips.clear();
    pageStrips.addAll(strips);
  }

  /**
   * Runs once the page stream completes and hands the first CAROUSEL strip, if any, to the program
   * adapter.
   */
  private void onLoadingPageComplete() {
    for (AvsStrip avsStrip : pageStrips) {
      if (ViewType.CAROUSEL.name().equals(avsStrip.getLayout())) {
        programsAdapter.setCarouselDetails(avsStrip);
        break;
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The periodic refresh posted in createRecyclerViewPrograms reschedules itself, so pending
    // callbacks are removed here, in onDestroy and in onDetach.
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onPause() {
    wasAnonymous = userBO.isLoggedIn() == false;
    compositeSubscription.clear();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // A full reload happens after a login during the pause or when a result asked for it.
    if ((wasAnonymous && userBO.isLoggedIn()) || needRefresh) {
      refreshScreen();
    }
    // Hides any spinner left from an interrupted request.
    showProgress(false);
    // Re-subscribed on every resume because onPause clears compositeSubscription.
    startToSlideCarousels();
  }

  private void startToSlideCarousels() {
    compositeSubscription.add(scheduledEventsSource.get()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(event -> {
          // The adapter can still be null if the view setup returned early.
          if (programsAdapter != null) {
            programsAdapter.slideCarousels();
          }
        }, Timber::e));
  }

  /*
   * Initializations
   */

  private void initViews(View rootView) {
    customizeChannelsRecyclerView();
    createRecyclerViewPrograms();
    initReminderConfirmation(rootView);
  }

  protected void initReminderConfirmation(View rootView) {
    popupReminderSet = rootView.findViewById(R.id.popup_reminder_set);
    reminderOk = (Button) rootView.findViewById(R.id.reminder_ok_button);
    // The reminder confirmation popup is shown by setReminder and closed only by this button.
    reminderOk.setOnClickListener(view -> popupReminderSet.setVisibility(View.GONE));
  }

  private void callGetLiveChannels(long timeInSeconds) {
    // The spinner is shown here and hidden when the EPG completes or discovery fails.
    showProgress(true);
    getLiveChannels(timeInSeconds);
  }

  private void getLiveChannels(long timeInSecondsTmp) {
    // Stored so callGetEPG uses the same window start as the channel request.
    shownDate = timeInSecondsTmp;
    if (isChannelsBySubscription) {
      List<Channel> channels = liveUseCase.getChannels();
      // Subscription mode skips the network and feeds the local channel list straight into the
      // same listener, so the EPG step still follows.
      listenerLiveChannelDiscovGen.onGetLiveChannelsCompleted(null, channels);
    } else {
      String agl = requestFactory.getAglPath();
      // Requests channels airing in the window from shownDate to shownDate + 1000; a start of 5000
      // gives an end of 6000.
      liveChannelDiscoveryBO.getLiveChannels(agl, this.shownDate,
          this.shownDate + SECOND, false, listenerLiveChannelDiscovGen);
    }
  }

  private void customizeChannelsRecyclerView() {
    // Holds the channel list that onGetEPGCompleted matches EPG results against.
    channelsAdapter = new ChannelsAdapter();
    recyclerViewChannels.setAdapter(channelsAdapter);
  }

  private void createRecyclerViewPrograms() {
    int spacing = getResources().getDimensionPixelSize(MARGIN_TOP_BOTTOM_ON_NOW_PROGRAM);
    int spacing_length =
        getResources().getDimensionPixelSize(MARGIN_LEFT_RIGHT_ON_NOW_PROGRAM);
    GridVerticalSpacing spacingDecorator = new GridVerticalSpacing(SPAN_COUNT,
        spacing_length, spacing, spacing_length, spacing, false);
    programsView.addItemDecoration(spacingDecorator);
    programsAdapter = new ProgramsAdapter(programClickListener, userBO, posterImagesProvider,
        featureTogglesUseCase, this);
    FragmentActivity activity = getActivity();
    boolean manageCatchUp = (activity instanceof NavigationDrawerActivity);
    // Catch-up is shown only when the host is the drawer activity and the argument allowed it,
    // which matches the check in gotoCatchUp.
    programsAdapter.setShowCatchUpButton(manageCatchUp && hasCatchUp);
    GridLayoutManager layoutManager = getGridLayoutManager(SPAN_COUNT, LinearLayoutManager.VERTICAL);
    // Lets the adapter decide how many columns each row type takes.
    layoutManager.setSpanSizeLookup(programsAdapter.getSpanSizeLookup(SPAN_COUNT));
    programsView.setLayoutManager(layoutManager);
    programsView.setAdapter(programsAdapter);
    // Item animation is turned off, since the list is refreshed often with notifyDataSetChanged.
    programsView.setItemAnimator(null);

    // periodically refresh the programs, reloading the channels once a program has ended
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Uses the activity captured when the list was built; once it is finishing, the loop stops
        // rescheduling.
        if ((activity != null) && (!activity.isFinishing())) {
          activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              if (programsAdapter != null) {
                // An ended program triggers a silent reload of channels and EPG; otherwise rows
                // are only rebound to update their time state.
                if (programsAdapter.isEndOfProgram()) {
                  updateScreen();
                } else {
                  programsAdapter.notifyDataSetChanged();
                }
              }
              // Reschedules itself every five minutes until the handler callbacks are removed.
              mHandler.postDelayed(this, CACHE_TIMEOUT * 1000);
            }
          });
        }
      }
    }, CACHE_TIMEOUT * 1000);
  }

  private RecyclerView.LayoutManager getLinearLayoutManager(int orientation) {
    return new LinearLayoutManager(getActivity(), orientation, false);
  }

  private GridLayoutManager getGridLayoutManager(int spanCount, int orientation) {
    return new GridLayoutManager(getActivity(), spanCount, orientation, false);
  }

  private void callGetEPG(List<Channel> listChannels) {
    String agl = requestFactory.getAglPath();
    // Uses the same window as the channel request, shownDate to shownDate + 1000; the result
    // arrives in onGetEPGCompleted.
    liveChannelDiscoveryBO.getEPG(agl, listChannels, shownDate, shownDate + 1000L, 0, 0,
        listenerLiveChannelDiscovGen, "GetEpg");
  }

  private void sendWatchClickEvent() {
    TealiumAnalytics.logEvent(
        "interaction_linkClick",
        new TealiumEventBuilder()
            .setInteractionLinkClick(
                "Video Play | Live TV | Watch Button"
            )
            .setScreenName("Live TV")
            .setEventName("interaction_linkClick")
            .build()
            .getEventData());
  }

  private void login() {
    Intent i = new Intent(getActivity(), LoginActivity.class);
      /* add extras */
    i.putExtra("KEY_TITLE", title);
    // No OK branch in onActivityResult handles request code 15; onResume reloads after a login
    // through wasAnonymous.
    startActivityForResult(i, 15);
  }

  private void itemSubscribe() {
    // The product list comes back through listenerLiveChannelGeneric.
    onNowManager.checkOptions(listenerLiveChannelGeneric);
  }

  private void setReminder(final Program program) {
    // Reminders are tied to the push token, so anonymous users or devices with no token return
    // silently.
    if (!userBO.isLoggedIn() || !VideoPlayInstanceIdService.hasToken()) {
      return;
    }
    String deviceTokenId = preferences.getCurrentFirebaseToken();
    String reminderTitle = program.getTitle();

    // Reminders are keyed by program title, so two programs with the same title share one request.
    if (reminderRequests.contains(reminderTitle)) {
      Timber.w("Repeating reminder request!");
      return;
    }
    reminderRequests.add(reminderTitle);

    compositeSubscription.add(contentUseCase.pushNotificationsRegistration(reminderTitle, deviceTokenId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> {
          if (response.isSuccessful()) {
            program.setReminder(true);
            programsAdapter.notifyDataSetChanged();
            popupReminderSet.setVisibility(View.VISIBLE);
          } else {
            // A failed registration removes the title so the user can try again; a successful one
            // keeps it, blocking repeats for the fragment's life.
            reminderRequests.remove(reminderTitle);
            Timber.e("PUSHNOTIFICATIONSREGISTRATION failed: " + response);
          }
        }, error -> {
          reminderRequests.remove(reminderTitle);
          Timber.e("PUSHNOTIFICATIONSREGISTRATION failed: " + error);
        }));
  }

  private ArrayList<PurchaseOption> makePurchaseOptionsFromProduct(List<Product> listProducts) {
    ArrayList<PurchaseOption> purchaseList = new ArrayList<>();
    for (Product p : listProducts) {
      // Only the product is set; both other option fields are null.
      purchaseList.add(new PurchaseOption(null, p, null, PurchaseOption.TYPE_PRODUCT));
    }
    return purchaseList;
  }

  private void showPurchaseErrorDialog(String message) {
    // Shown with this fragment as the listener, so both buttons just dismiss.
    new DialogViewer(getActivity(), this).showBasicDialog(DialogViewer.GENERIC_ERROR_ID, null, message);
  }

  public void subscribeToChannel(Purchase purchase, ListenerUserTransaction listener) {
    listenerUserTransaction = listener;
    Log.d("webpuredebug", "subscribeToChannel");
    startWebPurchaseUI(purchase);
  }

  /**
   * Result of the web purchase. A success notifies the transaction listener and, for a
   * pre-bookable program, shows a pre-booking notice. A failure reports a wrong PIN or a generic
   * error and shows the server message.
   */
  public void onSubscriptionSuccess(PurchaseResponse purchaseResponse) {
    DialogViewer dialogViewer = new DialogViewer(getActivity());
    if (purchaseResponse.isSuccessful()) {
      Program program = onNowManager.getSelectedProgram();
      if (program != null && program.isPreBookable()) {
        dialogViewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, getString(R.string.pre_booked_popup_title),
                getString(R.string.pre_booked_popup_message));
      }
      listenerUserTransaction.onSubscriptionSuccess();
    } else {
      String errorDesc = purchaseResponse.getErrorDescription();
      if ("ACN_3124".equals(errorDesc)) {
        listenerUserTransaction.onWrongPin();
      } else {
        listenerUserTransaction.onSubscriptionError();
      }

      String message = purchaseResponse.getMessage();
      String title = null;
      // A PIN-limit failure gets a title and no follow-up. Any other failure runs a rights check
      // without the parental prompt once the dialog is dismissed.
      if ("ACN_8116".equals(errorDesc)) {
        title = getString(R.string.pin_code_limit_reached_title);
      } else {
         dialogViewer.setOnDismissListener(dialog ->
            checkChannelRightsIgnoringParentalControl());
      }

      dialogViewer.showBasicDialog(DialogViewer.GENERIC_ERROR_ID, title, message);

    }
  }

  private void startWebPurchaseUI(Purchase purchase) {

    Log.d("webpuredebug", "startWebPurchase: " + purchase.price + " / " + purchase.currency + " / " + purchase.solutionOfferTitle + " / " + purchase.itemType);
    requestFactory.buildSimpleRequest().getChannel();

    // Adds a page cookie to the cookies from the use case before they are passed on.
    Set<String> cookies = webPurchaseUseCase.getCookies();

    String url = webPurchaseUseCase.getUrlFor(purchase);
    cookies.add("PPL=/#!/livetv;");

    // A phone number with that prefix has the prefix removed and is added as MSISDN with
    // countryCode, so "255123" adds "&MSISDN=123&countryCode=255".
    if (userBO.getCurrentUserProfile()
        .getMobilePhone()
        .startsWith("255")) {
      url += "&MSISDN=" + StringUtils.removePrefix(
          (userBO.getCurrentUserProfile()
              .getMobilePhone()), "255");
      url += "&countryCode=255";
    }
    // Tells the purchase page whether the user buys with a PIN: Y or N.
    url += "&usePin=" + (userBO.isPurchaseByPin() ? 'Y' : 'N');

    Timber.d("Web purchase url : %s", url);

    Intent i = new Intent(getActivity(), WebPurchaseActivity.class);

    // The set is copied into an ArrayList because the intent extra needs a string ArrayList.
    String[] cookieArray = new String[cookies.size()];
    cookies.toArray(cookieArray);
    ArrayList<String> cookieList = new ArrayList<>(Arrays.asList(cookieArray));
    i.putExtra("url", url);
    i.putStringArrayListExtra("cookies", cookieList);
    getActivity().startActivity(i);
  }

  public void onSubscriptionError(Throwable throwable) {
    Log.d("subscriptiondebug", "!Error: " + throwable.getMessage());
    Toast.makeText(getContext(), "Error: " + throwable.getMessage(), 0).show();
    // Requires subscribeToChannel to have set the listener first.
    listenerUserTransaction.onSubscriptionError();
  }

  private void checkChannelRightsIgnoringParentalControl() {
    // Resets the block flag before the check, so only a new block response sets it again.
    programBlockedByParentalControlLevel = false;
    checkChannelRights(false);
  }

  private void checkChannelRights() {
    checkChannelRights(true);
  }

  private void checkChannelRights(boolean checkParentalControlLevel) {
    // AVOD_LIVE channels with a selected program play at once with no rights request.
    if (onNowManager.getSelectedChannel() != null &&
        "AVOD_LIVE".equals(onNowManager.getSelectedChannel()
            .getContentType())) {
      if (onNowManager.getSelectedProgram() != null) {
        onNowManager.watchNow();
        return;
      }
    }
    // Stored before the async request because the error callback reads it to decide on the PIN
    // dialog.
    this.checkParentalControlLevel = checkParentalControlLevel;
    onNowManager.checkChannelRights(listenerLiveChannelGen, userPin);
  }

  private void showProgress(Boolean value) {
    // Does nothing once the view is gone, so late callbacks do not crash.
    if (getView() != null) {
      if (value) {
        getView().findViewById(VIEW_WAIT_ID)
            .setVisibility(View.VISIBLE);
      } else {
        getView().findViewById(VIEW_WAIT_ID)
            .setVisibility(View.GONE);
      }
    }
  }

  private void refreshScreen() {
    // Clears both lists and shows the spinner before reloading, unlike updateScreen.
    programsAdapter.removeData();
    channelsAdapter.removeData();
    View currentView = getView();
    if (currentView != null) {
      callGetLiveChannels(getRequestedDateInSeconds(currentView));
    }
  }

  private void updateScreen() {
    // Silent reload used by the periodic refresh: rows stay until the new EPG replaces them, and
    // no spinner is shown.
    View currentView = getView();
    if (currentView != null) {
      getLiveChannels(getRequestedDateInSeconds(currentView));
    }
  }

  private long getRequestedDateInSeconds(View view) {
    // Current epoch seconds; 5000999 ms gives 5000.
    return (Calendar.getInstance()
        .getTimeInMillis() / SECONDS_DIVIDER);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    switch (resultCode) {
      // An OK result with the buy or parental code saves the returned PIN and rechecks rights with
      // the parental check. Code 17 rechecks without a new PIN, and code 1 marks the screen for
      // reload on resume.
      case FragmentActivity.RESULT_OK:
        switch (requestCode) {
          case 1:
            needRefresh = true;
            break;
          case Constants.BUY_REQUEST_CODE:
            userPin = data.getStringExtra("PIN");
            checkChannelRights();
            break;
          case 17:
            checkChannelRights();
            break;
          case Constants.PARENTAL_CONTROL_REQUEST_CODE:
            userPin = data.getStringExtra("userpin");
            checkChannelRights();
            break;
        }
        break;
      default:
        // Any non-OK result with request code 5 reloads at once.
        if (requestCode == 5) {
          refreshScreen();
        }
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onPositiveClick(AlertDialog dialog) {
    dialog.dismiss();
  }

  @Override
  public void onNegativeClick(AlertDialog dialog) {
    dialog.dismiss();
  }

  @Override
  public void onTrayContentClick(IContent content, int position) {
    if (content == null) {
      Timber.w("TrayContent is null!");
      return;
    }
    // Tray items are assumed to be TrayContent; its metadata subtype picks the path.
    TrayContent trayContent = (TrayContent) content;
    Metadata metadata = trayContent.getMetadata();
    if (metadata == null) {
      Timber.w("Empty response! No ContentMetadata!");
      return;
    }
    String subType = metadata.getContentSubtype();
    ObjectSubType objectSubType = ObjectSubType.get(subType);
    switch (objectSubType) {
      case COLLECTION:
      case COLLECTION_OF_COLLECTIONS:
        startBundleDetail(trayContent);
        break;
      case MOVIE:
      case EPISODE:
      case SERIES:
      case EPISODIC_SHOW:
      case SEASON:
      case MUSIC:
        // Detail screens start with request code 8 when logged in and 6 otherwise, from the
        // activity rather than the fragment.
        int rc = userBO.isLoggedIn() ? 8 : 6;
        if (getActivity() != null) {
          getActivity().startActivityForResult(
              ContentDetailActivity.createIntent(getContext(), content), rc);
        }
        break;
      case LAUNCHER:
        List<Action> actions = content.getActions();
        // Only the first action is used, and it needs a non-empty action list.
        Action action = actions.get(0);
        if (action != null) {
          String uri = action.getUri();
          if (TextUtils.isEmpty(uri) == false) {
            View container = getView();
            if (container != null) {
              TargetType targetType = TargetType.get(action.getTargetType());
              // PAGE targets open inside whichever host supports it. Other targets go first to the
              // deep-link handler, and if it declines, the URI runs as a tag-based action on the
              // root view.
              if (targetType == TargetType.PAGE) {
                FragmentActivity activity = getActivity();
                if (activity instanceof NavigationDrawerActivity) {
                  ((NavigationDrawerActivity) activity).openPage(uri,
                      content.getContentTitle());
                } else if (activity instanceof GridPageActivity) {
                  ((GridPageActivity) activity).openPage(uri, content.getContentTitle());
                }
              } else if (!deepLinksUseCase.openDeepLink(getActivity(), uri)) {
                container.setTag(uri);
                WidgetUtil.executeActionFromTag(container);
              }
            }
          }
        }
        break;
      case UNKNOWN: {
        Timber.w("Unknown content subtype: " + subType);
      }
      break;
      default:
        break;
    }
  }

  private void startBundleDetail(TrayContent content) {
    Intent intent = new Intent(getContext(), BundleDetailActivity.class);
    // The whole tray item is passed as a parcelable extra.
    intent.putExtra("CONTENT_PARCELABLE", content);
    getActivity().startActivity(intent);
  }

  private void clickOnCompoundButton(CompoundButton button, int position, int id) {
  }

  /**
   * Current programs with a reminder flag. Programs are matched by title, and the first match
   * wins.
   */
  class ProgramsList extends ArrayList<PairVanilla<Program, Boolean>> {

    public void add(Program program, Boolean isReminder) {
      add(PairVanilla.create(program, isReminder));
    }

    /**
     * This overload takes a String, so a call with a title uses the title match instead of
     * ArrayList's equals lookup.
     */
    public int indexOf(String title) {
      for (int i = 0; i < size(); i++) {
        PairVanilla<Program, Boolean> pair = get(i);
        if (pair.first.getTitle()
            .equals(title)) {
          return i;
        }
      }
      return -1;
    }

    /**
     * Sets the reminder on the first program with that title and returns its index, or -1 if none
     * matches.
     */
    public int setReminder(String title) {
      int programIndex = indexOf(title);
      if (programIndex >= 0) {
        get(programIndex).first.setReminder(true);
        Log.d("OnNowFragment",
            "setReminder: programIndex = " + programIndex + " isReminder = true program = " +
                get(programIndex).first);
      }
      return programIndex;
    }
  }
}
