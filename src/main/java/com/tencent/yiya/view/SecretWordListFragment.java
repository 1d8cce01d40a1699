/*
 * Shows the user's secret-word pairs in a list and keeps that list in step with a remote service
 * over WUP. onCreate reads the session id and records from WupEventDispatcher and, only when the
 * id passes StringHelper.isHexId32, creates a YiyaWupManager and uploads the records. onCreateView
 * sends a query and builds the list. Every result comes back through onResponse or onError with
 * this fragment as the callback; the result is decoded in dispatchRsp and handleSecretWordRsp,
 * which change secretWords and then post to the handler. Handler message 0 shows the loading
 * dialog, 1 refreshes the list and 2 shows a toast whose string resource is in arg1. selectedIndex
 * is shared by the click handlers, the editor callbacks and the delete response, and each of these
 * sets it back to -1 once it is used.
 */
package com.tencent.yiya.view;

import TIRI.SecretWordPair;
import TIRI.SecretWordRsp;
import TIRI.YiyaRsp;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qlauncher.home.ReservedStateHeightActivity;
import com.tencent.tms.qube.util2.ScreenUtil;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.MapDialog;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.YiyaLoadingDialog;
import com.tencent.yiya.data.WupEventDispatcher;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.WupCallback;
import com.tencent.yiya.manager.YiyaWupManager;
import com.tencent.yiya.utils.StringHelper;
import com.tencent.yiya.utils.YiyaFileUtil;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public final class SecretWordListFragment extends YiyaBaseFragment implements Handler.Callback,
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        WupCallback, SecretWordCallback
{
    /**
     * Package-private. ensureImageSpan creates it once, from the span icon drawn at its intrinsic
     * size.
     */
    ImageSpan imageSpan;
    private View emptyView;
    private ListView listView;
    private Handler handler;
    private YiyaWupManager wupManager;
    /**
     * Package-private. The icon typeface is loaded in onCreateView.
     */
    Typeface wordTypeface;
    /**
     * The session id from WupEventDispatcher. It is sent as the key of the list query, and its
     * format decides wupEnabled.
     */
    String wordKey = null;
    /**
     * A raw list of SecretWordPair. It stays null until a successful query response or the first
     * local add. A query response replaces the whole list, while delete responses and edits change
     * it in place.
     */
    List secretWords;
    /**
     * The list position picked by a click or long click, or -1 for none. The delete response and
     * onEditFinished use it to find which entry to change.
     */
    int selectedIndex = -1;
    /**
     * False when the session id fails isHexId32. In that case wupManager stays null and
     * sendWupRequest sends nothing.
     */
    private boolean wupEnabled = false;
    /**
     * A single confirm listener that is reused. createResultDialog rebinds its dialog and pair on
     * every long click.
     */
    private SecretWordSelectListener longClickDialog;
    private YiyaLoadingDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initSecretWords();
        // The handler runs handleMessage on the looper of the thread that calls onCreate. All list
        // and toast work is posted through it.
        handler = new Handler(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = AppContextHolder.getInstance().getContext();
        // The query is sent before the layout is built. Its loading dialog only appears 300 ms
        // later, as message 0.
        sendWupRequest(YiyaRequestFactory.buildSecretWordQuery(wordKey));

        View content = View.inflate(context, LayoutRes.secret_word_list_layout, null);
        // The top padding is set to the status bar height, so the title row starts below the
        // status bar.
        content.setPadding(content.getPaddingLeft(), ScreenUtil.getInstance(context).getStatusBarHeight(),
                content.getPaddingRight(), content.getPaddingBottom());
        ((TextView) content.findViewById(IdRes.title_text)).setText(StringRes.secret_word_list_title);

        listView = (ListView) content.findViewById(IdRes.secret_word_list);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        content.findViewById(IdRes.back_button).setOnClickListener(this);
        content.findViewById(IdRes.add_button).setOnClickListener(this);

        emptyView = content.findViewById(IdRes.empty_view);

        ensureImageSpan();
        wordTypeface = YiyaFileUtil.loadIconTypeface(context);

        setRootView(content);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // wupManager exists only when wupEnabled was true in initSecretWords, so it needs this
        // null check.
        if (wupManager != null)
            wupManager.release();

        // This also removes a loading-dialog message that is still pending, so the dialog cannot
        // open after the fragment is gone.
        dismissLoadingDialog();
    }

    private void initSecretWords() {
        WupEventDispatcher dispatcher = WupEventDispatcher.getInstance();
        wordKey = dispatcher.getSessionId();
        // Records are only uploaded when the session id is valid. The upload passes this fragment
        // as the callback, so its results also arrive in onResponse and onError.
        List list = dispatcher.getRecords(6);

        wupEnabled = StringHelper.isHexId32(wordKey);
        if (wupEnabled) {
            wupManager = new YiyaWupManager();
            wupManager.uploadRecords(list, wordKey, AppContextHolder.getInstance().getContext(), this);
        }
    }

    private void dispatchRsp(final YiyaRsp rsp) {
        // scene 25 is the secret word scene, operation 65 its only handled command
        if (rsp.iScene == 25) {
            // Responses from any other scene fall through without a log.
            final int oper = rsp.iOpCMD;

            if (65 == oper)
                handleSecretWordRsp(rsp);
            else
                QRomLog.w(this.getClass().getSimpleName(), "unhandled cmd in _TIRI_SCENE_SECRETWORD");
        }
    }

    /**
     * Decodes vcRes into a SecretWordRsp, and does nothing if decoding fails. From how it is
     * handled, iOperCmd 3 is a delete result and 4 a list result, with iSubCmd 0 as success.
     * Example: selectedIndex 2 and a list of 5 gives a list of 4, a refresh and a toast. Any other
     * iOperCmd is ignored.
     */
    private void handleSecretWordRsp(YiyaRsp rsp) {
        SecretWordRsp stRsp = new SecretWordRsp();
        if (YiyaRequestFactory.decodeResponse(stRsp, rsp.vcRes)) {
            QRomLog.d(this.getClass().getSimpleName(), String.valueOf(stRsp));

            switch (stRsp.iOperCmd) {
                case 3:
                    if (stRsp.iSubCmd == 0) {
                        // The selected position is checked against the current size, so a list
                        // replaced since the long click cannot cause an out-of-range remove.
                        if (selectedIndex >= 0 && secretWords != null) {
                            final int length = secretWords.size();
                            if (selectedIndex < length) {
                                secretWords.remove(selectedIndex);
                                handler.obtainMessage(1).sendToTarget();
                                handler.obtainMessage(2, StringRes.secret_word_delete_toast, 0).sendToTarget();
                            }
                        }
                    } else {
                        // A non-zero iSubCmd leaves the list untouched but shows the same toast
                        // resource.
                        handler.obtainMessage(2, StringRes.secret_word_delete_toast, 0).sendToTarget();
                    }

                    // The selection is cleared after every delete result, whatever its outcome.
                    selectedIndex = -1;
                    break;
                case 4:
                    if (stRsp.iSubCmd == 0)
                        this.secretWords = stRsp.vecSecretWord;
                    // A refresh is posted even when the query failed, so the old list, or the
                    // empty view, stays on screen.
                    handler.obtainMessage(1).sendToTarget();
                    break;
            }
        }
    }

    private void dismissLoadingDialog() {
        // Removing message 0 cancels a dialog that sendWupRequest scheduled and that has not
        // appeared yet. For example, a reply after 120 ms means the dialog never shows.
        handler.removeMessages(0);
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    @Override
    public final void onResponse(final byte[] buffer, final int resultType) {
        com.qq.a.a.WupPacket request = YiyaWupManager.decodePacket(buffer);

        // The dialog is closed before the packet is checked, so it goes away even for null or
        // unhandled packets.
        dismissLoadingDialog();

        if (request != null) {
            switch (resultType) {
                // Only result types 1 and 2 are handled, and only packets whose request id is
                // above 0. Everything else is dropped.
                case 1:
                case 2:
                    if (request.getRequestId() > 0) {
                        YiyaRsp rsp = (YiyaRsp) request.get("stRsp");
                        if (rsp != null)
                            dispatchRsp(rsp);
                        else
                            QRomLog.w(this.getClass().getSimpleName(), "response is null in _TIRI_SCENE_SECRETWORD");
                    }
                    break;
            }
        }
    }

    @Override
    public final void onError(final int resultType, final int errorCode) {
        dismissLoadingDialog();
        // A failed request only shows the network-error toast. The list and selectedIndex are left
        // as they were.
        handler.obtainMessage(2, StringRes.network_error, 0).sendToTarget();
    }

    @Override
    public final boolean handleMessage(Message msg) {
        Context context = AppContextHolder.getInstance().getContext();
        // Returning false with no context hands the message on to Handler's own handleMessage.
        if (context == null) return false;

        switch (msg.what) {
            case 0:
                if (loadingDialog == null) {
                    loadingDialog = new YiyaLoadingDialog(context);
                }

                loadingDialog.show();
                break;
            case 2:
                Toast.makeText(context, msg.arg1, Toast.LENGTH_LONG).show();
                break;
            case 1:
                refreshList();
                break;
        }
        return true;
    }

    /**
     * The adapter is created the first time the list has items, and later refreshes only notify
     * it. With a null or empty list, emptyView is attached and the list view is hidden.
     */
    private void refreshList() {
        if (secretWords != null && secretWords.size() > 0) {
            SecretWordListAdapter adapter = (SecretWordListAdapter) listView.getAdapter();
            if (adapter == null) {
                final SecretWordListAdapter listAdapter = new SecretWordListAdapter(this);
                listView.setAdapter(listAdapter);
            } else {
                QRomLog.d("1111", "update");
                adapter.notifyDataSetChanged();
            }

            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setEmptyView(emptyView);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null) return false;

        // A null pair means the position has no entry. Returning false then does not consume the
        // long click.
        SecretWordPair kw = getSecretWordPair(position);
        if (kw != null) {
            // The position is remembered before the dialog opens. A later delete response then
            // removes exactly this entry.
            selectedIndex = position;

            final MapDialog dialog = MapDialog.create(AppContextHolder.getInstance().getActivity(), 133);
            dialog.setTitleRes(StringRes.secret_word_delete_title);
            dialog.setMessage(this.getString(StringRes.secret_word_delete_message, kw.sSecretWord));
            dialog.addButtons(StringRes.dialog_confirm, new int[]{android.R.string.cancel});
            // Confirm uses the shared SecretWordSelectListener with this dialog and pair. Cancel
            // only dismisses the dialog through DismissClickListener.
            dialog.setOnClickListeners(createResultDialog(dialog, kw),
                    new View.OnClickListener[]{new DismissClickListener(this, dialog)}).show();

            // Returning true consumes the long click, so onItemClick does not also fire.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Activity activity = AppContextHolder.getInstance().getActivity();
        if (activity == null) return;

        SecretWordPair secretWordPair = getSecretWordPair(position);
        if (secretWordPair != null) {
            // onEditFinished uses this index to overwrite the entry in place when the editor
            // returns in mode 1.
            selectedIndex = position;
            openSecretWordEditor(secretWordPair.sSecretWord, secretWordPair.sRealWord, 1);
        }
    }

    /**
     * Returns null for a null list or a position outside 0..size-1. For example, with size 3,
     * position 3 gives null.
     */
    SecretWordPair getSecretWordPair(final int position) {
        final int length;
        if (this.secretWords != null && position >= 0 && position < (length = this.secretWords.size()))
            return (SecretWordPair) this.secretWords.get(position);
        return null;
    }

    private SecretWordSelectListener createResultDialog(final MapDialog dialog, final SecretWordPair kw) {
        // Only one listener exists. Its dialog and pair fields always hold the most recent long
        // click.
        if (this.longClickDialog == null)
            this.longClickDialog = new SecretWordSelectListener(this);
        this.longClickDialog.dialog = dialog;
        this.longClickDialog.pair = kw;
        return this.longClickDialog;
    }

    /**
     * Package-private. When enabled, it schedules the loading dialog 300 ms ahead and returns what
     * YiyaWupManager.send returns. When disabled, it returns -1 and schedules nothing.
     */
    int sendWupRequest(final com.qq.a.a.WupPacket request) {
        if (this.wupEnabled) {
            this.handler.sendEmptyMessageDelayed(0, 300L);
            return this.wupManager.send(2, request, 0L);
        }
        return -1;
    }

    @Override
    public final void onClick(View v) {
        Activity activity = AppContextHolder.getInstance().getActivity();
        if (activity != null) {
            final int id = v.getId();
            // The add button opens the editor in mode 0 with no words. Nothing happens when there
            // is no activity.
            if (id == IdRes.add_button)
                openSecretWordEditor(null, null, 0);
            else if (id == IdRes.back_button)
                activity.onBackPressed();
        }
    }

    private void ensureImageSpan() {
        if (imageSpan == null) {
            final Resources resources = AppContextHolder.getInstance().getContext().getResources();
            final Drawable drawable = resources.getDrawable(DrawableRes.secret_word_span_icon);
            // An ImageSpan draws its drawable within the drawable's bounds, so they are set to the
            // intrinsic size. The second argument, 0, is ImageSpan.ALIGN_BOTTOM.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            this.imageSpan = new ImageSpan(drawable, 0);
        }
    }

    @Override
    public final void onEditCanceled() {
        selectedIndex = -1;
    }

    @Override
    public final void onEditFinished(final String secretWord, final String realWord, final int operType) {
        // Mode 0 appends a new pair, creating the list if it is null. Mode 1 overwrites the
        // selected pair if the index is still valid. Both only change local state and redraw;
        // nothing is sent from here.
        switch (operType) {
            case 0:
                this.ensureImageSpan();
                final SecretWordPair kw = new SecretWordPair(secretWord, realWord);
                if (this.secretWords == null)
                    this.secretWords = new ArrayList(1);
                this.secretWords.add(kw);
                this.refreshList();
                break;
            case 1:
                if (this.selectedIndex >= 0 && this.secretWords != null) {
                    final int length = this.secretWords.size();
                    if (length > 0 && this.selectedIndex < length) {
                        final SecretWordPair kw2 = (SecretWordPair) this.secretWords.get(this.selectedIndex);
                        kw2.sSecretWord = secretWord;
                        kw2.sRealWord = realWord;
                        this.refreshList();
                    }
                    break;
                }
                break;
        }
        // The selection is cleared for every mode, including unknown ones.
        this.selectedIndex = -1;
    }

    /**
     * The words and the mode go into the editor's Bundle, and this fragment is set as the result
     * callback. The editor is only shown when the activity is a ReservedStateHeightActivity;
     * otherwise it is created and dropped.
     */
    private void openSecretWordEditor(String secretWord, String realWord, int oper) {
        Activity activity = AppContextHolder.getInstance().getActivity();
        if (activity == null) return;

        Bundle data = new Bundle();
        data.putString("secret_word_key", secretWord);
        data.putString("real_word_key", realWord);
        data.putInt("oper_type_key", oper);

        YiyaSecretWordFragment secrectWord = new YiyaSecretWordFragment();
        secrectWord.setResultCallback(this);
        secrectWord.setArguments(data);

        if (activity instanceof ReservedStateHeightActivity)
            ((ReservedStateHeightActivity) activity).addFragment(secrectWord);
    }
}
