/*
 * Handles taps on the send, clear and cancel controls of the SMS edit panel built by
 * YiyaMessageSceneHandler.showReplyDialog. That method tags each control with the panel's editor
 * and tags the send control with a number and a name. Send checks both, shows the sent panel,
 * creates the receiver if needed and sends. Clear empties the editor. Cancel closes the panel with
 * the cancel prompt.
 */
package com.tencent.yiya.scene.impl;

import android.text.TextUtils;
import android.view.View;

import com.tencent.yiya.IdRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.view.EditTextWithLine;

class ButtonClickListener implements View.OnClickListener {

    final YiyaMessageSceneHandler handler;

    ButtonClickListener(YiyaMessageSceneHandler handler) {
        this.handler = handler;
    }


    @Override
    public void onClick(View v) {
        EditTextWithLine editText = (EditTextWithLine) v.getTag();
        int id = v.getId();
        if (id == IdRes.sms_send) {
            String text = editText.getText().toString();
            String receiver = (String) v.getTag(IdRes.tag_number);
            String name = (String) v.getTag(IdRes.tag_name);
            // showInputPanel removes the edit panel through dismissInputViews, so the text and
            // tags are read before it.
            handler.showInputPanel(null, null, 2);
            if (TextUtils.isEmpty(receiver)) {
                handler.addTextItem(StringRes.msg_no_number);
            } else if (TextUtils.isEmpty(text)) {
                handler.addTextItem(StringRes.msg_no_content);
            } else {
                handler.showInfoDialog(name, receiver, text);
                // The receiver registers itself in its constructor, so only one is created until
                // onDestory unregisters and nulls it.
                if (handler.smsReceiver == null) {
                    handler.smsReceiver = new SmsBroadcastReceiver(handler);
                }
                if (handler.sendSmsTextMessage(receiver, text)) {
                    v.setEnabled(false);
                }
                // Only the default editor tag is cleared; the keyed number and name tags stay set.
                v.setTag(null);
            }
            handler.manager.clearSpeakViews(24);
        } else if (id == IdRes.sms_clear) {
            editText.setText("");
            handler.manager.handleStopRequest();
        } else if (id == IdRes.sms_cancel) {
            String text = handler.manager.context.getResources().getString(StringRes.msg_cancel);
            handler.showInputPanel(text, text, 1);
            handler.manager.hideKeyboard();
            handler.manager.clearSpeakViews(24);
        }
    }
}
