/*
 * Drives the voice SMS scene. A server response with command 2 is decoded, and the spoken contact
 * name and message text are matched against candidates. Menus then lead the user to an edit panel
 * from which the SMS is sent and written to the sent store. handleScene routes to handleMsgRsp,
 * which picks a routine per sub-command; those routines post numbered Messages, and handleMessage
 * builds the views for each code. The state field and the pending fields carry a choice from the
 * moment a menu is posted until the tap reaches onClick, which consumes and clears them.
 * dismissInputViews tears down the panel, status and menu views for showInputPanel, onPause,
 * onYiyaHide and onViewRemove.
 */
package com.tencent.yiya.scene.impl;

import TIRI.YiyaMsgRsp;
import TIRI.YiyaRsp;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.tms.qlauncher.sim.SimManager;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.manager.YiyaViewHelper;
import com.tencent.yiya.manager.ViewRemoveListener;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.utils.StringHelper;
import com.tencent.yiya.view.EditTextWithLine;
import com.tencent.yiya.view.YiyaTitleTextView;
import com.tencent.yiya.view.ClickActionHandler;
import com.tencent.yiya.view.DialogButtonHandler;
import com.tencent.yiya.view.CommandSpanBinding;

@SceneType(2)
public final class YiyaMessageSceneHandler extends BaseSceneHandler implements View.OnClickListener, ViewRemoveListener, ClickActionHandler {
    /**
     * Dialogue states; they decide how onClick treats a tapped match entry and whether code 4 in
     * handleMessage stops the request.
     */
    private static final int STATE_MSGDIALOG = 0;
    private static final int STATE_MSG_REPLY = 1;
    private static final int STATE_NAME_LISTEN = 2;
    private static final int STATE_MSG_LISTEN = 3;
    private static final int STATE_MSG_MATCH = 4;
    // 界面
    private View inputGroup;
    /**
     * Editor of the open reply panel; while null, insertTextAtCursor and onClientClick do nothing
     * and showPrintedPrompt skips clearing.
     */
    private EditTextWithLine editText = null;
    /**
     * Prompt bubble set by code 4 or by onClick, removed by dismissInputViews.
     */
    private View statusView;
    /**
     * Menu of match candidates on screen; removed before a new menu or panel replaces it.
     */
    private View pendingView;
    // 相关接收器
    SmsBroadcastReceiver smsReceiver = null;
    // 下一个界面
    private String pendingReply = null;
    /**
     * Prompt text and read text shown after the next menu tap; pendingReply holds the reply text
     * for that tap. When pendingRead is null onClick uses the print text for both. All three are
     * cleared at the end of onClick.
     */
    private String pendingPrint = null;
    private String pendingRead = null;
    // 状态
    private int state = STATE_MSGDIALOG;
    // 数据
    private String[] pendingSelection = null;
    /**
     * Content candidates kept in STATE_MSG_MATCH and shown as the second menu once a contact is
     * tapped. pendingSelection above holds the chosen contact as {print, read} for the content
     * step.
     */
    private String[] matchResults = null;
    /**
     * Copied from the response for sub-commands 0 and 1; when 0 and no candidates exist,
     * showReplyDialog appends a full stop to the message.
     */
    private int secretType = 0;
    /**
     * Every '|'-separated alternative of the recognized content when there are two or more;
     * onClientClick cycles them in the editor.
     */
    private String[] candidates = null;
    /**
     * Starts at 1 because segment 0 is already the editor's text.
     */
    private int candidateIndex = 1;
    // 按钮点击响应
    private View.OnClickListener clickListener = new ButtonClickListener(this);

    public YiyaMessageSceneHandler(YiyaManager manager) {
        super(manager);
    }

    /**
     * Handles a tap on a match menu entry, whose name tag holds the displayed text and whose
     * default tag holds the read text. The follow-up depends on state.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == IdRes.match_item) {
            String print = (String) v.getTag(IdRes.tag_name);
            String read = (String) v.getTag();
            removePendingView();
            // Only in these two states is the tapped entry echoed as a voice item.
            if (state == STATE_NAME_LISTEN || state == STATE_MSG_MATCH) {
                addVoiceItem(print, 0);
            }
            if (pendingRead != null) {
                statusView = addSpeak(pendingPrint, pendingRead);
            } else {
                statusView = addSpeak(pendingPrint, pendingPrint);
            }
            // Contact picked while no content is known: keep it, switch to request mode 3 and stop
            // the current request.
            if (state == STATE_NAME_LISTEN) {
                pendingSelection = new String[] {
                        print, read
                };
                manager.setRequestMode(3);
                manager.handleStopRequest();
            } else if (state == STATE_MSG_LISTEN) {
                if (pendingSelection != null) {
                    showReplyDialog(pendingSelection[0], pendingSelection[1], print + "\n" + read);
                }
            } else if (state == STATE_MSG_MATCH) {
                pendingSelection = new String[] {
                        print, read
                };
                pendingView = addMenu(matchResults, "E", this, null);
                state = STATE_MSG_LISTEN;
            } else {
                if (candidates != null) {
                    showCandidateDialog();
                }
                showReplyDialog(print, read, pendingReply);
            }
            pendingReply = null;
            pendingRead = null;
            pendingPrint = null;
        }
    }

    /**
     * Nulling the field lets a later send register a new receiver.
     */
    @Override
    public final void onDestory() {
        if (smsReceiver != null) {
            manager.context.unregisterReceiver(smsReceiver);
            smsReceiver = null;
        }
    }
    
    /**
     * Only operation command 2 is handled; other commands are ignored.
     */
    @Override
    public final void handleScene(int type, int subType, YiyaRsp yiyaRsp) {
    	switch (yiyaRsp.iOpCMD) {
    	case 2:
    		handleMsgRsp(yiyaRsp);
    		break;
    	default:
    		break;
    	}
    }
    
    /**
     * A response that fails to decode is dropped without any view change.
     */
    private void handleMsgRsp(YiyaRsp yiyaRsp) {
        YiyaMsgRsp element = new YiyaMsgRsp();
        boolean decodeResponse = YiyaRequestFactory.decodeResponse(element, yiyaRsp.vcRes);
        if (decodeResponse) {
        	int subCmd = element.iSubCmd;
        	// For sub-commands outside this list, the response's spoken text is posted first as a
        	// voice item. The listed ones post it from sendNameMessage or handleContentRsp, or,
        	// for 3 to 6, post none.
        	if (subCmd != 0
                    && subCmd != 1
                    && subCmd != 8
                    && subCmd != 16
                    && subCmd != 17
                    && subCmd != 15
                    && subCmd != 10
                    && subCmd != 12
                    && subCmd != 3
                    && subCmd != 4
                    && subCmd != 5
                    && subCmd != 6
                    && !TextUtils.isEmpty(yiyaRsp.sOStr)) {
        		sendDelayed(1, yiyaRsp.iSecretType, yiyaRsp.sOStr);
                waitOneSecond();
            }
        	// Sub-commands 2 to 6 and 11 forward the response to handleMessage under fixed codes;
        	// the rest set state and run a matching routine.
        	switch (subCmd) {
        	case 0:
        	case 1:
        		state = STATE_MSGDIALOG;
                secretType = yiyaRsp.iSecretType;
        		sendNameMessage(yiyaRsp, false);
        		break;
        	case 2:
        		handler.sendMessage(Message.obtain(handler, 8, yiyaRsp));
        		break;
        	case 3:
        		// Only the content text is passed here, and code 7 inserts it at the editor's
        		// cursor.
        		handler.sendMessage(Message.obtain(handler, 7, element.sContent));
        		break;
        	case 4:
        		handler.sendMessage(Message.obtain(handler, 9, yiyaRsp));
        		break;
        	case 5:
        		handler.sendMessage(Message.obtain(handler, 10, yiyaRsp));
        		break;
        	case 6:
        		handler.sendMessage(Message.obtain(handler, 11, yiyaRsp));
        		break;
        	case 8:
                state = STATE_MSGDIALOG;
                sendNameMessage(yiyaRsp, true);
                break;
        	case 9:
                handleMatchRsp(yiyaRsp);
        		break;
        	case 10:
                state = STATE_NAME_LISTEN;
                sendNameMessage(yiyaRsp, false);
                break;
        	case 11:
        		handler.sendMessage(Message.obtain(handler, 8, yiyaRsp));
        		break;
        	case 12:
                state = STATE_MSG_LISTEN;
        		handleContentRsp(yiyaRsp, false);
        		break;
        	case 15:
                state = STATE_MSG_REPLY;
        		sendNameMessage(yiyaRsp, false);
        		break;
        	case 16:
                state = STATE_MSG_LISTEN;
        		handleContentRsp(yiyaRsp, true);
        		break;
        	case 17:
                state = STATE_NAME_LISTEN;
                sendNameMessage(yiyaRsp, true);
        		break;
        	case 18:
                startReplyFlow(yiyaRsp);
                break;
            case 19:
                startReplyFlow(yiyaRsp);
                break;
            default:
                break;
        	}
        }
    }
    
    /**
     * Opens the reply panel straight from the response. args fill showReplyDialog's name, content
     * and message parameters with an empty string, the decoded name and the first content segment.
     * Code 4 is posted before code 2, so the prompt bubble is added before the panel.
     */
    private void startReplyFlow(YiyaRsp rsp) {
        YiyaMsgRsp yiyaRsp = new YiyaMsgRsp();
        if (YiyaRequestFactory.decodeResponse(yiyaRsp, rsp.vcRes)) {
            String content = extractFirstSegment(yiyaRsp.getSContent());
            String[] args = new String[] {
                    "", yiyaRsp.sName, content
            };
            handler.sendMessage(Message.obtain(handler, 4, rsp));
            handler.sendMessage(Message.obtain(handler, 2, args));
        }
    }
    
    /**
     * Posts code 12 with both texts in a Bundle; arg1 of 1 makes handleMessage stop the current
     * request after showing them.
     */
    private void sendPrintReadMessage(String print, String read, boolean close) {
        Bundle data = new Bundle();
        data.putString("print", print);
        data.putString("read", read);
        Message msg = new Message();
        msg.what = 12;
        msg.setData(data);
        msg.arg1 = close ? 1 : 0;
        handler.sendMessage(msg);
    }
    
    /**
     * Handles a name and content spoken together. print and read are split on '|' into groups and
     * each group on ';' into prompts; group 0 serves a single contact and group 1 several. Match
     * arrays hold print/read pairs plus one trailing entry, so length - 1 == 2 means exactly one
     * candidate.
     */
    private void handleMatchRsp(YiyaRsp rsp) {
        YiyaMsgRsp yiyaRsp = new YiyaMsgRsp();
        if (YiyaRequestFactory.decodeResponse(yiyaRsp, rsp.vcRes)) {
            String name = yiyaRsp.getSName();
            String content = yiyaRsp.getSContent();
            String[] print = rsp.getSPrintStr().split("\\|");
            String[] read = rsp.getSReadStr().split("\\|");
            String[] nameMatch = null;
            String[] contentMatch = null;
            if (!TextUtils.isEmpty(name)) {
                nameMatch = manager.getPinYinMatchManager().getMatchResult(manager.context, name, 0, 2047, 9208);
            }
            if (!TextUtils.isEmpty(content)) {
                contentMatch = manager.getPinYinMatchManager().getMatchResult(manager.context, content, 0, 2047, 9208);
            }
            // Three entries are the minimum for one candidate pair.
            if (nameMatch != null && nameMatch.length >= 3) {
                int nameCount = nameMatch.length - 1;
                if (nameCount == 2) {
                    // Single contact: prompts come from group 0.
                    String[] splitPrint = print[0].split(";");
                    String[] splitRead = read[0].split(";");
                    if (contentMatch != null && contentMatch.length >= 3) {
                        int contentCount = contentMatch.length - 1;
                        // Contact and content both settled: show the first prompt and open the
                        // reply panel directly.
                        if (contentCount == 2) {
                            String[] smsMsg = new String[] {
                                    nameMatch[0], nameMatch[1],
                                    contentMatch[0] + "\n" + contentMatch[1]
                            };
                            if (splitPrint.length > 0) {
                                sendPrintReadMessage(splitPrint[0], splitRead[0], false);
                            }
                            waitOneSecond();
                            handler.sendMessage(Message.obtain(handler, 2, smsMsg));
                        } else {
                            pendingSelection = new String[] {
                                    nameMatch[0], nameMatch[1]
                            };
                            // 消息内容多个候选
                            state = STATE_MSG_LISTEN;
                            if (print.length > 0) {
                                pendingPrint = splitPrint[0];
                                pendingRead = splitRead[0];
                            } else {
                                pendingPrint = manager.context.getResources().getString(StringRes.msg_default_prompt);
                            }
                            if (splitPrint.length > 1) {
                                sendPrintReadMessage(splitPrint[1], splitRead[1], false);
                            }
                            handler.sendMessage(Message.obtain(handler, 3, contentMatch));
                        }
                    } else if (splitPrint.length > 2) {
                        pendingSelection = new String[] {
                                nameMatch[0], nameMatch[1]
                        };
                        manager.setRequestMode(3);
                        manager.handleStopRequest();
                        sendPrintReadMessage(splitPrint[2], splitRead[2], true);
                    }
                } else {
                    // Several contacts: prompts come from group 1 and the name menu is posted
                    // below, while the content outcome only sets state and the prompt queued for
                    // after the tap.
                    String[] splitPrint = print[1].split(";");
                    String[] splitRead = read[1].split(";");
                    if (contentMatch != null && contentMatch.length >= 3) {
                        int contentCount = contentMatch.length - 1;
                        if (contentCount == 2) {
                            // 消息内容只有一个
                            state = STATE_MSG_REPLY;
                            // One content: it waits as the reply for whichever contact is tapped.
                            pendingReply = contentMatch[0] + "\n" + contentMatch[1];
                            if (splitPrint.length > 1) {
                                pendingPrint = splitPrint[1];
                                pendingRead = splitRead[1];
                            } else {
                                pendingPrint = manager.context.getResources().getString(StringRes.msg_default_prompt);
                            }
                        } else {
                            // 消息内容有多个候选项
                            state = STATE_MSG_MATCH;
                            // Several contents: they wait in matchResults for the menu onClick
                            // shows in STATE_MSG_MATCH.
                            matchResults = contentMatch;
                            if (splitPrint.length > 2) {
                                pendingPrint = splitPrint[2];
                                pendingRead = splitRead[2];
                            }
                        }
                    } else {
                        // 听发送消息内容
                        if (splitPrint.length > 3) {
                            pendingPrint = splitPrint[3];
                            pendingRead = splitRead[3];
                        }
                        // No content: after the contact tap, onClick stores it and stops the
                        // request.
                        state = STATE_NAME_LISTEN;
                    }
                    if (splitPrint.length > 0) {
                        sendPrintReadMessage(splitPrint[0], splitRead[0], false);
                    }
                    handler.sendMessage(Message.obtain(handler, 3, nameMatch));
                }
                // Every name candidate is reported, whichever branch ran.
                reportMatchIds(nameMatch);
            } else if (print.length > 2) {
                sendPrintReadMessage(print[2], read[2], true);
            }
        }
    }
    
    /**
     * Matches the spoken message text for a contact already chosen. One candidate replaces the
     * content in the echoed text and opens the panel. Several show a menu. None shows prompt 2 and
     * ends with code 6. With match set, code 6 gets arg1 0 and a silent default request is sent;
     * otherwise it gets arg1 1 and the request stops.
     */
    private void handleContentRsp(YiyaRsp rsp, boolean match) {
        YiyaMsgRsp yiyaRsp = new YiyaMsgRsp();
        if (YiyaRequestFactory.decodeResponse(yiyaRsp, rsp.vcRes)) {
            String[] print = rsp.getSPrintStr().split("\\|");
            String[] read = rsp.getSReadStr().split("\\|");
            String content = yiyaRsp.getSContent();
            String[] contentText = null;
            if (!TextUtils.isEmpty(content)) {
                contentText = manager.getPinYinMatchManager().getMatchResult(manager.context, content, 0, 2047, 9208);
            }
            if (contentText != null && contentText.length >= 3) {
                int contentCount = contentText.length - 1;
                if (contentCount == 2) {
                    // 消息内容只有一个候选项
                    String osrt = StringHelper.replaceSubstring(rsp.sOStr, content, contentText[0]);
                    handler.sendMessage(Message.obtain(handler, 1, rsp.iSecretType, 0, osrt));
                    waitOneSecond();
                    handler.sendMessage(Message.obtain(handler, 4, rsp));
                    String ct = contentText[0] + "\n" + contentText[1];
                    // Without a stored contact the prompt appears but no panel opens.
                    if (pendingSelection != null) {
                        String[] msgs = new String[] {
                                pendingSelection[0], pendingSelection[1], ct
                        };
                        handler.sendMessage(Message.obtain(handler, 2, msgs));
                    }
                } else if (contentCount > 2) {
                    // same stays true while each candidate's print text equals the next pair's.
                    // Example: 5 entries (count 4) compare [0] with [2]; at i = 2, i + 2 reaches 4
                    // and the check is skipped.
                    boolean same = true;
                    for (int i = 0; i < contentCount; ) {
                        if (i + 2 >= contentCount || contentText[i].equals(contentText[i + 2])) {
                            i += 2;
                            continue;
                        }
                        same = false;
                        break;
                    }
                    // The content in the echo is replaced only when all candidates share one print
                    // text.
                    String osrt = same ? StringHelper.replaceSubstring(rsp.sOStr, content, contentText[0]) : rsp.sOStr;
                    if (print.length > 0) {
                        pendingPrint = print[0];
                        pendingRead = read[0];
                    } else {
                        pendingPrint = manager.context.getResources().getString(StringRes.msg_default_prompt);
                    }
                    handler.sendMessage(Message.obtain(handler, 1, rsp.iSecretType, 0, osrt));
                    waitOneSecond();
                    handler.sendMessage(Message.obtain(handler, 5, rsp));
                    handler.sendMessage(Message.obtain(handler, 3, contentText));
                }
                reportMatchIds(contentText);
            } else {
                // No content matched.
                handler.sendMessage(Message.obtain(handler, 1, rsp.iSecretType, 0, rsp.sOStr));
                waitOneSecond();
                if (match) {
                    handler.sendMessage(Message.obtain(handler, 6, 0, -1, rsp));
                    com.qq.a.a.WupPacket request = YiyaRequestFactory.buildSilentDefault(manager.getCurrentSession());
                    manager.sendRequest(2, request);
                } else {
                    handler.sendMessage(Message.obtain(handler, 6, 1, -1, rsp));
                }
            }
        }
    }
    
    /**
     * Matches the spoken contact name and ends in one of these: a direct reply panel, a contact
     * menu, storing the contact for a later content step, or a no-match prompt. Only the content's
     * first '|' segment is used, and extractFirstSegment may fill candidates on the way. match
     * picks the no-match ending as in handleContentRsp.
     */
    private void sendNameMessage(YiyaRsp rsp, boolean match) {
        YiyaMsgRsp msgRsp = new YiyaMsgRsp();
        if (YiyaRequestFactory.decodeResponse(msgRsp, rsp.vcRes)) {
            String name = msgRsp.getSName();
            String content = msgRsp.getSContent();
            content = extractFirstSegment(content);
            String[] print = rsp.getSPrintStr().split("\\|");
            String[] read = rsp.getSReadStr().split("\\|");
            String[] nameText = null;
            if (!TextUtils.isEmpty(name)) {
                nameText = manager.getPinYinMatchManager().getMatchResult(manager.context, name, 0, 2047, 9208);
            }
            if (nameText != null && nameText.length >= 3) {
                // All counts below use the array returned by removeDuplicatePairs.
                String[] resultText = removeDuplicatePairs(nameText);
                int matchCount = resultText.length - 1;
                // With no separate content, the text after the longest matched name is used, and
                // the scan stops at the first null entry. Example: a 10-character name whose
                // longest candidate print text has 6 characters gives name.substring(6), the last
                // 4 characters.
                if (TextUtils.isEmpty(content)) {
                    int l = 0;
                    for (int i = 0; i < matchCount; ) {
                        if (resultText[i] != null) {
                            if (resultText[i].length() > l) {
                                l = resultText[i].length();
                            }
                            i += 2;
                        } else {
                            break;
                        }
                    }
                    if (name.length() > l) {
                        content = name.substring(l);
                    }
                }
                // One contact: its print text replaces the spoken name in the echoed text.
                if (matchCount == 2) {
                    // 发送人名只有一个候选项
                    String osrt = StringHelper.replaceSubstring(rsp.sOStr, name, resultText[0]);
                    sendDelayed(1, rsp.iSecretType, osrt);
                    waitOneSecond();
                    // In STATE_NAME_LISTEN the contact is stored and request mode 3 set. Otherwise
                    // the panel opens directly only when the matched text is as long as the spoken
                    // name, else the contact is offered as a one-item menu.
                    if (state == STATE_NAME_LISTEN) {
                        handler.sendMessage(Message.obtain(handler, 4, rsp));
                        pendingSelection = new String[] {
                                resultText[0], resultText[1]
                        };
                        manager.setRequestMode(3);
                    } else if (resultText[0].length() == name.length()) {
                        String[] msgs = new String[] {
                                resultText[0], resultText[1], content
                        };
                        handler.sendMessage(Message.obtain(handler, 4, rsp));
                        handler.sendMessage(Message.obtain(handler, 2, msgs));
                    } else {
                        // The content waits in pendingReply for the menu tap.
                        pendingReply = content;
                        handler.sendMessage(Message.obtain(handler, 5, rsp));
                        handler.sendMessage(Message.obtain(handler, 3, resultText));
                    }
                } else if (matchCount > 3) {
                    // 发送人名多个候选项
                    int same = 1;
                    // same drops to 0 when two neighbouring candidates differ in print text, and a
                    // null entry ends the scan. Example: with 7 entries (count 6) it compares [0]
                    // with [2] and [2] with [4].
                    for (int i = 0; i < matchCount; ) {
                        if (resultText[i] == null) {
                            break;
                        }
                        if (i + 2 < matchCount && !resultText[i].equals(resultText[i + 2])) {
                            same = 0;
                            break;
                        }
                        i += 2;
                    }
                    // As above, the content waits in pendingReply until a contact is tapped.
                    pendingReply = content;
                    if (print.length > 0) {
                        pendingPrint = print[0];
                        pendingRead = read[0];
                    } else {
                        pendingPrint = manager.context.getResources().getString(StringRes.msg_default_prompt);
                    }
                    // The spoken name is replaced in the echo only when every candidate shares one
                    // print text.
                    String osrt = same == 1 ? StringHelper.replaceSubstring(rsp.sOStr, name, resultText[0]) : rsp.sOStr;
                    sendDelayed(1, rsp.iSecretType, osrt);
                    waitOneSecond();
                    handler.sendMessage(Message.obtain(handler, 5, rsp));
                    handler.sendMessage(Message.obtain(handler, 3, resultText));
                }
                // Reported for the single and the multiple case alike.
                reportMatchIds(resultText);
            } else {
                // No contact matched.
                sendDelayed(1, rsp.iSecretType, rsp.sOStr);
                waitOneSecond();
                if (match) {
                    handler.sendMessage(Message.obtain(handler, 6, 0, -1, rsp));
                    com.qq.a.a.WupPacket request = YiyaRequestFactory.buildSilentDefault(manager.getCurrentSession());
                    manager.sendRequest(2, request);
                } else {
                    handler.sendMessage(Message.obtain(handler, 6, 1, -1, rsp));
                }
            }
        }
    }
    
    /**
     * Returns the first '|'-separated segment, or null for null or empty input. With two or more
     * segments, all of them are stored in candidates; with one, candidates keeps its earlier
     * value. Example: "a|b|c" returns "a" and sets candidates to {a, b, c}.
     */
    private String extractFirstSegment(String content) {
        String value;
        if (!TextUtils.isEmpty(content)) {
            String[] candidate = content.split("\\|");
            if (candidate.length > 1) {
                candidates = candidate;
            }
            value = candidate[0];
        } else {
            value = null;
        }
        return value;
    }
    
    /**
     * Sends the name list request with each even-index entry followed by a comma and the pair
     * count. Example: 5 entries give count 4, the text "d0,d2," and a count of 2.
     */
    private void reportMatchIds(String[] data) {
        StringBuilder buffer = new StringBuilder();
        int count = data.length - 1;
        for (int i = 0; i < count; ) {
            buffer.append(data[i]).append(',');
            i += 2;
        }
        com.qq.a.a.WupPacket request = YiyaRequestFactory.buildMsgNameList(count / 2, buffer.toString(),
                manager.getCurrentSession());
        manager.sendRequest(2, request);
    }
    
    /**
     * Sends from the open panel when the server asks (code 10), reading the same views and tags
     * ButtonClickListener reads for a tapped send. Without a panel it does nothing.
     */
    private void submitSmsFromView(YiyaRsp rsp) {
        if (inputGroup != null) {
            EditTextWithLine editText = (EditTextWithLine) inputGroup.findViewById(IdRes.sms_content);
            TextView sendView = (TextView) inputGroup.findViewById(IdRes.sms_send);
            String text = editText.getText().toString();
            String phone = (String) sendView.getTag(IdRes.tag_number);
            String name = (String) sendView.getTag(IdRes.tag_name);
            showInputPanel(null, null, 2);
            if (TextUtils.isEmpty(phone)) {
                addTextItem(StringRes.msg_no_number);
            } else if (TextUtils.isEmpty(text)) {
                addTextItem(StringRes.msg_no_content);
            } else {
                showInfoDialog(name, phone, text);
                if (smsReceiver == null) {
                    smsReceiver = new SmsBroadcastReceiver(this);
                }
                if (sendSmsTextMessage(phone, text)) {
                    sendView.setEnabled(false);
                }
                sendView.setTag(null);
            }
        }
    }
    
    /**
     * Closes the panel with the pair from getPairs and reports finish mode 1.
     */
    private void closeInputPanel(YiyaRsp rsp) {
        String[] printRead = getPairs(rsp, 0);
        showInputPanel(printRead[0], printRead[1], 1);
    }
    
    /**
     * Shows the first prompt segment as both text and read text, or the modify-content prompt. It
     * then empties an open editor and stops the request.
     */
    private void showPrintedPrompt(YiyaRsp rsp) {
        String[] print = rsp.getSPrintStr().split("\\|");
        if (print.length > 0) {
            addSpeak(print[0], print[0]);
        } else {
            addTextItem(StringRes.msg_modify_content);
        }
        if (editText != null) {
            editText.setText("");
            manager.handleStopRequest();
        }
    }
    
    /**
     * Inserts recognized text into the open editor; does nothing without an editor or with empty
     * text.
     */
    private void insertTextAtCursor(String text) {
        if (editText != null && !TextUtils.isEmpty(text)) {
            int length = editText.length();
            int selectionStart = editText.getSelectionStart();
            // -1 means the editor has no selection, so nothing is inserted.
            if (selectionStart != -1) {
                editText.requestFocus();
                if (length == 0) {
                    editText.getText().insert(selectionStart, text);
                    editText.append("\u3002");
                    editText.setSelection(editText.length());
                } else if (length > 0 && length == selectionStart) {
                    // Cursor at the end of existing text: the last character becomes a fullwidth
                    // comma before the text and a full stop are added. Example: "ab。" with the
                    // cursor at 3 becomes "ab，" + text + "。".
                    editText.getText().replace(length - 1, length, "\uff0c");
                    editText.getText().insert(selectionStart, text);
                    editText.append("\u3002");
                    editText.setSelection(editText.length());
                } else {
                    // Cursor inside the text: plain insertion, with the cursor moved past it.
                    editText.getText().insert(selectionStart, text);
                    editText.setSelection(selectionStart + text.length());
                }
            }
        }
    }
    
    /**
     * Builds the SMS edit panel. The label reads "name : content", the editor is prefilled with
     * message, and the clear, send and cancel controls reach clickListener with the editor as
     * their tag. content is also the send control's number tag, which ButtonClickListener reads as
     * the recipient.
     */
    private void showReplyDialog(String name, String content, String message) {
        if (message == null || message.length() == 0) {
            message = "";
        } else if (secretType == 0 && candidates == null) {
            message = message + "\u3002";
        }
        Context context = manager.context;
        // From here on, the local manager is the bubble helper; the scene manager is reached
        // through this.manager.
        YiyaViewHelper manager = this.manager.getBubbleManager();
        Resources resources = context.getResources();
        Typeface typeface = manager.getTypeface(context);
        ViewGroup viewGroup = (ViewGroup) View.inflate(context,
                LayoutRes.sms_edit_panel, null);
        // Kept so submitSmsFromView and dismissInputViews can find the panel.
        inputGroup = viewGroup;
        this.manager.getSpeakContainer().addView(viewGroup, layoutParams);
        YiyaTitleTextView labelView = (YiyaTitleTextView) viewGroup.findViewById(IdRes.sms_title);
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            builder.append(name);
            builder.append(" : ");
        }
        labelView.setTitle(typeface, "E", builder.append(content), resources.getColor(ColorRes.title_text),
                resources.getDrawable(DrawableRes.title_icon));
        TextView cancelView = (TextView) viewGroup.findViewById(IdRes.sms_clear);
        cancelView.setTypeface(typeface);
        cancelView.setText("!");
        TextView sendView = (TextView) viewGroup.findViewById(IdRes.sms_send);
        TextView closeView = (TextView) viewGroup.findViewById(IdRes.sms_cancel);
        EditTextWithLine editor = (EditTextWithLine) viewGroup.findViewById(IdRes.sms_content);
        editor.bindScrollView(this.manager.getContentScrollView());
        editText = editor;
        cancelView.setTag(editor);
        sendView.setTag(editor);
        // The send control carries everything ButtonClickListener needs: editor, number and name.
        sendView.setTag(IdRes.tag_number, content);
        sendView.setTag(IdRes.tag_name, name);
        closeView.setTag(editor);
        editor.setTag(cancelView);
        cancelView.setOnClickListener(clickListener);
        sendView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
        editor.requestFocus();
        editor.setText(message);
        // With candidates the cursor goes to the start; otherwise to the end of the prefill.
        if (candidates != null) {
            editor.setSelection(0);
        } else {
            editor.setSelection(message.length());
        }
        playAnimation(viewGroup, 1);
        // An empty prefill also stops the current request.
        if (message.length() == 0) {
            this.manager.handleStopRequest();
        }
        // This handler is passed as the ViewRemoveListener, whose onViewRemove dismisses the
        // panel.
        this.manager.getBubbleManager().setRemovable(null, this);
        this.manager.setRequestMode(1);
    }
    
    /**
     * Adds a read-only panel with the sent text. The label reads "context : name", and both
     * callers pass the contact name as context and the number as name.
     */
    final void showInfoDialog(String context, String name, String content) {
        Context context2 = manager.context;
        YiyaViewHelper manager = this.manager.getBubbleManager();
        Resources resources = context2.getResources();
        Typeface typeface = manager.getTypeface(context2);
        ViewGroup viewGroup = (ViewGroup) View.inflate(context2,
                LayoutRes.sms_sent_panel, null);
        this.manager.getSpeakContainer().addView(viewGroup, layoutParams);
        YiyaTitleTextView labelView = (YiyaTitleTextView) viewGroup.findViewById(IdRes.sms_title);
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(context)) {
            builder.append(context);
            builder.append(" : ");
        }
        labelView.setTitle(typeface, "E", builder.append(name), resources.getColor(ColorRes.title_text),
                resources.getDrawable(DrawableRes.title_icon));
        EditTextWithLine editText = (EditTextWithLine) viewGroup.findViewById(IdRes.sms_content);
        // Cursor and focus are switched off so the shown text cannot be edited.
        editText.setCursorVisible(false);
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.setText(content);
        playAnimation(viewGroup, 1);
    }

    /**
     * Removes the editor focus, panel, status bubble and menu. It returns true when a menu was
     * removed or, without a menu, when an editor was open; callers then add the cancel prompt.
     * Removing the panel also resets candidates and candidateIndex.
     */
    private boolean dismissInputViews() {
        boolean result = true;
        ViewGroup viewGroup = manager.getSpeakContainer();
        boolean hadEditor;
        if (editText != null) {
            editText.clearFocus();
            viewGroup.requestFocus();
            editText = null;
            hadEditor = true;
        } else {
            hadEditor = false;
        }
        if (inputGroup != null) {
            viewGroup.removeView(inputGroup);
            inputGroup = null;
            candidates = null;
            candidateIndex = 1;
        }
        if (statusView != null) {
            viewGroup.removeView(statusView);
            statusView = null;
        }
        if (pendingView != null) {
            viewGroup.removeView(pendingView);
            pendingView = null;
        } else {
            result = hadEditor;
        }
        // A deferred stop is cleared, and an active button gets a stop request.
        if (manager.isStopDeferred()) {
            manager.clearDeferredStop(false);
        }
        if (manager.isButtonActive()) {
            manager.requestStop();
        }
        return result;
    }
    
    private void removePendingView() {
        ViewGroup viewGroup = manager.getSpeakContainer();
        if (pendingView != null) {
            viewGroup.removeView(pendingView);
            pendingView = null;
        }
    }

    // 发送短信并写入已发送记录
    public final boolean sendSmsTextMessage(String jid, String message) {
        // Returns false for an empty number or text, and true once every send call has returned
        // without an escaping exception.
        boolean result = false;
        if (!TextUtils.isEmpty(jid) && !TextUtils.isEmpty(message)) {
            SmsManager smsManager = SmsManager.getDefault();
            // Both intents use request code 0 with distinct actions, so they are separate
            // PendingIntents shared by every part.
            PendingIntent sentPI = PendingIntent.getBroadcast(manager.context, 0, new Intent(
                    "com.tencent.yiya.sms_sent"), PendingIntent.FLAG_IMMUTABLE);
            PendingIntent deliveryPI = PendingIntent.getBroadcast(manager.context, 0, new Intent(
                    "com.tencent.yiya.sms_delivery"), PendingIntent.FLAG_IMMUTABLE);
            // Texts over 70 characters are split with divideMessage, and each part is sent and
            // stored as its own row; 70 is the single-part limit for UCS-2 encoded SMS.
            if (message.length() > 70) {
                for (String msg : smsManager.divideMessage(message)) {
                    try {
                        smsManager.sendTextMessage(jid, null, msg, sentPI, deliveryPI);
                    } catch (Exception ex) {
                        // If the default SmsManager throws, the same part is sent through
                        // SimManager with first argument 1.
                        SimManager.getInstance(manager.context).sendTextMessage(1, jid, null, msg,
                                sentPI, deliveryPI);
                    }
                    saveSentSms(jid, msg);
                }
            } else {
                try {
                    smsManager.sendTextMessage(jid, null, message, sentPI, deliveryPI);
                } catch (Exception ex) {
                    SimManager.getInstance(manager.context).sendTextMessage(1, jid, null, message,
                            sentPI, deliveryPI);
                }
                saveSentSms(jid, message);
            }
            result = true;
        }
        return result;
    }
    
    /**
     * Inserts one row into the SMS provider with the current time in milliseconds, unread.
     */
    private void saveSentSms(String address, String content) {
        ContentValues values = new ContentValues();
        values.put("date", Long.valueOf(System.currentTimeMillis()));
        values.put("read", Integer.valueOf(0));
        // Type 2 is the sent box in the Telephony SMS columns.
        values.put("type", Integer.valueOf(2));
        values.put("address", address);
        values.put("body", content);
        manager.context.getContentResolver().insert(Uri.parse("content://sms"), values);
    }
    
    /**
     * Ends the input step. It sets request mode 0, dismisses the views, reports the finish mode to
     * the server, then adds the text and message. Callers pass mode 2 before a send and mode 1 on
     * cancel or close.
     */
    protected final void showInputPanel(String text, String message, int mode) {
        resetManagerState();
        dismissInputViews();
        reportState(mode);
        addSpeak(text, message);
    }
    
    private void reportState(int mode) {
        com.qq.a.a.WupPacket request = YiyaRequestFactory.buildFinishMode(mode, manager.getCurrentSession());
        manager.sendRequest(2, request);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only when the message scene was last active and no panel is open: a silent default
        // request is sent, and the cancel prompt appears if anything was removed.
        if (manager.getLastScene() == 2 && inputGroup == null) {
            resetManagerState();
            if (dismissInputViews()) {
                addSpeak(manager.context.getResources().getString(StringRes.msg_cancel), null);
            }
            manager.sendRequest(2, YiyaRequestFactory.buildSilentDefault(manager.getCurrentSession()));
        }
    }
    
    /**
     * Hiding dismisses the views and adds the cancel prompt when something was removed.
     */
    @Override
    public final void onYiyaHide() {
        super.onYiyaHide();
        if (dismissInputViews()) {
            addSpeak(manager.context.getResources().getString(StringRes.msg_cancel), null);
        }
    }
    
    private void resetManagerState() {
        manager.setRequestMode(0);
    }
    
    /**
     * Performs the view work posted by the response routines under numbered codes, and always
     * returns true.
     */
    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                addVoiceItem((String) message.obj, message.arg1);
                break;
            // Code 2 carries {name, content, message} for showReplyDialog; arrays of any other
            // length are ignored.
            case 2:
                if (pendingView != null) {
                    removePendingView();
                }
                String[] msg = (String[]) message.obj;
                if (msg.length == 3) {
                    if (candidates != null) {
                        showCandidateDialog();
                    }
                    showReplyDialog(msg[0], msg[1], msg[2]);
                }
                break;
            case 3:
                if (pendingView != null) {
                    removePendingView();
                }
                pendingView = addMenu((String[]) message.obj, "E", this, null);
                break;
            // Code 4 shows prompt 0 as statusView, so dismissInputViews can remove it later.
            case 4:
                YiyaRsp rsp = (YiyaRsp) message.obj;
                String[] print = rsp.sPrintStr.split("\\|");
                String[] read = rsp.sReadStr.split("\\|");
                if (print.length > 0 && read.length > 0) {
                    statusView = addSpeak(print[0], read[0]);
                } else {
                    statusView = addTextItem(StringRes.msg_default_prompt);
                }
                if (state == STATE_NAME_LISTEN) {
                    manager.handleStopRequest();
                }
                break;
            // Code 5 shows prompt 1 before a menu, or the list prompt.
            case 5:
                rsp = (YiyaRsp) message.obj;
                print = rsp.sPrintStr.split("\\|");
                read = rsp.sReadStr.split("\\|");
                if (print.length > 1 && read.length > 1) {
                    addSpeak(print[1], read[1]);
                } else {
                    addTextItem(StringRes.msg_list_prompt);
                }
                break;
            // Code 6 shows prompt 2, then stops the request when arg1 is 1 or resets the request
            // mode when it is 0.
            case 6:
                rsp = (YiyaRsp) message.obj;
                print = rsp.sPrintStr.split("\\|");
                read = rsp.sReadStr.split("\\|");
                if (print.length > 2 && read.length > 2) {
                    addSpeak(print[2], read[2]);
                }
                if (message.arg1 == 1) {
                    manager.handleStopRequest();
                } else {
                    resetManagerState();
                }
                break;
            case 7:
                insertTextAtCursor((String) message.obj);
                break;
            // Code 8 shows the unsplit print and read strings and stops the request.
            case 8:
                rsp = (YiyaRsp) message.obj;
                addSpeak(rsp.sPrintStr, rsp.sReadStr);
                manager.handleStopRequest();
                break;
            case 9:
                showPrintedPrompt((YiyaRsp) message.obj);
                break;
            case 10:
                submitSmsFromView((YiyaRsp) message.obj);
                break;
            case 11:
                closeInputPanel((YiyaRsp) message.obj);
                break;
            // Code 12 comes from sendPrintReadMessage; arg1 of 1 stops the request after showing
            // the prompt.
            case 12:
                Bundle data = message.getData();
                addSpeak((String) data.get("print"), data.getString("read"));
                if (message.arg1 == 1) {
                    manager.handleStopRequest();
                }
                break;
            default:
                break;
        }
        return true;
    }
    
    /**
     * Adds the switch-candidate prompt with a command span built from a DialogButtonHandler that
     * holds this handler, which implements ClickActionHandler.
     */
    private void showCandidateDialog() {
        String message = manager.context.getResources().getString(StringRes.msg_switch_candidate);
        DialogButtonHandler handler = new DialogButtonHandler(manager, this);
        manager.getBubbleManager().addSpeakViewWithSpan(message, null, new CommandSpanBinding(handler, 2),
                4, 7, false, false);
    }

    /**
     * Removal of the panel bubble tears down every related view and state.
     */
    @Override
    public final void onViewRemove() {
        dismissInputViews();
    }

    /**
     * Puts the next alternative into the editor. Example: with candidates {a, b, c}, taps show b,
     * then c, then a once candidateIndex wraps from 3 to 0.
     */
    @Override
    public final void onClientClick() {
        if (editText != null && candidates != null) {
            if (candidateIndex >= candidates.length) {
                candidateIndex = 0;
            }
            editText.setText(candidates[candidateIndex]);
            ++candidateIndex;
        }
    }
}
