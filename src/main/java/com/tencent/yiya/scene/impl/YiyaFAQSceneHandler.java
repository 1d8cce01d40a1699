/*
 * Turns FAQ-scene server responses into chat bubbles, toasts and a movie-introduction page.
 * handleScene picks a branch by response command, decodes any nested payload, and posts a numbered
 * message to handler; handleMessage then does the view work, so every bubble goes through that
 * message switch. FAQ node lists and open-domain answers are flattened into one print string plus
 * two parallel lists, span bindings and start/end character offsets, both filled by appendSpan.
 * The no-input counter lives in the shared config manager; handleScene raises it and onYiyaHide
 * resets it to 0.
 */
package com.tencent.yiya.scene.impl;

import TIRI.AudioJoke;
import TIRI.OpenDomainRsp;
import TIRI.YiyaFaqNode;
import TIRI.YiyaFaqRsp;
import TIRI.YiyaRsp;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Toast;

import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.manager.NetworkTypeUtil;
import com.tencent.yiya.manager.TtsManager;
import com.tencent.yiya.manager.YiyaConfigManager;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.view.ConfirmSpan;
import com.tencent.yiya.view.MessageClickListener;
import com.tencent.yiya.view.CommandSpanBinding;
import com.tencent.yiya.view.MovieIntroSpan;
import com.tencent.yiya.view.ProgressClickListener;
import com.tencent.yiya.view.YiyaMovieIntroDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import qrom.component.log.QRomLog;

@SceneType(value = 12)
public final class YiyaFAQSceneHandler extends BaseSceneHandler implements View.OnClickListener {
    /**
     * Maps a fixed set of text tokens to drawable ids; appendText looks each type-1 FAQ node up
     * here and renders a hit as an inline image instead of plain text.
     */
    private static final Map emojiResIds;
    private AudioJoke audioJoke = null;
    private ProgressClickListener clickDelegate = null;

    static {
        emojiResIds = new HashMap(9);

        emojiResIds.put("/bs", DrawableRes.emojiBs);
        emojiResIds.put("/jx", DrawableRes.emojiJx);
        emojiResIds.put("/md", DrawableRes.emojiMd);
        emojiResIds.put("/hh", DrawableRes.emojiHh);
        emojiResIds.put("/zj", DrawableRes.emojiZj);
        emojiResIds.put("/dy", DrawableRes.emojiDy);
        emojiResIds.put("/lh", DrawableRes.emojiLh);
        emojiResIds.put("/ka", DrawableRes.emojiKa);
        emojiResIds.put("/jk", DrawableRes.emojiJk);
    }

    public YiyaFAQSceneHandler(final YiyaManager manager) {
        super(manager);
    }

    @Override
    public final boolean handleMessage(final Message msg) {
        // Message codes come from handleScene and its helpers: 0 and 1 carry a YiyaRsp, 4 a
        // two-element String array, 6 a four-element Object array, 7 an OpenDomainRsp, and 3
        // expects a string resource id in arg1.
        switch (msg.what) {
            case 0: {
                final YiyaRsp resp = (YiyaRsp) msg.obj;
                // Session status 5 is passed as the finished flag, and its negation as the last
                // argument.
                final boolean bFinished = resp.iSessionStatus == 5;
                manager.getBubbleManager().addSpeakViewWithLinks(resp.sPrintStr, resp.sReadStr, null, null, bFinished, !bFinished);
                break;
            }

            case 1: {
                showAnswer((YiyaRsp) msg.obj);
                break;
            }

            case 3: {
                Toast.makeText(manager.context, msg.arg1, Toast.LENGTH_SHORT).show();
                break;
            }

            case 4: {
                final String[] words = (String[]) msg.obj;
                // The second entry may be null; the repeat hint posted from handleScene carries
                // only a print string.
                addSpeak(words[0], words[1]);
                break;
            }

            case 6: {
                final Object[] datas = (Object[]) msg.obj;
                // Array layout is print text, read text, span bindings, span offsets; the last two
                // are null when sendOpenDomainAnswer had no category answer. arg1 is 5 only when
                // handleFaqNodes copied a session status of 5.
                manager.getBubbleManager().addSpeakViewWithLinks((String) datas[0], (String) datas[1], (List) datas[2],
                        (List) datas[3], msg.arg1 == 5, true);
                break;
            }

            case 7: {
                showMovieIntro((OpenDomainRsp) msg.obj);
                break;
            }

            default:
                QRomLog.e("YiyaFAQSceneHandler", "unhandled msg in handleMessage()");
                break;
        }

        return true;
    }

    /**
     * An audio joke needs network type 1, no music playing, TTS ready, the coin flip, and a vcRes
     * that decodes as an AudioJoke. Every other path speaks the plain print and read strings, so
     * each call yields exactly one bubble.
     */
    private void showAnswer(final YiyaRsp resp) {
        switch (NetworkTypeUtil.getNetworkType(manager.context)) {
            case 1:
                if (!manager.getMainView().isMusicPlaying()) {
                    manager.getMusicPlayer();
                    boolean gotAudioJoke = false;
                    // randomly play an audio joke instead of the plain answer
                    if (TtsManager.isTtsReady() && new Random().nextInt(2) != 0) {
                        final AudioJoke audioJoke = new AudioJoke();
                        if (YiyaRequestFactory.decodeResponse(audioJoke, resp.vcRes)) {
                            this.audioJoke = audioJoke;
                            gotAudioJoke = true;
                            if (this.audioJoke != null) {
                                addSpeakWithAction(audioJoke.sAudioJokePrintStr, this.audioJoke.sAudioJokeMp3Url);
                            }
                        }
                    }

                    if (!gotAudioJoke) {
                        addSpeak(resp.sPrintStr, resp.sReadStr);
                    }
                } else {
                    addSpeak(resp.sPrintStr, resp.sReadStr);
                }
                break;

            default:
                addSpeak(resp.sPrintStr, resp.sReadStr);
                break;
        }
    }

    @Override
    public final void handleScene(final int sceneId, final int requestId, final YiyaRsp resp) {
        switch (resp.iOpCMD) {
            case 20: {
                handler.sendMessage(handler.obtainMessage(0, resp));
                // Without a config manager the bubble is still shown but the no-input counter is
                // left alone.
                final YiyaConfigManager configMgr = AppContextHolder.getInstance().getConfigManager();
                if (configMgr != null) {
                    final Resources res = manager.context.getResources();
                    // Counts how often the recognised text equals the FAQ keyword string. Example:
                    // counter 1 becomes 2, so the repeat hint is posted 800 ms after the answer
                    // bubble; at 3 and above nothing more is posted until onYiyaHide resets the
                    // counter.
                    if (res.getString(StringRes.faqKeyword).equals(resp.sOStr)) {
                        final int noInputTimes = configMgr.getNoInputTimes() + 1;
                        configMgr.setNoInputTimes(noInputTimes);

                        if (noInputTimes == 2) {
                            final Message msg = handler.obtainMessage(4, new String[]{
                                    res.getString(StringRes.faqRepeatHint), null
                            });
                            handler.sendMessageDelayed(msg, 800L);
                        }
                    }
                }
                break;
            }

            case 39: {
                handler.sendMessage(handler.obtainMessage(1, resp));
                break;
            }

            case 72: {
                handleFaqNodes(resp);
                break;
            }

            case 75: {
                handleOpenDomain(resp);
                break;
            }

            default:
                QRomLog.e("YiyaFAQSceneHandler", "unhandled cmd in _TIRI_SCENE_FAQ");
                break;
        }
    }

    /**
     * A failed decode, or an iGetMore other than 0, 1 or 2, drops the response without a bubble or
     * log.
     */
    private void handleOpenDomain(final YiyaRsp resp) {
        final OpenDomainRsp openDomainRsp = new OpenDomainRsp();
        if (YiyaRequestFactory.decodeResponse(openDomainRsp, resp.vcRes)) {
            switch (openDomainRsp.iGetMore) {
                case 0:
                case 1: {
                    sendOpenDomainAnswer(openDomainRsp, openDomainRsp.iGetMore);
                    break;
                }

                case 2: {
                    handler.obtainMessage(7, openDomainRsp).sendToTarget();
                    break;
                }
            }
        }
    }

    private void showMovieIntro(final OpenDomainRsp openDomainRsp) {
        final YiyaMovieIntroDetailFragment movieIntroFragment = new YiyaMovieIntroDetailFragment();
        movieIntroFragment.setManager(manager);
        movieIntroFragment.setTexts(manager.context.getString(StringRes.movieIntroTitle),
                new StringBuilder(openDomainRsp.sAnswer).append(openDomainRsp.sCatAnswer).toString(),
                openDomainRsp.sOriginQuestion);

        movieIntroFragment.setThemeType(1);
        manager.showFragmentInHost(movieIntroFragment, true);
    }

    /**
     * Without a category answer only the plain answer is sent and slots 2 and 3 stay null.
     * Otherwise the answer is followed by the FAQ keyword string, a space, link text bound to a
     * MovieIntroSpan, and a trailing space; the offsets cover only the link text, e.g. answer
     * length 20 and keyword length 4 put the link start at 25.
     */
    private void sendOpenDomainAnswer(final OpenDomainRsp openDomainRsp, int getMoreType) {
        final Object[] texts = new Object[4];
        if (TextUtils.isEmpty(openDomainRsp.sCatAnswer)) {
            texts[0] = openDomainRsp.sAnswer;
        } else {
            final Resources res = manager.context.getResources();
            final StringBuilder str = new StringBuilder(openDomainRsp.sAnswer)
                    .append(res.getString(StringRes.faqKeyword))
                    .append(' ');

            final List displainSpans = new ArrayList(1);
            final List skipSpanSet = new ArrayList(2);

            final MovieIntroSpan introSpan = new MovieIntroSpan(manager, res.getString(StringRes.movieIntroTitle),
                    openDomainRsp.sOriginQuestion, openDomainRsp.sAnswer, openDomainRsp.sCatAnswer, getMoreType);
            appendSpan(str, res.getString(StringRes.movieIntroLink), displainSpans, skipSpanSet,
                    introSpan, 2);
            str.append(' ');

            texts[0] = str.toString();
            texts[2] = displainSpans;
            texts[3] = skipSpanSet;
        }

        texts[1] = openDomainRsp.sAnswerRead;
        // obtainMessage(what, obj) leaves arg1 at 0, so handleMessage passes false for the flag
        // that compares arg1 with 5.
        handler.obtainMessage(6, texts).sendToTarget();
    }

    /**
     * Every node adds its read text; type 1 adds text or an emoji image, types 2, 3 and 5 add link
     * text bound to a MessageClickListener, ConfirmSpan or ProgressClickListener, and other types
     * add read text only. An undecodable payload is logged and dropped; a null or empty node list
     * posts nothing.
     */
    private void handleFaqNodes(final YiyaRsp resp) {
        final YiyaFaqRsp yiyaFaqRsp = new YiyaFaqRsp();
        if (!YiyaRequestFactory.decodeResponse(yiyaFaqRsp, resp.vcRes)) {
            QRomLog.e(this.getClass().getName(), "Couldn't decode YiyaFaqRsp.");
            return;
        }

        if (yiyaFaqRsp.vecFaqNode != null) {
            final int count = yiyaFaqRsp.vecFaqNode.size();
            if (count > 0) {
                final StringBuilder readStr = new StringBuilder();
                final StringBuilder printStr = new StringBuilder();
                final List displainSpans = new ArrayList();
                final List skipSpanSet = new ArrayList();

                for (int i = 0; i < count; ++i) {
                    final YiyaFaqNode node = (YiyaFaqNode) yiyaFaqRsp.vecFaqNode.get(i);
                    readStr.append(node.sReadInfo);
                    switch (node.iNodeType) {
                        case 1:
                            appendText(printStr, node.sTextInfo, displainSpans, skipSpanSet, 1);
                            break;
                        case 2: {
                            appendSpan(printStr, node.sTextInfo, displainSpans, skipSpanSet,
                                    new MessageClickListener(manager, node.sExtraInfo), 2);
                            break;
                        }

                        case 3: {
                            appendSpan(printStr, node.sTextInfo, displainSpans, skipSpanSet,
                                    new ConfirmSpan(manager, node.sExtraInfo), 2);
                            break;
                        }

                        case 5: {
                            appendSpan(printStr, node.sTextInfo, displainSpans, skipSpanSet,
                                    new ProgressClickListener(manager, node.sExtraInfo, yiyaFaqRsp.iRequestType), 2);
                            break;
                        }
                    }
                }

                handler.obtainMessage(6, resp.iSessionStatus, 0, new Object[]{
                        printStr.toString(), readStr.toString(), displainSpans, skipSpanSet
                }).sendToTarget();
            }
        }
    }

    /**
     * The last argument is used only in the emoji branch, as the span capability; plain text gets
     * no binding and no offsets.
     */
    private void appendText(final StringBuilder stringBuilder, final String text, final List list, final List list2, final int n) {
        final Integer value = (Integer) emojiResIds.get(text);
        if (value == null) {
            stringBuilder.append(text);
        } else {
            final Drawable drawable = manager.context.getResources().getDrawable(value);
            // ImageSpan draws within the drawable's bounds, so without the intrinsic size the
            // image would have no area. Alignment 1 is ImageSpan.ALIGN_BASELINE.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            appendSpan(stringBuilder, text, list, list2, new ImageSpan(drawable, 1), n);
        }
    }

    /**
     * Records the start offset, appends, records the end offset, then adds the binding, so binding
     * i pairs with offsets 2i and 2i+1. Example: with 10 characters already present, a 3-character
     * link adds 10 and 13.
     */
    private static void appendSpan(final StringBuilder stringBuilder, final String text, final List list, final List skipSpanSet,
                                   final Object span, final int spanCapability) {
        skipSpanSet.add(stringBuilder.length());
        stringBuilder.append(text);
        skipSpanSet.add(stringBuilder.length());
        list.add(new CommandSpanBinding(span, spanCapability));
    }

    @Override
    public final void onYiyaHide() {
        // Resets the counter handleScene compares with 2, so the repeat hint can appear again once
        // the keyword is heard twice more.
        AppContextHolder.getInstance().getConfigManager().setNoInputTimes(0);
    }

    @Override
    public final void onClick(final View view) {
        if (this.clickDelegate != null) {
            this.clickDelegate.onClick(view);
        }
    }
}
