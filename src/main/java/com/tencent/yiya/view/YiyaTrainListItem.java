/*
 * Draws one train result as a three-row list item: the train name, then departure–arrival times
 * with the price at the right, then origin and destination station icons and names with any
 * arrival-day suffix. The constructor turns resource text sizes into line heights and fixes the
 * item height. bind() must run before drawing, because it sets trainInfo, the time-of-day
 * background, the station icons and dayOffsetText together. A tap on the ticket button then opens
 * either a ticket-grabbing URL or a buy-ticket URL with the train fields filled in, or sends a
 * train-detail request when the chosen URL template is empty.
 */
package com.tencent.yiya.view;

import TIRI.TrainBetweenTwoStationInfoNode;
import TIRI.YiyaTrainSearchRsp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.tms.qube.util.FileUtils;
import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.DrawableRes;
import com.tencent.yiya.IdRes;
import com.tencent.yiya.StringRes;
import com.tencent.yiya.data.YiyaRequestFactory;
import com.tencent.yiya.manager.YiyaManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class YiyaTrainListItem extends YiyaCustomView implements View.OnClickListener {
    /**
     * Alias of the base class's drawHelper, used for every text measure and draw call in this
     * view.
     */
    private final TextDrawHelper textHelper = drawHelper;


    /**
     * Holds the listItemHeight dimension. onMeasure adds itemBottomSpacing to it to get the exact
     * item height.
     */
    private int itemVerticalPadding = 0;
    private int itemBottomSpacing = 0;

    private int topMargin = 0;
    private int lineSpacing = 0;
    private int nameLineHeight = 0;
    private int priceLineHeight = 0;
    private int iconSize = 0;
    /**
     * Square icon box whose side is 1.2 × the station-text ascent. For an ascent of 20 px the side
     * is 24 px. drawContent moves it with offsetTo for each of the two icons.
     */
    private Rect iconBounds = null;
    private ColorStateList nameColors = null;
    private ColorStateList priceColors = null;
    private ColorStateList stationColors = null;

    public TrainBetweenTwoStationInfoNode trainInfo = null;
    private int fromStationIcon = 0;
    private int toStationIcon = 0;
    /**
     * Text appended to the destination name. It is set only in bind(), to one of three arrival-day
     * strings or to "".
     */
    private String dayOffsetText = null;

    private YiyaManager manager = null;
    private YiyaTrainSearchRsp searchRsp = null;

    /**
     * Chosen on each ticket-button click, before launchUrl reads it to choose between an external
     * open and an in-app link.
     */
    private boolean isQiangPiao = false;

    public YiyaTrainListItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final Resources res = getResources();
        // Each line height is the text ascent at its size. Text baselines are placed at the row
        // top plus this value.
        nameLineHeight = textHelper.getTextAscent(res.getDimensionPixelSize(DimenRes.listTitleTextSize), null);
        priceLineHeight = textHelper.getTextAscent(res.getDimensionPixelSize(DimenRes.listSubtitleTextSize), null);
        iconSize = textHelper.getTextAscent(res.getDimensionPixelSize(DimenRes.trainStationTextSize), null);

        topMargin = res.getDimensionPixelSize(DimenRes.trainItemTopMargin);
        lineSpacing = res.getDimensionPixelSize(DimenRes.trainItemLineSpacing);

        fromStationIcon = DrawableRes.trainStartStationIcon;
        toStationIcon = DrawableRes.trainEndStationIcon;
        iconBounds = new Rect(0, 0, (int) (iconSize * 1.2), (int) (iconSize * 1.2));

        itemVerticalPadding = res.getDimensionPixelSize(DimenRes.listItemHeight);
        itemBottomSpacing = res.getDimensionPixelSize(DimenRes.listItemBottomSpacing);

        nameColors = res.getColorStateList(ColorRes.primaryTextSelector);
        priceColors = res.getColorStateList(ColorRes.primaryTextSelector);
        stationColors = res.getColorStateList(ColorRes.secondaryTextSelector);
    }

    /**
     * Maps the hour before the first ':' to a background period: hours 5–11 give 0, hours 12–17
     * give 1, and any other hour (0–4, 18 and later) gives 2. For example, "14:30" gives hour 14
     * and so period 1. The hour must be numeric, or Integer.valueOf throws NumberFormatException.
     * -1 is returned only when the split yields no parts.
     */
    private static int parseTimePeriod(final String timeStr) {
        final String[] timeSet = timeStr.split("\\:");
        int period;
        if (timeSet.length > 0) {
            final int hour = Integer.valueOf(timeSet[0]);
            if (hour < 5 || hour >= 12) {
                if (hour >= 12 && hour < 18) {
                    period = 1;
                } else {
                    period = 2;
                }
            } else {
                period = 0;
            }
        } else {
            period = -1;
        }
        return period;
    }

    @Override
    protected final void drawContent(final Canvas canvas) {
        // trainInfo is null until bind() runs, so nothing is drawn for an unbound item.
        if (trainInfo == null) {
            return;
        }

        // State-dependent colours are resolved from the current drawable state, so pressed or
        // selected items pick the matching selector colour.
        final int[] stateSet = getDrawableState();
        final Resources res = getResources();
        final int left = getPaddingLeft();
        final int right = getPaddingRight();
        int y = 0;

        float fontSize = res.getDimension(DimenRes.listTitleTextSize);
        int fontColor = nameColors.getColorForState(stateSet, 0);
        y += topMargin;
        textHelper.drawText(canvas, trainInfo.sTrainName, left, y + nameLineHeight, fontColor, fontSize, null, Paint.Align.LEFT);

        fontSize = res.getDimension(DimenRes.listSubtitleTextSize);
        fontColor = priceColors.getColorForState(stateSet, 0);
        // Each row moves y down by the previous row's ascent plus lineSpacing. The next row's
        // baseline is then y plus its own ascent.
        y += lineSpacing + nameLineHeight;
        // The price is right-aligned at the right padding edge, while the time range is
        // left-aligned at the left padding on the same baseline.
        textHelper.drawText(canvas, trainInfo.sPrice, getWidth() - right, y + priceLineHeight, fontColor, fontSize, null, Paint.Align.RIGHT);
        textHelper.drawText(canvas, new StringBuilder(trainInfo.sDepartTime).append('-').append(trainInfo.sArriveTime).toString(), left, y + priceLineHeight, fontColor, fontSize, null, Paint.Align.LEFT);

        y += lineSpacing + priceLineHeight;
        iconBounds.offsetTo(left, y);
        textHelper.drawDrawable(canvas, res.getDrawable(fromStationIcon), iconBounds);

        fontSize = res.getDimension(DimenRes.trainStationTextSize);
        fontColor = stationColors.getColorForState(stateSet, 0);
        final int xSpace = res.getDimensionPixelSize(DimenRes.trainStationSpacing);
        // Each text run starts one xSpace after the icon before it. The destination icon goes one
        // xSpace past the measured width of "origin-".
        int x = iconBounds.right + xSpace;
        textHelper.drawText(canvas, new StringBuilder(trainInfo.sFromStation).append("-").toString(), x, y + iconSize, fontColor, fontSize, null, Paint.Align.LEFT);
        x += xSpace + textHelper.measureTextWidth(new StringBuilder(trainInfo.sFromStation).append("-").toString(), fontSize, null);
        iconBounds.offsetTo(x, y);
        textHelper.drawDrawable(canvas, res.getDrawable(toStationIcon), iconBounds);
        x = iconBounds.right + xSpace;
        textHelper.drawText(canvas, trainInfo.sToStation + dayOffsetText, x, y + iconSize, fontColor, fontSize, null, Paint.Align.LEFT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once bound, the height is forced to exactly itemVerticalPadding + itemBottomSpacing.
        // Unbound, a spec of 0 (UNSPECIFIED, size 0) is passed to the base class.
        super.onMeasure(widthMeasureSpec, trainInfo != null ? MeasureSpec.makeMeasureSpec(itemVerticalPadding + itemBottomSpacing, MeasureSpec.EXACTLY) : 0);
    }

    /**
     * Stores the train, the manager and the search response used later by launchUrl and onClick,
     * then derives the visual state from the train. A departure time that gives period -1 leaves
     * the current background unchanged.
     */
    public final void bind(final TrainBetweenTwoStationInfoNode itemInfo, final YiyaManager refManager, final YiyaTrainSearchRsp ref_searchRsp) {
        manager = refManager;
        trainInfo = itemInfo;
        searchRsp = ref_searchRsp;

        final int timePeriod = parseTimePeriod(itemInfo.sDepartTime);
        if (timePeriod == 0) {
            setBackgroundResource(DrawableRes.itemBackground);
        } else if (timePeriod == 1) {
            setBackgroundResource(DrawableRes.itemBackgroundAfternoon);
        } else if (timePeriod == 2) {
            setBackgroundResource(DrawableRes.itemBackgroundEvening);
        }

        // A flag of 1 means the train starts at this station, so the start icon is shown. Any
        // other value shows the pass-through icon. The destination flag below works the same way
        // with the end icon.
        if (itemInfo.iIsFromStationQidian == 1) {
            fromStationIcon = DrawableRes.trainStartStationIcon;
        } else {
            fromStationIcon = DrawableRes.trainPassStationIcon;
        }

        if (itemInfo.iIsToStationZhongdian == 1) {
            toStationIcon = DrawableRes.trainEndStationIcon;
        } else {
            toStationIcon = DrawableRes.trainPassStationIcon;
        }

        final Resources res = getResources();
        // iDayOfArriveTime values 1 to 3 select a next-day, two-day or three-day suffix. Any other
        // value, including 0, gives no suffix.
        switch (itemInfo.iDayOfArriveTime) {
            case 1:
                dayOffsetText = res.getString(StringRes.trainArriveNextDay);
                break;
            case 2:
                dayOffsetText = res.getString(StringRes.trainArriveInTwoDays);
                break;
            case 3:
                dayOffsetText = res.getString(StringRes.trainArriveInThreeDays);
                break;
            default:
                dayOffsetText = "";
                break;
        }
    }

    /**
     * With a non-empty template, replaces [%s1]–[%s3] with the URL-encoded train name, origin and
     * destination, and [%s4] with the response's sTimeStr without encoding. It then opens the URL
     * externally or as a link, depending on isQiangPiao. With an empty template, it sends a
     * request of type 2 built from the same fields, a trailing 0 and the current session.
     */
    private void launchUrl(final String templateUrl) {
        if (!FileUtils.isEmpty(templateUrl)) {
            String trainId = null;
            String fromStation = null;
            String toStation = null;
            try {
                trainId = URLEncoder.encode(trainInfo.sTrainName, "UTF-8");
                fromStation = URLEncoder.encode(trainInfo.sFromStation, "UTF-8");
                toStation = URLEncoder.encode(trainInfo.sToStation, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String url = templateUrl.replace("[%s1]", trainId).replace("[%s2]", fromStation).replace("[%s3]", toStation).replace("[%s4]", searchRsp.sTimeStr);
            if (isQiangPiao) {
                manager.openExternalUrl(url);
            } else {
                manager.openLink(url);
            }
        } else {
            manager.sendRequest(2, YiyaRequestFactory.buildTrainDetail(trainInfo.sTrainName, trainInfo.sFromStation, trainInfo.sToStation, searchRsp.sTimeStr, 0, manager.getCurrentSession()));
        }
    }

    @Override
    public void onClick(final View view) {
        // Drops a tap if the shared scene handler reports it as a repeated click.
        if (com.tencent.yiya.scene.BaseSceneHandler.isRepeatedClick()) {
            return;
        }

        final int id = view.getId();
        if (id == IdRes.trainTicketButton) {
            // The ticket-grabbing path is taken only when the manager reports a supported version
            // and the response carries a non-empty sQiangPiaoUrl. Otherwise the buy-ticket URL is
            // used, and each path records its own statistics event (82 or 80).
            isQiangPiao = YiyaManager.isMttVersionSupported() && !FileUtils.isEmpty(searchRsp.sQiangPiaoUrl);
            if (isQiangPiao) {
                launchUrl(searchRsp.sQiangPiaoUrl);
                manager.getStatisticsManager().recordEvent(82);
            } else {
                launchUrl(searchRsp.sBuyTicketUrl);
                manager.getStatisticsManager().recordEvent(80);
            }
        }
    }
}
