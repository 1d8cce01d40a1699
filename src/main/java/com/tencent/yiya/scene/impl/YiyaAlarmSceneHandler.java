/*
 * Turns alarm and reminder replies into alarm changes and the views that show them. handleScene
 * picks a handler by rsp.iOpCMD, and each handler decodes a ReminderInfo from the payload. The
 * handlers then create, delete, disable or modify alarms through AlarmHelper, and post all UI work
 * as messages that handleMessage later turns into views. State is shared across calls.
 * currentResponse supplies reply text for later taps, and currentReminder waits while the day
 * chooser is shown. listMode, modifiedTime and modifiedLabel wait for a list row tap, and
 * alarmCardGroup with currentAlarm track the last card. handleScene must therefore run before any
 * click, hide or cancel callback that reads these fields.
 */
package com.tencent.yiya.scene.impl;

import TIRI.ReminderInfo;
import TIRI.YiyaRsp;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.LayoutRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.StyleRes;
import com.tencent.yiya.YiyaArrayRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.PinYinMatchManager;
import com.tencent.yiya.manager.ViewRemoveListener;
import com.tencent.yiya.manager.YiyaManager;
import com.tencent.yiya.provider.AlarmHelper;
import com.tencent.yiya.provider.YiyaAlarm;
import com.tencent.yiya.scene.BaseSceneHandler;
import com.tencent.yiya.scene.SceneType;
import com.tencent.yiya.view.OnAlarmChangedListener;
import com.tencent.yiya.view.AlarmEditFragment;
import com.tencent.yiya.view.AlarmFragment;
import com.tencent.yiya.view.CommandSpanBinding;
import com.tencent.yiya.view.IntentClickListener;
import com.tencent.yiya.view.PendingRequest;
import com.tencent.yiya.view.YiyaAlarmListView;
import com.tencent.yiya.view.YiyaSubListView;
import com.tencent.yiya.view.YiyaTitleTextView;
import com.tencent.yiya.view.YiyaVoiceMessageView;

import java.util.Calendar;
import java.util.List;

/**
 * 定时器场景
 */

@SceneType(3)
public final class YiyaAlarmSceneHandler extends BaseSceneHandler implements
        View.OnClickListener, ViewRemoveListener, PendingRequest,
        OnAlarmChangedListener {
    /**
     * Message codes posted to the shared handler. All view work is deferred to handleMessage,
     * which switches on these values. A new code needs a matching case there, or it is dropped
     * while handleMessage still returns true.
     */
    private static final int MSG_SHOW_ALARM_FRAGMENT = 1;
    private static final int MSG_SHOW_ALARM_CARD = 2;
    private static final int MSG_SHOW_SPEECH = 3;
    private static final int MSG_SHOW_LINK = 4;
    private static final int MSG_ADD_ALARM_ITEM_VIEW = 5;
    private static final int MSG_SHOW_ALARM_LIST = 6;
    private static final int MSG_SHOW_DATE = 7;

    /**
     * listMode values. deleteAlarms, disableAlarms and modifyAlarms set one just before a
     * multi-alarm list is shown, and onClick reads it when a list row is tapped. Any value that is
     * neither DISABLE (for a repeating alarm) nor MODIFY falls through to deletion, including the
     * initial 0.
     */
    private static final int LIST_MODE_DISABLE = 1;
    private static final int LIST_MODE_DELETE = 2;
    private static final int LIST_MODE_MODIFY = 3;

    /**
     * Passed to scrollToView: chooser and list views use the question state, while card and item
     * rows use the reply state.
     */
    private static final int STATE_QUESTION_OVERLAY = 0;
    private static final int STATE_REPLY_OVERLAY = 1;

    /**
     * 24 hours in milliseconds (24 × 60 × 60 × 1000). It moves a reminder one day earlier and
     * tests whether such a move still lies in the future.
     */
    private static final long OneDayDuration = 86400000L;
    /**
     * Delay before follow-up messages, such as the alarm fragment after a spoken reply or the
     * extra sPopStr bubble.
     */
    private static final long ONE_SEC_DURATION = 1000L;

    /**
     * Views this handler adds to the speak container and removes later. Each field is set to null
     * once its view is removed, so the remove helpers can be called any number of times.
     */
    private ViewGroup alarmListGroup, alarmCardGroup, dateView;

    /**
     * Response from the latest handleScene call. prepareReminderDate, shiftReminderDay and the
     * click handlers read their reply pairs from it, so it must be set before any of them run.
     */
    private YiyaRsp currentResponse;
    /**
     * Reminder waiting while the day chooser is shown. The earlier-day and original-day buttons
     * and shiftReminderDay save this object.
     */
    private ReminderInfo currentReminder;
    /**
     * Alarm shown on the most recent card; cancelData deletes it.
     */
    private YiyaAlarm currentAlarm;
    // 修改闹钟时记录修改时间
    private long modifiedTime;
    // 修改闹钟时记录修改标签
    private String modifiedLabel;
    // 列表模式: 1取消 2删除 3修改
    private int listMode;

    public YiyaAlarmSceneHandler(YiyaManager manager) {
        super(manager);
    }

    @Override
    public void handleScene(int subSceneType, int intent, YiyaRsp rsp) {
        // Stored before dispatch because the handlers below, and later clicks, take their reply
        // strings from it. Operation codes not listed still replace it but show nothing.
        currentResponse = rsp;

        switch (rsp.iOpCMD) {
            case 16: // 设置提醒
                handleReminderCommand(rsp);
                break;
            case 17: // 删除闹钟
                handleAlarmQueryCommand(rsp);
                break;
            case 61: // 默认回复
                showDefaultReply(rsp);
                break;
            case 62: // 取消闹钟
                handleDisableCommand(rsp);
                break;
            case 63: // 修改闹钟
                handleModifyCommand(rsp);
                break;
        }
    }

    /**
     * 处理提醒自己命令
     */
    private void handleReminder(YiyaRsp rsp, ReminderInfo reminder) {
        // 检查日期可用，尝试创建闹钟
        Object[] results = prepareReminderDate(reminder);

        // results[0] is false when the reminder time is not after the current minute.
        // prepareReminderDate has then already queued the past-time link, so nothing more happens
        // here.
        if ((Boolean) results[0]) {
            // 确保日期设置正确
            Calendar c = Calendar.getInstance();
            // nowTime is the current minute with seconds dropped. theStartTime is today's midnight
            // and theEndTime today 05:00, both in the default time zone.
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            final long nowTime = c.getTimeInMillis();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            final long theStartTime = c.getTimeInMillis();
            c.set(Calendar.HOUR_OF_DAY, 5);
            final long theEndTime = c.getTimeInMillis();
            // tTime is in seconds. Multiplying by 1000L keeps the arithmetic in long and avoids
            // int overflow.
            final long reminderTime = reminder.tTime * 1000L;
            c.setTimeInMillis(reminderTime);
            // canShiftDate holds when the reminder is more than a full day ahead, so moving it
            // back one day keeps it in the future. Example: at 01:30, a reminder for tomorrow
            // 08:00 is 30.5 hours ahead, so canShiftDate is true.
            final boolean canShiftDate = (nowTime < c.getTimeInMillis() - OneDayDuration);
            // Any day chooser left from an earlier reminder is removed before the new one is
            // handled.
            removeDateView();

            // The day choice is offered only between midnight and 05:00, and only when the earlier
            // day is still ahead. Otherwise the alarm is saved at once. The reminder is kept in
            // currentReminder for the button handlers in onClick.
            if ((nowTime >= theStartTime) && (nowTime <= theEndTime)
                    && canShiftDate) {
                currentReminder = reminder;
                showReminderText(reminder, nowTime);
                // The chooser is built when this message is handled. That is after the speech
                // message queued by showReminderText, so it appears below that text.
                handler.sendEmptyMessage(MSG_SHOW_DATE);
                manager.getStatisticsManager().recordEvent(57);
            } else {
                // 保持现状，直接创建闹钟
                saveAlarmAndNotify(reminder, (Message) results[1]);
            }
        }
    }

    /**
     * Returns {Boolean ok, Message reply}. If the reminder is after the current minute, ok is true
     * and reply is the message to send once the alarm is saved. That message is plain speech, or a
     * date-settings link when the device clock and the server's iNow differ by more than five
     * minutes. Otherwise ok is false, the past-time link is queued at once, and results[1] stays
     * null.
     */
    private Object[] prepareReminderDate(ReminderInfo reminder) {
        final Object[] results = new Object[2];
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        final long nowTime = c.getTimeInMillis();
        c.setTimeInMillis(reminder.tTime * 1000L);

        if (c.getTimeInMillis() > nowTime) {
            // iNow is in seconds and is rounded to the minute like nowTime, so differences under a
            // minute do not count.
            c.setTimeInMillis(reminder.iNow * 1000L);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);

            // 300000 ms is five minutes. Example: device 10:00 and iNow 10:07 differ by 420000 ms,
            // more than 300000, so the reply gets a link to the system date settings.
            if (Math.abs(c.getTimeInMillis() - nowTime) > 300000L) {
                Resources res = manager.context.getResources();
                // Reply pair 0 supplies the text. The settings link is added only to the first
                // string, while replyStrings[1] is passed on unchanged.
                String[] replyStrings = getPairs(currentResponse, 0);
                StringBuilder builder = new StringBuilder(replyStrings[0])
                        .append(res.getString(StringRes.clock_check_prefix));
                // startPos and endPos bracket only the link text, so the clickable span covers
                // just that part.
                final int startPos = builder.length();
                builder.append(res.getString(StringRes.date_settings_link));
                final int endPos = builder.length();
                builder.append(res.getString(StringRes.clock_check_suffix));
                // Packed as {text, second string, binding, start, end}. The MSG_SHOW_LINK case
                // unpacks in the same order, so both places must change together.
                results[1] = Message.obtain(handler, MSG_SHOW_LINK, new Object[] {
                        builder.toString(),
                        replyStrings[1],
                        new CommandSpanBinding(
                                new IntentClickListener(
                                        manager,
                                        Settings.ACTION_DATE_SETTINGS),
                                2), startPos, endPos });
            } else {
                // obj is left null here, so saveAlarmAndNotify fills in reply pair 0 or 1
                // depending on whether the save worked.
                results[1] = Message.obtain(handler, MSG_SHOW_SPEECH);
            }
            results[0] = true;
        } else {
            // Past or current time: no alarm is created, and the same text is passed as both
            // strings of the link message.
            Resources res = manager.context.getResources();
            StringBuilder builder = new StringBuilder(res
                    .getString(StringRes.past_time_prefix));
            final int startPos = builder.length();
            builder.append(res.getString(StringRes.date_settings_link));
            final int endPos = builder.length();
            String content = builder.append(
                    res.getString(StringRes.past_time_suffix)).toString();
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_LINK,
                    new Object[] {
                            content, content,
                            new CommandSpanBinding(new IntentClickListener(
                                    manager, Settings.ACTION_DATE_SETTINGS),
                                    2), startPos,
                            endPos }));
            results[0] = false;
        }
        return results;
    }

    /**
     * Queues one speech message. Both strings start with the current time and end with the
     * day-choice label built from the two names from getDateStringIds. The first string formats
     * the time with the date_format resource and kk:mm. The second uses other patterns and is
     * passed through PinYinMatchManager.getProperlyReadString.
     */
    private void showReminderText(ReminderInfo reminder, long nowTime) {
        final int[] labelIds = getDateStringIds(reminder);
        Resources res = manager.context.getResources();
        StringBuilder speechBuilder = new StringBuilder();
        String speech, label;
        final String startDate, endDate;
        // kk is the hour of day padded to two digits, e.g. 01:30 shortly after midnight.
        startDate = DateFormat.format(
                manager.context.getString(StringRes.date_format), nowTime)
                .toString()
                + DateFormat.format("kk:mm", nowTime).toString();
        endDate = DateFormat.format("yyyy年M月d日", nowTime).toString()
                + DateFormat.format("k:m:s", nowTime).toString();
        speech = res.getString(StringRes.reminder_time_format, startDate);
        speechBuilder.append(res.getString(StringRes.reminder_time_format, endDate));
        label = res.getString(StringRes.day_choice_format,
                res.getString(labelIds[0]),
                res.getString(labelIds[1]));
        speechBuilder.append(label);
        speech = speech + label;
        // label is reused here to hold the processed second string.
        label = PinYinMatchManager.getProperlyReadString(speechBuilder.toString());
        handler.sendMessage(Message.obtain(handler, MSG_SHOW_SPEECH,
                new String[] { speech, label }));
    }

    /**
     * Builds the two-button day chooser for currentReminder, so it must run only after
     * handleReminder has set that field. The first button shows the time one day earlier and the
     * second the reminder's own time, labelled with the ids from getDateStringIds. The view is
     * kept in dateView so removeDateView and onYiyaHide can take it away.
     */
    private void showReminderDateView() {
        final long time = currentReminder.tTime * 1000L;
        dateView = (ViewGroup) View.inflate(manager.context,
                LayoutRes.reminder_date_choice, null);
        YiyaTitleTextView title = (YiyaTitleTextView) dateView
                .findViewById(IdRes.title_text);
        title.setTitleRes(
                manager.getBubbleManager().getTypeface(manager.context),
                "}", StringRes.alarm_title, ColorRes.title_color,
                DrawableRes.title_icon);
        final int[] labelIds = getDateStringIds(currentReminder);
        TextView button = (TextView) dateView.findViewById(IdRes.earlier_day_button);
        button.setOnClickListener(this);
        setDateText(button, labelIds[0], time - OneDayDuration);
        button = (TextView) dateView.findViewById(IdRes.reminder_day_button);
        button.setOnClickListener(this);
        setDateText(button, labelIds[1], time);
        manager.getBubbleManager().setRemovable(dateView, null);
        manager.getSpeakContainer().addView(dateView, layoutParams);
        manager.getBubbleManager().scrollToView(dateView, STATE_QUESTION_OVERLAY);
    }

    /**
     * Writes the label, date and weekday on one line and the time on a second line styled with
     * time_text. The weekday is used only when week_days has exactly 8 entries, since
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and index 0 is never read.
     */
    private void setDateText(TextView view, int id, long time) {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        final Resources res = manager.context.getResources();
        final SpannableStringBuilder builder = new SpannableStringBuilder(res
                .getString(id)).append("  ").append(
                DateFormat.format(res.getString(StringRes.date_format), c));
        final String[] dayArray = res.getStringArray(YiyaArrayRes.week_days);

        if ((dayArray != null) && (dayArray.length == 8)) {
            builder.append("  ").append(dayArray[c.get(Calendar.DAY_OF_WEEK)]);
        }
        builder.append('\n');
        // The span starts after the newline, so only the time on the second line gets the style.
        final int startPos = builder.length();
        builder.append(DateFormat.format("kk:mm", time));
        builder.setSpan(new TextAppearanceSpan(manager.context,
                StyleRes.time_text), startPos, builder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }

    /**
     * Maps iSubCmd to {earlier day, named day}. 2 gives tomorrow and the day after, 3 gives the
     * day after tomorrow and three days later, and every other value gives today and tomorrow. The
     * first id labels the one-day-earlier option in both the spoken label and the chooser.
     */
    private static int[] getDateStringIds(ReminderInfo reminder) {
        final int[] labelIds = new int[2];

        switch (reminder.iSubCmd) {
            case 2:
                labelIds[0] = StringRes.tomorrow;
                labelIds[1] = StringRes.day_after_tomorrow;
                break;
            case 3:
                labelIds[0] = StringRes.day_after_tomorrow;
                labelIds[1] = StringRes.three_days_later;
                break;
            default:
                labelIds[0] = StringRes.today;
                labelIds[1] = StringRes.tomorrow;
                break;
        }
        return labelIds;
    }

    /**
     * Stores the reminder as a new alarm, then sends msg. If msg has no text, reply pair 0 is used
     * on success and pair 1 on failure. An alarm card is queued after the reply only on success.
     * msg must not be null; callers pass results[1] only when results[0] is true, where it is
     * always set.
     */
    private void saveAlarmAndNotify(ReminderInfo reminder, Message msg) {
        final YiyaAlarm alarm = new YiyaAlarm(reminder);

        if (AlarmHelper.addAlarm(manager.context, alarm)) {
            if (msg.obj == null) {
                msg.obj = getPairs(currentResponse, 0);
            }
            handler.sendMessage(msg);
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_ALARM_CARD,
                    alarm));
        } else {
            if (msg.obj == null) {
                msg.obj = getPairs(currentResponse, 1);
            }
            handler.sendMessage(msg);
        }
    }

    /**
     * Handles subcommand 4 for a reminder waiting on the day choice; with no waiting reminder
     * nothing happens. The new reminder's tTime is compared with 1, 2 or 0, chosen by the waiting
     * reminder's iSubCmd. On a match the waiting reminder moves back a day before it is saved with
     * reply pair 0.
     */
    private void shiftReminderDay(ReminderInfo reminder) {
        boolean shouldShiftDay = false;

        if (currentReminder != null) {
            switch (currentReminder.iSubCmd) {
                case 2:
                    shouldShiftDay = (reminder.tTime == 1);
                    break;
                case 3:
                    shouldShiftDay = (reminder.tTime == 2);
                    break;
                default:
                    shouldShiftDay = (reminder.tTime == 0);
                    break;
            }

            if (shouldShiftDay) {
                // Going through milliseconds and back gives tTime minus 86400 seconds. Example:
                // 100000 becomes (100000000 − 86400000) / 1000 = 13600.
                currentReminder.tTime = (int) ((currentReminder.tTime * 1000L - OneDayDuration) / 1000L);
            }
            saveAlarmAndNotify(currentReminder, Message.obtain(handler,
                    MSG_SHOW_SPEECH, getPairs(currentResponse, 0)));
        }
    }

    /**
     * Decodes the payload into a ReminderInfo and acts on iSubCmd. If decoding fails nothing is
     * shown, not even sPopStr.
     */
    private void handleReminderCommand(YiyaRsp rsp) {
        ReminderInfo reminder = new ReminderInfo();

        if (YiyaRequestFactory.decodeResponse(reminder, rsp.vcRes)) {
            switch (reminder.iSubCmd) {
                // -1: only reply pair 0 is spoken and nothing is saved.
                case -1:
                    handler.sendMessage(Message.obtain(handler,
                            MSG_SHOW_SPEECH,
                            getPairs(rsp, 0)));
                    break;
                // 0: the reminder is saved at once if its time is still ahead, with no
                // early-morning day choice.
                case 0:
                    Object[] results = prepareReminderDate(reminder);

                    if ((Boolean) results[0]) {
                        saveAlarmAndNotify(reminder, (Message) results[1]);
                    }
                    break;
                // 1 to 3 go through handleReminder, which may ask which day is meant.
                case 1:
                case 2:
                case 3:
                    handleReminder(rsp, reminder);
                    break;
                case 4:
                    shiftReminderDay(reminder);
                    break;
                // 5: a new request is built from sTips and sent through the manager instead of
                // acting locally.
                case 5:
                    com.qq.a.a.WupPacket request = YiyaRequestFactory
                            .buildTimeZoneAlarm(reminder.sTips, rsp.iOpCMD,
                                    manager.getCurrentSession());
                    manager.sendRequest(2, request);
                    break;
            }

            // sPopStr, when present, appears one second later as an extra speech bubble with a
            // null second string, whatever subcommand ran.
            if (rsp.sPopStr != null) {
                final String[] replies = { rsp.sPopStr, null };
                handler.sendMessageDelayed(Message.obtain(handler,
                        MSG_SHOW_SPEECH, replies), ONE_SEC_DURATION);
            }
        }
    }

    /**
     * 查询并删除闹钟
     */
    private void handleAlarmQueryCommand(YiyaRsp rsp) {
        final ReminderInfo reminder = new ReminderInfo();

        // Same subcommand layout as handleReminderCommand: -1 speaks only, 5 sends a new request
        // and 0 acts on stored alarms. Other values and failed decoding show nothing.
        if (YiyaRequestFactory.decodeResponse(reminder, rsp.vcRes)) {
            switch (reminder.iSubCmd) {
                case -1:
                    handler.sendMessage(Message.obtain(handler,
                            MSG_SHOW_SPEECH,
                            getPairs(rsp, 0)));
                    break;
                case 5:
                    final com.qq.a.a.WupPacket request = YiyaRequestFactory
                            .buildTimeZoneAlarm(reminder.sTips, rsp.iOpCMD,
                                    manager.getCurrentSession());
                    manager.sendRequest(2, request);
                    break;
                case 0:
                    // 删除闹钟
                    if (reminder.tTime > 0 && !TextUtils.isEmpty(reminder.sRemindInfo)) {
                        final StringBuilder builder = new StringBuilder(32);
                        // alarmtime is stored in milliseconds and the number is appended directly.
                        // The label text goes in as a bound ? argument, so it is never read as
                        // part of the SQL.
                        builder.append("alarmtime=").append(reminder.tTime * 1000L);
                        builder.append(" AND label LIKE ?");
                        final String[] selectionArgs = { new StringBuilder().append(
                                '%').append(reminder.sRemindInfo).append('%').toString() };
                        final List<YiyaAlarm> alarms = AlarmHelper.queryAlarms(
                                manager.context, builder.toString(),
                                selectionArgs, null);

                        deleteAlarms(alarms, rsp);
                    } else if (reminder.tTime > 0) {
                        final List<YiyaAlarm> alarms = AlarmHelper.queryAlarms(
                                manager.context, "alarmtime=" + reminder.tTime * 1000L,
                                null, null);

                        deleteAlarms(alarms, rsp);
                    } else if (!TextUtils.isEmpty(reminder.sRemindInfo)) {
                        final String[] selectionArgs = { new StringBuilder().append(
                                '%').append(reminder.sRemindInfo).append('%').toString() };
                        final List<YiyaAlarm> alarms = AlarmHelper
                                .queryAlarms(manager.context,
                                        "label LIKE ?", selectionArgs, null);

                        deleteAlarms(alarms, rsp);
                    } else {
                        // Neither time nor label was given: reply pair 0, then the full alarm
                        // fragment a second later.
                        handler.sendMessage(Message.obtain(handler,
                                MSG_SHOW_SPEECH,
                                getPairs(rsp, 0)));
                        handler.sendEmptyMessageDelayed(
                                MSG_SHOW_ALARM_FRAGMENT,
                                ONE_SEC_DURATION);
                    }
                    break;
            }
        }
    }

    /**
     * 删除闹钟时的动作
     */
    private void deleteAlarms(List<YiyaAlarm> list, YiyaRsp rsp) {
        // Several matches go to a chooser list in delete mode with reply pair 2. A single match is
        // deleted at once with pair 0. No match speaks pair 1 and opens the alarm fragment a
        // second later.
        final int size = list.size();

        if (size > 1) {
            listMode = LIST_MODE_DELETE;
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_SPEECH,
                    getPairs(rsp, 2)));
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_ALARM_LIST,
                    list));
        } else if (size == 1) {
            AlarmHelper.deleteAlarm(manager.context, list.get(0).id);
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_SPEECH,
                    getPairs(rsp, 0)));
        } else {
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_SPEECH,
                    getPairs(rsp, 1)));
            handler.sendEmptyMessageDelayed(MSG_SHOW_ALARM_FRAGMENT,
                    ONE_SEC_DURATION);
        }
    }

    /**
     * Follows deleteAlarms with different reply pairs. Several matches give a list in disable mode
     * with pair 3. One repeating alarm is switched off, kept and shown as an item row with pair 1,
     * while one non-repeating alarm is deleted with pair 0. No match gives pair 2 and then the
     * alarm fragment.
     */
    private void disableAlarms(List<YiyaAlarm> list, YiyaRsp rsp) {
        final int size = list.size();

        if (size > 1) {
            listMode = LIST_MODE_DISABLE;
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_SPEECH,
                    getPairs(rsp, 3)));
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_ALARM_LIST,
                    list));
        } else if (size == 1) {
            final YiyaAlarm alarm = list.get(0);

            // Only repeating alarms are kept in disabled form; a non-repeating match is removed.
            if (alarm.daysOfWeek.isRepeating()) {
                alarm.enabled = false;
                AlarmHelper.updateAlarm(manager.context, alarm);
                handler.sendMessage(Message.obtain(handler, MSG_SHOW_SPEECH,
                        getPairs(rsp, 1)));
                handler.sendMessage(Message.obtain(handler,
                        MSG_ADD_ALARM_ITEM_VIEW, alarm));
            } else {
                AlarmHelper.deleteAlarm(manager.context, alarm.id);
                handler.sendMessage(Message.obtain(handler, MSG_SHOW_SPEECH,
                        getPairs(rsp, 0)));
            }
        } else {
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_SPEECH,
                    getPairs(rsp, 2)));
            handler.sendEmptyMessageDelayed(MSG_SHOW_ALARM_FRAGMENT,
                    ONE_SEC_DURATION);
        }
    }

    /**
     * Applies the modifiedTime and modifiedLabel stored by handleModifyCommand. With several
     * matches the list opens in modify mode and onClick applies the change for the chosen row.
     * With one match the change is applied now and shown on a card. With none, pair 1 is spoken
     * and the alarm fragment follows.
     */
    private void modifyAlarms(List<YiyaAlarm> list, YiyaRsp rsp) {
        final int size = list.size();

        if (size > 1) {
            listMode = LIST_MODE_MODIFY;
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_SPEECH,
                    getPairs(rsp, 2)));
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_ALARM_LIST,
                    list));
        } else if (size == 1) { // 唯一闹钟
            final YiyaAlarm alarm = list.get(0);

            // A modifiedTime of 0 means no new time (a tModifiedTime of 0 gives 0 ms), and an
            // empty label means no new label. Each change is written on its own, so changing both
            // writes the alarm twice.
            if (modifiedTime != 0L) {
                alarm.setTime(modifiedTime);
                AlarmHelper.updateAlarm(manager.context, alarm);
            }

            if (!TextUtils.isEmpty(modifiedLabel)) {
                alarm.label = modifiedLabel;
                AlarmHelper.updateAlarm(manager.context, alarm);
            }
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_SPEECH,
                    getPairs(rsp, 0)));
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_ALARM_CARD,
                    alarm));
        } else {
            handler.sendMessage(Message.obtain(handler, MSG_SHOW_SPEECH,
                    getPairs(rsp, 1)));
            handler.sendEmptyMessageDelayed(MSG_SHOW_ALARM_FRAGMENT,
                    ONE_SEC_DURATION);
        }
    }

    /**
     * Speaks reply pair 0, then opens the alarm fragment one second later.
     */
    private void showDefaultReply(YiyaRsp rsp) {
        handler.sendMessage(Message.obtain(handler, MSG_SHOW_SPEECH,
                getPairs(rsp, 0)));
        handler.sendEmptyMessageDelayed(MSG_SHOW_ALARM_FRAGMENT, ONE_SEC_DURATION);
    }

    /**
     * Same subcommand layout as the other handlers. For 0, the requested changes are stored in
     * fields before the search, so a later list tap can still apply them.
     */
    private void handleModifyCommand(YiyaRsp rsp) {
        ReminderInfo reminder = new ReminderInfo();

        if (YiyaRequestFactory.decodeResponse(reminder, rsp.vcRes)) {
            switch (reminder.iSubCmd) {
                case -1:
                    handler.sendMessage(Message.obtain(handler,
                            MSG_SHOW_SPEECH,
                            getPairs(rsp, 0)));
                    break;
                case 5:
                    final com.qq.a.a.WupPacket request = YiyaRequestFactory
                            .buildTimeZoneAlarm(reminder.sTips, rsp.iOpCMD,
                                    manager.getCurrentSession());
                    manager.sendRequest(2, request);
                    break;
                case 0:
                    if (reminder.tTime > 0) {
                        // tModifiedTime is in seconds like tTime and is stored in milliseconds for
                        // setTime.
                        modifiedTime = reminder.tModifiedTime * 1000L;
                        modifiedLabel = reminder.sModifiedRemindInfo;
                        final StringBuilder builder = new StringBuilder(32);
                        builder.append("alarmtime=").append(reminder.tTime * 1000L);
                        final List<YiyaAlarm> alarms = AlarmHelper.queryAlarms(manager.context,
                                builder.toString(), null, null);

                        modifyAlarms(alarms, rsp);
                    } else {
                        // Without a positive time, alarms are found by label substring. An empty
                        // sRemindInfo gives the pattern %%, which LIKE matches against every
                        // non-null label.
                        modifiedTime = reminder.tModifiedTime * 1000L;
                        modifiedLabel = reminder.sModifiedRemindInfo;
                        final String[] selectionArgs = { new StringBuilder().append(
                                '%').append(reminder.sRemindInfo).append('%').toString() };
                        final List<YiyaAlarm> alarms = AlarmHelper
                                .queryAlarms(manager.context,
                                        "label LIKE ?", selectionArgs, null);

                        modifyAlarms(alarms, rsp);
                    }
                    break;
            }
        }
    }

    /**
     * Mirrors handleAlarmQueryCommand step for step but hands matches to disableAlarms. Repeating
     * alarms can therefore be switched off instead of removed.
     */
    private void handleDisableCommand(YiyaRsp rsp) {
        ReminderInfo reminder = new ReminderInfo();

        if (YiyaRequestFactory.decodeResponse(reminder, rsp.vcRes)) {
            switch (reminder.iSubCmd) {
                case -1:
                    handler.sendMessage(Message.obtain(handler,
                            MSG_SHOW_SPEECH,
                            getPairs(rsp, 0)));
                    break;
                case 5:
                    final com.qq.a.a.WupPacket request = YiyaRequestFactory
                            .buildTimeZoneAlarm(reminder.sTips, rsp.iOpCMD,
                                    manager.getCurrentSession());
                    manager.sendRequest(2, request);
                    break;
                case 0:
                    if (reminder.tTime > 0 && !TextUtils.isEmpty(reminder.sRemindInfo)) {
                        final StringBuilder builder = new StringBuilder(32);
                        builder.append("alarmtime=").append(reminder.tTime * 1000L);
                        builder.append(" AND label LIKE ?");
                        final String[] selectionArgs = { new StringBuilder().append(
                                '%').append(reminder.sRemindInfo).append('%').toString() };
                        final List<YiyaAlarm> alarms = AlarmHelper.queryAlarms(
                                manager.context, builder.toString(),
                                selectionArgs, null);

                        disableAlarms(alarms, rsp);
                    } else if (reminder.tTime > 0) {
                        final List<YiyaAlarm> alarms = AlarmHelper.queryAlarms(manager.context,
                                "alarmtime=" + reminder.tTime * 1000L,
                                null, null);

                        disableAlarms(alarms, rsp);
                    } else if (!TextUtils.isEmpty(reminder.sRemindInfo)) {
                        final String[] selectionArgs = { new StringBuilder().append(
                                '%').append(reminder.sRemindInfo).append('%').toString() };
                        final List<YiyaAlarm> alarms = AlarmHelper
                                .queryAlarms(manager.context,
                                        "label LIKE ?", selectionArgs, null);

                        disableAlarms(alarms, rsp);
                    } else {
                        handler.sendMessage(Message.obtain(handler,
                                MSG_SHOW_SPEECH,
                                getPairs(rsp, 0)));
                        handler.sendEmptyMessageDelayed(
                                MSG_SHOW_ALARM_FRAGMENT,
                                ONE_SEC_DURATION);
                    }
                    break;
            }
        }
    }

    /**
     * Runs on the handler's thread in the order messages were queued, after their delays. Each
     * case casts msg.obj to the type its sender packed, so sender and case must agree. Always
     * returns true, also for unknown codes.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_ALARM_FRAGMENT:
                manager.showFragmentInHost(
                        new AlarmFragment(manager.getBubbleManager()
                                .getTypeface(manager.context)), true);
                break;
            case MSG_SHOW_ALARM_CARD:
                showAlarmCard((YiyaAlarm) msg.obj);
                break;
            case MSG_SHOW_LINK:
                // Unpacks the array in the order prepareReminderDate built it.
                final Object[] linkParams = (Object[]) msg.obj;
                manager.getBubbleManager().addSpeakViewWithSpan((String) linkParams[0],
                        (String) linkParams[1],
                        (CommandSpanBinding) linkParams[2],
                        (Integer) linkParams[3], (Integer) linkParams[4],
                        false, true);
                break;
            case MSG_ADD_ALARM_ITEM_VIEW:
                addAlarmItemView((YiyaAlarm) msg.obj);
                break;
            case MSG_SHOW_ALARM_LIST:
                showAlarmList((List<YiyaAlarm>) msg.obj);
                break;
            case MSG_SHOW_DATE:
                showReminderDateView();
                break;
            case MSG_SHOW_SPEECH:
                // The second string may be null, as with the sPopStr bubble.
                final String[] replies = (String[]) msg.obj;
                addSpeak(replies[0], replies[1]);
                break;
        }
        return true;
    }

    @Override
    public void onYiyaHide() {
        // Only the pending day chooser is dropped; currentReminder keeps its value.
        removeDateView();
    }

    /**
     * Appends a read-only row with an alarm's time, repeat text and label. disableAlarms and list
     * taps use it after switching off a repeating alarm. The repeat icon is only ever set, because
     * each call inflates a fresh row.
     */
    private void addAlarmItemView(YiyaAlarm alarm) {
        final ViewGroup group = (ViewGroup) View.inflate(manager.context,
                LayoutRes.alarm_item, null);
        TextView textView = (TextView) group.findViewById(IdRes.item_time);

        textView.setText(AlarmHelper.formatTime(alarm.hour, alarm.minutes).toString());
        textView = (TextView) group.findViewById(IdRes.item_repeat);
        if (alarm.daysOfWeek.isRepeating()) {
            final Resources res = manager.context.getResources();
            final Drawable drawable = res.getDrawable(DrawableRes.repeat_icon);
            // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is
            // used.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                    .getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
        textView.setText(AlarmHelper.getDisplayTime(manager.context, alarm));
        ((TextView) group.findViewById(IdRes.item_label)).setText(alarm.label);
        manager.getSpeakContainer().addView(group, layoutParams);
        manager.getBubbleManager().scrollToView(group, STATE_REPLY_OVERLAY);
    }

    /**
     * Replaces any earlier chooser list with a new one for alarmList. onClick expects each row to
     * have the id alarm_list_item and carry its YiyaAlarm as tag. The list's scrolling is tied to
     * the manager's content scroll view.
     */
    private void showAlarmList(List<YiyaAlarm> alarmList) {
        removeAlarmList();
        final ViewGroup group = (ViewGroup) View.inflate(manager.context,
                LayoutRes.alarm_list, null);
        YiyaTitleTextView title = (YiyaTitleTextView)
                group.findViewById(IdRes.title_text);
        title.setTitleRes(
                manager.getBubbleManager().getTypeface(manager.context),
                "}", StringRes.alarm_title, ColorRes.title_color,
                DrawableRes.title_icon);
        YiyaAlarmListView alarmListView =
                (YiyaAlarmListView) group.findViewById(IdRes.alarm_list_view);
        alarmListGroup = group;
        alarmListView.setAlarms(alarmList, this);
        YiyaSubListView listView =
                (YiyaSubListView) alarmListView.findViewById(IdRes.alarm_sub_list);
        listView.setScrollCallback(manager.getContentScrollView());

        // With fewer than five rows the list is sized to fit them. Example: 3 alarms with 60 px
        // items and 1 px dividers give 3 × 61 + 1 = 184 px. With five or more, the layout's own
        // height is kept.
        if (alarmList.size() < 5) {
            final Resources res = manager.context.getResources();
            final int itemHeight = res
                    .getDimensionPixelSize(DimenRes.alarm_item_height);
            final int dividerHeight = res
                    .getDimensionPixelSize(DimenRes.alarm_item_divider);
            final int listHeight = (itemHeight + dividerHeight)
                    * alarmList.size();
            final ViewGroup.LayoutParams params = listView.getLayoutParams();

            if (params != null) {
                params.height = listHeight
                        + res.getDimensionPixelSize(
                                DimenRes.alarm_item_divider);
                listView.setLayoutParams(params);
            }
        }
        manager.getSpeakContainer().addView(group, layoutParams);
        manager.getBubbleManager().scrollToView(group, STATE_QUESTION_OVERLAY);
    }

    /**
     * Shows a card for a saved or changed alarm. Both buttons carry the alarm as tag for onClick.
     * The card and alarm are remembered for updateAlarmCard, onViewRemove and cancelData. Each
     * call overwrites alarmCardGroup, so only the newest card is tracked.
     */
    private void showAlarmCard(YiyaAlarm alarm) {
        final ViewGroup group = (ViewGroup) View.inflate(manager.context,
                LayoutRes.alarm_card, null);
        alarmCardGroup = group;
        currentAlarm = alarm;
        TextView textView = (TextView) group.findViewById(IdRes.card_delete_button);
        textView.setOnClickListener(this);
        textView.setTag(alarm);
        View moreView = group.findViewById(IdRes.card_more_button);
        moreView.setTag(alarm);
        moreView.setOnClickListener(this);
        updateAlarmCard(alarm);
        manager.getSpeakContainer().addView(group, layoutParams);
        manager.getBubbleManager().scrollToView(group, STATE_REPLY_OVERLAY);
        manager.getBubbleManager().setRemovable(null, this);
        YiyaVoiceMessageView voiceView = manager.getBubbleManager()
                .getVoiceMessageView();
        // The voice view may be absent. When present, this handler becomes its pending request,
        // whose cancelData deletes currentAlarm.
        if (voiceView != null) {
            voiceView.setPendingRequest(this);
        }
    }

    /**
     * Refreshes the tracked card's time, repeat text and label from alarm, and does nothing if no
     * card is tracked. Unlike addAlarmItemView it clears the icon for non-repeating alarms, since
     * the same card can be refreshed after an edit.
     */
    private void updateAlarmCard(YiyaAlarm alarm) {
        if (alarmCardGroup != null) {
            TextView textView = (TextView) alarmCardGroup
                    .findViewById(IdRes.card_time);
            textView.setText(AlarmHelper.formatTime(alarm.hour, alarm.minutes));
            textView = (TextView) alarmCardGroup.findViewById(IdRes.card_repeat);
            if (alarm.daysOfWeek.isRepeating()) {
                final Resources res = manager.context.getResources();
                final Drawable drawable = res.getDrawable(DrawableRes.repeat_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                textView.setCompoundDrawables(drawable, null, null, null);
            } else {
                textView.setCompoundDrawables(null, null, null, null);
            }
            textView.setText(AlarmHelper.getDisplayTime(manager.context, alarm));
            ((TextView) alarmCardGroup.findViewById(IdRes.card_label)).setText(alarm.label);
        }
    }

    /**
     * Each remove helper detaches its view and sets the field to null, so a second call does
     * nothing.
     */
    private void removeAlarmList() {
        if (alarmListGroup != null) {
            removeViewFromParent(alarmListGroup);
            alarmListGroup = null;
        }
    }

    private void removeAlarmCard() {
        if (alarmCardGroup != null) {
            removeViewFromParent(alarmCardGroup);
            alarmCardGroup = null;
        }
    }

    private void removeDateView() {
        if (dateView != null) {
            removeViewFromParent(dateView);
            dateView = null;
        }
    }

    @Override
    public void onAlarmChanged(YiyaAlarm alarm) {
        // The AlarmEditFragment opened from the card's more button reports edits here, because
        // onClick registers this handler with it.
        updateAlarmCard(alarm);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the card buttons, the alarm list rows and the two chooser buttons,
        // told apart by view id. Card and list clicks take their alarm from the view's tag.
        final int id = v.getId();

        if (id == IdRes.card_more_button) { // 更多
            final AlarmEditFragment editFragment = new AlarmEditFragment(
                    ((YiyaAlarm) v.getTag()),
                    manager.getBubbleManager().getTypeface(manager.context));
            editFragment.setOnAlarmChangedListener(this);
            manager.showFragmentInHost(editFragment, true);
            manager.getStatisticsManager().recordEvent(79);
        } else if (id == IdRes.card_delete_button) { // 删除
            final YiyaAlarm alarm = (YiyaAlarm) v.getTag();
            // The deleted note is shown and the card removed before the alarm itself is deleted.
            addTextItem(StringRes.alarm_deleted);
            removeAlarmCard();
            AlarmHelper.deleteAlarm(manager.context, alarm.id);
            manager.getStatisticsManager().recordEvent(78);
        } else if (id == IdRes.alarm_list_item) { // 列表项
            // The list is removed on any row tap, so a list accepts only one choice.
            removeAlarmList();
            final YiyaAlarm alarm = (YiyaAlarm) v.getTag();
            // Disable mode keeps only repeating alarms. A non-repeating row in disable mode falls
            // through to the delete branch, the same as disableAlarms does for a single match.
            if (alarm.daysOfWeek.isRepeating() && (listMode == LIST_MODE_DISABLE)) {
                alarm.enabled = false;
                AlarmHelper.updateAlarm(manager.context, alarm);

                final String[] replies = getPairs(currentResponse, 1);
                addSpeak(replies[0], replies[1]);
                addAlarmItemView(alarm);
            } else if (listMode == LIST_MODE_MODIFY) {
                // Applies the same stored changes modifyAlarms uses for a single match, then shows
                // the result on a new card.
                if (modifiedTime != 0L) {
                    alarm.setTime(modifiedTime);
                    AlarmHelper.updateAlarm(manager.context, alarm);
                }

                if (!TextUtils.isEmpty(modifiedLabel)) {
                    alarm.label = modifiedLabel;
                    AlarmHelper.updateAlarm(manager.context, alarm);
                }
                final String[] replies = getPairs(currentResponse, 0);
                addSpeak(replies[0], replies[1]);
                showAlarmCard(alarm);
            } else {
                AlarmHelper.deleteAlarm(manager.context, alarm.id);
                final String[] replies = getPairs(currentResponse, 0);
                addSpeak(replies[0], replies[1]);
            }
        } else if (id == IdRes.earlier_day_button) { // 提前一天
            // The earlier time is computed first; the pending reminder is moved only when saved.
            final int earlierTime = (int) ((currentReminder.tTime * 1000L - OneDayDuration) / 1000L);

            // The earlier time is kept only if it is still after the current minute. Otherwise the
            // chooser stays up and a note says the time has passed. Example: a reminder for
            // tomorrow 08:00 tapped at 01:30 becomes today 08:00, which is still ahead.
            final Calendar c = Calendar.getInstance();
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            long time = c.getTimeInMillis();

            if (earlierTime * 1000L > time) {
                currentReminder.tTime = earlierTime;
                removeDateView();
                saveAlarmAndNotify(currentReminder, Message.obtain(handler,
                        MSG_SHOW_SPEECH, getPairs(currentResponse, 0)));
            } else {
                addTextItem(StringRes.time_already_passed);
            }
        } else if (id == IdRes.reminder_day_button) { // 原日期
            // The reminder is saved unchanged, at its original day and time.
            removeDateView();
            saveAlarmAndNotify(currentReminder, Message.obtain(handler,
                    MSG_SHOW_SPEECH, getPairs(currentResponse, 0)));
        }
    }

    @Override
    public void onViewRemove() {
        // Turns the tracked card's delete button into a link that opens the alarm fragment and
        // hides the more button. After that the card can no longer delete or edit its alarm. Does
        // nothing if no card is tracked.
        if (alarmCardGroup != null) {
            final TextView btnTextView = (TextView) alarmCardGroup
                    .findViewById(IdRes.card_delete_button);
            btnTextView.setText(manager.context.getResources().getString(
                    StringRes.view_all_alarms));
            btnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    manager.showFragmentInHost(
                            new AlarmFragment(manager.getBubbleManager()
                                    .getTypeface(manager.context)), true);
                }
            });
            alarmCardGroup.findViewById(IdRes.card_more_button)
                    .setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void cancelData() {
        // Deletes the alarm of the last card and forgets it, so a second call deletes nothing
        // more. The card view itself stays in the container.
        if (currentAlarm != null) {
            AlarmHelper.deleteAlarm(manager.context, currentAlarm.id);
            currentAlarm = null;
        }
        manager.getBubbleManager().getVoiceMessageView().setPendingRequest(this);
    }
}
