/*
 * Music panel that shows the playing track, the play state, the progress bars and an optional
 * popup list of playlist items. Player events arrive as numbered messages on a Handler bound to
 * the main looper. handleMessage turns each one into view updates, such as showing the panel,
 * toggling the title and item scrolling, setting progress or opening the popup. Calls that may
 * come from other threads either send such messages or, for hide and dismiss, post a runnable when
 * not on the thread that built the view. The popup is inflated into the manager's main view on
 * demand and torn down by removePopup.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.ResAnim;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.StyleRes;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.music.Playlist;
import com.tencent.yiya.scene.BaseSceneHandler;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

/**
 * Music playing view.
 */
public class YiyaMusicView extends RelativeLayout implements Handler.Callback, View.OnClickListener,
  AdapterView.OnItemClickListener {
  private static final String TAG = "YiyaMusicView";
  private ImageView playPauseButton;
  private ImageView closeButton;
  TextView titleText;
  private ProgressBar progressBar;
  private View moreView;
  private ViewGroup popupView;
  private ListView popupList;
  private TextView popupHintText;
  private ImageView dismissButton;

  private Handler handler;
  YiyaManager manager;
  boolean playing;

  ArrayList items;  // data for popup list
  int selectedIndex = 0;  // selected index for popup list
  int itemWidth;

  /**
   * Row currently marked as selected in the popup; its scroll animation follows the play state.
   */
  YiyaMusicItemView selectedItem;

  /**
   * Posted at most once at a time through scheduleUpdate; cancelUpdate resets its tick counter.
   */
  private LoadingTextTask updateRunnable = new LoadingTextTask(this);

  private String currentTitle = "";

  MusicListener musicListener;

  private Animation showAnimation = null;
  private Animation hideAnimation = null;
  private boolean updateScheduled = false;

  /**
   * Thread that constructed the view; hide and dismiss compare against it to choose between
   * running now and posting.
   */
  private final Thread uiThread;

  public YiyaMusicView(Context context, AttributeSet attr) {
    super(context, attr);
    showAnimation = AnimationUtils.loadAnimation(context, ResAnim.music_show);
    hideAnimation = AnimationUtils.loadAnimation(context, ResAnim.music_hide);
    // Bound to the main looper whatever the calling thread, so every numbered message is handled
    // there; getHandler is overridden to return it.
    handler = new Handler(Looper.getMainLooper(), this);
    uiThread = Thread.currentThread();
  }

  public final void setManager(YiyaManager manager) {
    this.manager = manager;
  }

  @Override
  public Handler getHandler() {
    return handler;
  }

  private long lastClickTime = 0;

  private boolean isDoubleClick() {
    // A click counts as double when it comes within 500 ms of the previous one, so clicks at t and
    // t + 300 make the second one double. The time is updated on every call, so a steady run of
    // fast clicks keeps counting as double.
    boolean dbClick = lastClickTime != 0 && (System.currentTimeMillis() - lastClickTime < 500);
    lastClickTime = System.currentTimeMillis();
    return dbClick;
  }

  private void setTitleAndArtist(final String title, final String artist) {
    // Any pending loading-text update is cancelled first so it cannot overwrite the new title; the
    // title is saved for message 11.
    cancelUpdate();
    currentTitle = title;
    titleText.setText(title.concat(" ").concat(artist));
  }

  public final void setItems(ArrayList music) {
    items = music;
  }

  public final void setSelectedIndex(int selectedIdx) {
    selectedIndex = selectedIdx;
    // Message 7 refreshes the popup list and scrolls it to the new index on the main thread.
    getHandler().sendEmptyMessage(7);
  }

  private final Runnable hideRunnable = new MusicPlayTask(this);

  public final void hide() {
    // Off the constructing thread the runnable is posted; on it, any pending posted copy is
    // removed before the runnable runs directly, so it does not run twice.
    if (Thread.currentThread() != uiThread) {
      getHandler().post(hideRunnable);
    } else {
      getHandler().removeCallbacks(hideRunnable);
      hideRunnable.run();
    }
  }

  private final Runnable dismissRunnable = new MusicHideTask(this);

  public final void dismiss() {
    if (Thread.currentThread() != uiThread) {
      getHandler().post(dismissRunnable);
    } else {
      getHandler().removeCallbacks(dismissRunnable);
      dismissRunnable.run();
    }
  }

  /**
   * Item scrolling starts only when play and anim are both true, but it always stops when play is
   * false; the title scrolls horizontally only while playing.
   */
  void updatePlayState(boolean play, boolean anim) {
    playing = play;
    if (playing) {
      if (anim) {
        startItemScroll();
      }
      titleText.setHorizontallyScrolling(true);
      closeButton.setImageResource(DrawableRes.music_pause);
    } else {
      stopItemScroll();
      titleText.setHorizontallyScrolling(false);
      closeButton.setImageResource(DrawableRes.music_play);
    }
  }

  void setPlayButtonEnabled(boolean enabled) {
    closeButton.setEnabled(enabled);
  }

  final void resetProgress() {
    progressBar.setProgress(0);
    progressBar.setSecondaryProgress(0);
  }

  public final void startItemScroll() {
    if (playing && selectedItem != null) {
      selectedItem.startScrolling();
    }
  }

  public final void stopItemScroll() {
    if (selectedItem != null) {
      selectedItem.stopScrolling();
    }
  }

  /**
   * The flag keeps updateRunnable from being posted more than once until cancelUpdate clears it.
   */
  private void scheduleUpdate() {
    if (!updateScheduled) {
      updateScheduled = true;
      post(updateRunnable);
    }
  }

  private void cancelUpdate() {
    updateScheduled = false;
    removeCallbacks(updateRunnable);
    updateRunnable.tick = 0;
  }

  public final boolean isPlaying() {
    return playing;
  }

  public final void setMusicListener(MusicListener lis) {
    musicListener = lis;
  }

  @Override public boolean handleMessage(Message msg) {
    switch (msg.what) {
      // Buffering shows the panel with its animation if it is hidden, starts the loading-text
      // update, disables the play button and marks the state as playing without item animation.
      case 0: // buffering
        if (getVisibility() != VISIBLE) {
          setVisibility(View.VISIBLE);
          startShowAnimation();
        }
        scheduleUpdate();
        setPlayButtonEnabled(false);
        updatePlayState(true, false);
        resetProgress();
        break;
      case 1: // playing
        updatePlayState(true, true);
        setPlayButtonEnabled(true);
        if (manager.getMusicPlayer() != null) {
          manager.getMusicPlayer().resetErrorFlag();
        }
        // Messages 1 and 2 must carry a String array with the title at index 0 and the second text
        // at index 1.
        String[] titleAndAlbum = (String[]) msg.obj;
        setTitleAndArtist(titleAndAlbum[0], titleAndAlbum[1]);
        break;
      case 2: // paused
        updatePlayState(false, true);
        setPlayButtonEnabled(true);
        String[] titleAndAlbum1 = (String[]) msg.obj;
        setTitleAndArtist(titleAndAlbum1[0], titleAndAlbum1[1]);
        manager.resetInput();
        break;
      case 3: // stopped
        updatePlayState(false, false);
        setPlayButtonEnabled(true);
        resetProgress();
        // Uses the stopped title with an empty second part, so the shown text ends in a trailing
        // space.
        setTitleAndArtist(manager.context.getResources().getString(StringRes.music_stopped_title), "");
        break;
      case 4: // buffering failed
        String failStr = manager.context.getResources().getString(StringRes.music_buffer_failed);
        Toast toast = Toast.makeText(manager.context, failStr, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
        break;

      case 5: // playback progress
        progressBar.setProgress(msg.arg1);
        break;
      case 6: // secondary progress
        progressBar.setSecondaryProgress(msg.arg1);
        break;

      case 7: // refresh popup list
        if (popupList != null) {
          // The popup may not exist; removePopup nulls popupList, and this message then does
          // nothing.
          popupList.invalidateViews();
          popupList.setSelection(selectedIndex);
        }
        break;
      case 8: // show popup list
        showPopup(this);
        break;
      case 9: // remove popup list
        removePopup();
        break;
      case 10:
        resetProgress();
        break;
      case 11:
        // Sets the saved title again with a dashed second part; this also cancels any pending
        // loading update.
        setTitleAndArtist(currentTitle, "---");
        break;

      default:
        QRomLog.e(TAG, "unhandled message in YiyaMusicView");
        break;
    }
    // Returning false means the Handler's own handleMessage is also called.
    return false;
  }

  private void startShowAnimation() {
    // Cancelling and clearing first makes the animation restart from the beginning even if an
    // earlier run is still going.
    showAnimation.cancel();
    clearAnimation();
    startAnimation(showAnimation);
  }

  final void hideWithAnimation() {
    stopItemScroll();
    hideAnimation.cancel();
    clearAnimation();
    startAnimation(hideAnimation);
    setVisibility(View.GONE);
    QRomLog.d(TAG, "hideAnimation in music view");
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    playPauseButton = (ImageView) findViewById(IdRes.music_play_pause);
    playPauseButton.setOnClickListener(this);
    closeButton = (ImageView) findViewById(IdRes.music_close);
    closeButton.setOnClickListener(this);
    dismissButton = (ImageView) findViewById(IdRes.music_dismiss);
    dismissButton.setOnClickListener(this);
    moreView = findViewById(IdRes.music_more);
    moreView.setOnClickListener(this);
    titleText = (TextView) findViewById(IdRes.music_title);
    progressBar = (ProgressBar) findViewById(IdRes.music_progress);
    // Read from the item height dimension; showPopup uses it as the height of each popup row.
    itemWidth = AppContextHolder.getInstance().getContext().getResources().getDimensionPixelSize(DimenRes.music_item_height);

    setOnClickListener(this);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopItemScroll();
    cancelUpdate();
  }

  public final void refreshTitle() {
    getHandler().sendEmptyMessage(11);
  }

  @Override public void onClick(View v) {
    // All clicks are ignored while the manager reports a button as active.
    if (!manager.isButtonActive()) {
      int id = v.getId();
      if (id == IdRes.music_play_pause) {
        // Double clicks are dropped; a single click resets the listener's input and records
        // statistics event 83.
        if (!isDoubleClick() && musicListener != null) {
          musicListener.resetInput();
          manager.getStatisticsManager().recordEvent(83);
        }
      } else if (id == IdRes.music_close) {
        // The close button runs hideRunnable, and the dismiss button runs dismissRunnable,
        // directly on the click thread.
        hideRunnable.run();
      } else if (id == IdRes.music_dismiss) {
        QRomLog.d(TAG, "dimiss button clicked in music view");
        dismissRunnable.run();
      } else if (id == IdRes.music_more) {
        // Works as a toggle: it opens the popup when none exists and otherwise removes it.
        if (popupView == null) {
          showPopup(this);
        } else {
          removePopup();
        }
      }
    }
  }

  /**
   * Tells the listener which position to play, then moves the selected mark and the scroll
   * animation from the old row to the clicked one.
   */
  @Override public void onItemClick(AdapterView parent, View view, int position, long id) {
    if (musicListener != null) {
      musicListener.playAt(position);
    }
    if (selectedItem != null) {
      selectedItem.deselect();
    }
    // Assumes every row view of the popup list is a YiyaMusicItemView.
    YiyaMusicItemView item = (YiyaMusicItemView) view;
    item.select();
    selectedItem = item;
  }

  /**
   * Builds the popup only once, until removePopup clears it; later calls just refresh the adapter,
   * the hint and the selection.
   */
  private void showPopup(View textView) {
    Resources res = AppContextHolder.getInstance().getContext().getResources();

    // create popup list
    if (popupView == null) {
      // create popup view
      popupView = (ViewGroup) View.inflate(AppContextHolder.getInstance().getContext(), LayoutRes.music_popup, null);
      int listWidth = textView.getWidth();
      // max 4 items
      int itemCount = items != null ? Math.min(4, items.size()) : 1;

      int hintHeight = res.getDimensionPixelSize(DimenRes.music_popup_hint_height);
      int paddingV = res.getDimensionPixelSize(DimenRes.music_popup_padding);
      int maxHeight = hintHeight + itemCount * itemWidth + paddingV;

      // add to main view
      RelativeLayout mainView = manager.getMainView();
      RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(listWidth, maxHeight);
      // Placed in the manager's main view below the music panel, as wide as the view passed in.
      params.addRule(RelativeLayout.BELOW, IdRes.music_panel);
      mainView.addView(popupView, params);

      popupList = (ListView) popupView.findViewById(IdRes.music_popup_list);
      popupList.setOnItemClickListener(this);
      BaseAdapter adapter = new MusicListAdapter(this);

      popupList.setAdapter(adapter);

      popupHintText = (TextView) popupView.findViewById(IdRes.music_popup_hint);
    }
    ((BaseAdapter) popupList.getAdapter()).notifyDataSetChanged();
    // The hint depends on the first playlist's type: type 0 gets the plain hint, and any other
    // type gets a prefix followed by a highlighted suffix.
    if (popupHintText != null && items != null && items.size() > 0) {
      Playlist list = (Playlist) items.get(0);
      if (list.type == 0) {
        popupHintText.setText(res.getText(StringRes.music_popup_hint_plain));
      } else {
        CharSequence localStr = res.getText(StringRes.music_popup_hint_prefix);
        SpannableStringBuilder ssb = new SpannableStringBuilder(localStr);
        // The highlight span covers only the appended suffix, from the prefix length to the end.
        int start = ssb.length();
        ssb.append(res.getString(StringRes.music_popup_hint_suffix));
        ssb.setSpan(new TextAppearanceSpan(AppContextHolder.getInstance().getContext(), StyleRes.music_popup_hint_highlight),
          start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        popupHintText.setText(ssb);
      }
    }

    popupList.setSelection(selectedIndex);
    // Asks the main view to lay out again so the newly added or changed popup is shown.
    manager.getMainView().requestLayout();
  }

  final void removePopup() {
    // Clearing both references lets the next showPopup rebuild the popup, and message 7 does
    // nothing in the meantime.
    BaseSceneHandler.removeViewFromParent(popupView);
    popupView = null;
    popupList = null;
  }
}
