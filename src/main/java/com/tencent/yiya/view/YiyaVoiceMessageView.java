/*
 * Shows the recognised text of a voice query as a bubble the user can tap to edit and resend. A
 * tap stops the manager, hides the text and shows an input panel inflated lazily from a ViewStub.
 * Cancel and send hide the soft keyboard first; 400 ms later the main-thread handler either
 * restores the text or stores the edited text and runs searchVoice. searchVoice removes the
 * bubbles below this one, cancels pending work, then shows a network error bubble or uploads the
 * text. bind must run before any click, since every handler uses the manager.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.NetworkTypeUtil;
import com.tencent.yiya.manager.YiyaManager;

public class YiyaVoiceMessageView
extends FrameLayout
implements Handler.Callback, TextWatcher, View.OnClickListener, TextView.OnEditorActionListener
{
  private View cancelButton;
  private PendingRequest pendingRequest;
  private EditText inputEdit;
  private View inputPanel;
  /**
   * The text shown in the bubble. After a send it holds the EditText's Editable, which is why
   * getMessage converts it with toString.
   */
  private CharSequence message;
  private Handler messageHandler;
  private TextView messageText;
  private YiyaManager manager;
  /**
   * A non-zero state shows the bubble as selected.
   */
  private int state;
  private TextView sendButton;

  public YiyaVoiceMessageView(Context paramContext)
  {
    super(paramContext);
  }

  public YiyaVoiceMessageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public YiyaVoiceMessageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  protected void onFinishInflate()
  {
    super.onFinishInflate();
    this.messageText = ((TextView)findViewById(IdRes.voice_message_text));
    this.messageText.setOnClickListener(this);
    // The handler runs on the main looper with this view as its callback. The delayed messages 0
    // (send) and 1 (cancel) are therefore handled in handleMessage on the UI thread.
    this.messageHandler = new Handler(Looper.getMainLooper(), this);
  }

  public void onClick(View view)
  {
    int id = view.getId();

    if (id == IdRes.voice_message_text)
    {
      // start editting
      this.manager.requestStop();
      this.manager.getBubbleManager().dismissAllMenus();
      this.messageText.setVisibility(View.GONE);
      showInputPanel();
      this.inputEdit.setText(this.message);
      // If the bubble still shows the placeholder text, it is fully selected so that typing
      // replaces it.
      if (this.manager.context.getResources().getString(StringRes.voice_message_placeholder).equals(this.message))
      {
        this.inputEdit.selectAll();
      }
      // "input_method" is the service name that Context.INPUT_METHOD_SERVICE stands for.
      InputMethodManager localInputMethodManager = (InputMethodManager)this.manager.context.getSystemService("input_method");
      localInputMethodManager.showSoftInput(this.inputEdit, 0);
      this.manager.getStatisticsManager().recordEvent(32);
    }
    else
    {
      if (id == IdRes.voice_message_cancel)
      {
        // cancel editting
        hideSoftInput();
        // The delay lets the keyboard go down before message 1 swaps the panel back to the text.
        this.messageHandler.sendEmptyMessageDelayed(1, 400L);
      }
      else if (id == IdRes.voice_message_send && !TextUtils.isEmpty(this.inputEdit.getText()))
      {
        this.manager.getSpeechController().stopPlayback();
        hideSoftInput();
        this.messageHandler.sendEmptyMessageDelayed(0, 400L);
        this.manager.getStatisticsManager().recordEvent(33);
      }
    }
  }

  /**
   * Removes every child after this view in the speak container. Example: this view at index 2 of 5
   * children gives j = 4 and k = 2, so removeViews(3, 2) drops the last two. Nothing happens if
   * this view is not in the container or is already last.
   */
  private void removeFollowingViews()
  {
    ViewGroup viewgroup;
    int i;
    int j;
    viewgroup = this.manager.getSpeakContainer();
    i = viewgroup.indexOfChild(this);
    if (i == -1)
    {
      return;
    }
    j = viewgroup.getChildCount();
    --j;
    if (i >= j)
      return;
    int k = j - i;
    viewgroup.removeViews(i + 1, k);
  }

  private void searchVoice(String paramString)
  {
    removeFollowingViews();

    // The pending request and the outstanding WUP requests are cancelled before the new query is
    // made.
    if (this.pendingRequest != null)
    {
      this.pendingRequest.cancelData();
    }
    Context context = this.manager.context;

    this.manager.getWupManager().cancelRequests();
    // Without a network the text is not sent; a bubble with the network error title and message is
    // added instead.
    if (!NetworkTypeUtil.isNetworkAvailable(context))
    {
      Resources resources = context.getResources();
      String str1 = resources.getString(StringRes.network_error_title);
      String str2 = resources.getString(StringRes.network_error_message);
      this.manager.getBubbleManager().addSpeakView(str1, str2);
    }
    else
    {
      this.manager.cancelSpeech();
      com.qq.a.a.WupPacket request = YiyaRequestFactory.buildMsgUpload(paramString, manager.getCurrentSession(), 10000, 0);
      manager.sendRequest(3, request);
    }
  }

  /**
   * Stores the manager and the original message, applies the selection state, wires the long-click
   * listener and shows the text. Must run before the bubble is clicked.
   */
  public final void bind(YiyaManager manager, String message, int state, View.OnLongClickListener l)
  {
    this.manager = manager;
    this.message = message;
    this.state = state;
    this.messageText.setOnLongClickListener(l);
    updateText(message);
  }

  private void showInputPanel()
  {
    // findViewById finds the stub only until its first inflate replaces it. The panel's views are
    // therefore looked up and wired once, and later calls only make the panel visible again.
    ViewStub localViewStub = (ViewStub)findViewById(IdRes.voice_message_input_stub);
    if (localViewStub != null)
    {
      View localView = localViewStub.inflate();
      this.inputPanel = localView.findViewById(IdRes.voice_message_input_panel);
      this.cancelButton = localView.findViewById(IdRes.voice_message_cancel);
      this.cancelButton.setOnClickListener(this);
      this.sendButton = ((TextView)localView.findViewById(IdRes.voice_message_send));
      this.sendButton.setOnClickListener(this);
      this.inputEdit = ((EditText)localView.findViewById(IdRes.voice_message_input));
      this.inputEdit.setOnEditorActionListener(this);
      this.inputEdit.addTextChangedListener(this);
    }
    this.inputPanel.setVisibility(View.VISIBLE);
  }

  private void hideSoftInput()
  {
    ((InputMethodManager)this.manager.context.getSystemService("input_method")).hideSoftInputFromWindow(this.inputEdit.getWindowToken(), 0);
  }

  private void updateText(CharSequence text)
  {
    setSelected(this.state != 0);
    this.messageText.setText(text);
  }

  /**
   * Returns the bubble to its stored message and makes it inert. Taps on the text no longer open
   * the editor, and an open input panel is hidden.
   */
  public final void reset()
  {
    this.messageText.setText(this.message);
    setEnabled(false);
    setClickable(false);
    this.messageText.setOnClickListener(null);
    this.messageText.setVisibility(View.VISIBLE);
    if (this.inputPanel != null)
      this.inputPanel.setVisibility(View.GONE);
  }

  public final String getMessage()
  {
    return this.message == null ? null : this.message.toString();
  }

  /**
   * Message 1 (cancel) only swaps the panel back to the text. Message 0 (send) first adopts the
   * input as the new message and then swaps and searches. Every message is reported as handled.
   */
  public boolean handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      messageText.setVisibility(View.VISIBLE);
      inputPanel.setVisibility(View.GONE);
      break;
    case 0:
      this.message = inputEdit.getText();
      updateText(this.message);
      this.messageText.setVisibility(View.VISIBLE);
      this.inputPanel.setVisibility(View.GONE);
      searchVoice(this.message.toString());
      break;
    default:
    }
    return true;
  }

  public final int getState()
  {
    return state;
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  public void afterTextChanged(Editable s)
  {
    // The send button exists only after showInputPanel has inflated the stub.
    if (sendButton == null)
    {
      return;
    }
    // Empty input disables send and applies the disabled colour list; any text enables it.
    boolean enable = s.length() > 0;
    sendButton.setEnabled(enable);
    sendButton.setTextColor(getResources().getColorStateList(enable ? ColorRes.send_button_enabled : ColorRes.send_button_disabled));
  }

  public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
  {
    // Action ids 0 and 6 (EditorInfo's unspecified and done actions) with non-empty text behave
    // like the send button. Any other case returns false and leaves the event to default handling.
    switch (actionId)
    {
    case 0:
    case 6:
      if (!TextUtils.isEmpty(this.inputEdit.getText()))
      {
        this.manager.getSpeechController().stopPlayback();
        hideSoftInput();
        this.messageHandler.sendEmptyMessageDelayed(0, 400L);
        this.manager.getStatisticsManager().recordEvent(33);
        return true;
      }
    }
    return false;
  }

  public final void setPendingRequest(PendingRequest paramPendingRequest)
  {
    this.pendingRequest = paramPendingRequest;
  }
}
