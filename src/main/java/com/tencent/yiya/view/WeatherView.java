/*
 * Draws a weather card: the temperature with a ℃ sign, a summary line, a date and place line, a
 * large weather glyph, and a forecast row below them. layoutWeather must be called first. It
 * stores the data, works out the text and glyph strings, caches the text heights and widths, and
 * returns the height the card needs. onDraw draws nothing until layoutWeather has stored a
 * response with at least one day, and then positions everything from those cached values. A single
 * TextPaint and Rect are shared by measureText and drawText, so every measured size is read
 * straight after its own measureText call.
 */
package com.tencent.yiya.view;

import TIRI.CityInfo;
import TIRI.WeatherSimple;
import TIRI.YiyaWeatherRsp;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.yiya.ColorRes;
import com.tencent.yiya.DimenRes;
import com.tencent.yiya.YiyaArrayRes;

public class WeatherView extends View {
    // ----------CHECKSTYLE:OFF
    private Rect contentRect;
    /**
     * This paint is shared. Each measure or draw call sets its own size and typeface, so none of
     * those carry over between calls.
     */
    private TextPaint textPaint;
    /**
     * measureText writes here, so each call overwrites the bounds from the previous one.
     */
    private Rect textBounds;
    /**
     * Reused to build each line of text without making a new builder per draw.
     */
    private StringBuilder textBuilder;
    /**
     * The icon font passed to layoutWeather, used for the main glyph and the forecast glyphs.
     */
    private Typeface weatherTypeface;

    private int textColor;
    private int highlightColor;
    private int dimColor;
    private int spacing;
    private int smallTextSize;
    private int tempTextSize;
    private int unitTextSize;
    private int iconTextSize;
    private int lineHeight;
    /**
     * Ink bounds of the temperature text at tempTextSize. onDraw uses tempWidth to place the ℃
     * sign right after the number.
     */
    private int tempWidth;
    private int tempHeight;
    private int unitHeight;
    /**
     * Set to iconTextSize rather than a measured height, and only when there is more than one day.
     */
    private int iconHeight;
    private YiyaWeatherRsp weatherData;
    /**
     * The glyph for the day at iDayIndex, drawn large on the right.
     */
    private String weatherIcon;
    private String temperatureText;
    // ----------CHECKSTYLE:ON

    public WeatherView(Context context) {
        super(context);
        initPaintsAndDimens(context);
    }

    public WeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaintsAndDimens(context);
    }

    public WeatherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaintsAndDimens(context);
    }

    /**
     * Returns 0 when the response, its day list is null, or the list is empty. Otherwise it
     * returns the total of the padding, the temperature block (tempHeight + 2·spacing), three
     * lines (lineHeight + spacing each) and one more spacing. More than one day adds 3·spacing +
     * 2·lineHeight + iconHeight. Example: no padding, spacing 10, tempHeight 60, lineHeight 20 and
     * iconTextSize 40 give 180, or 290 with more days. iDayIndex must be a valid index, and
     * stWeatherCity must not be null.
     */
    public final int layoutWeather(YiyaWeatherRsp weather, Typeface typeface) {
        int height = 0;
        if (weather != null && weather.vcWeatherInfo != null) {
            weatherTypeface = typeface;
            weatherData = weather;

            int daysCount = weather.vcWeatherInfo.size();
            if (daysCount > 0) {
                WeatherSimple weatherDay = (WeatherSimple) weather.vcWeatherInfo.get(weather.iDayIndex);

                // Day 0 shows the current temperature. Any other day shows a range such as "3~12".
                if (weather.iDayIndex == 0) {
                    temperatureText = weatherDay.sCurrentT;
                } else {
                    temperatureText = weatherDay.sMinT + "~" + weatherDay.sMaxT;
                }

                height += getPaddingTop() + getPaddingBottom();

                // Only the height of the ℃ sign is kept, so onDraw can line up its top with the
                // top of the temperature.
                measureText("\u2103", null, unitTextSize);
                unitHeight = textBounds.height();
                measureText(temperatureText, null, tempTextSize);
                tempWidth = textBounds.width();
                tempHeight = textBounds.height();
                height += tempHeight + spacing * 2;

                String infoText = weather.stWeatherCity.sDistrict;
                // An empty district falls back to the province. Only the height of this text is
                // used, as the common line height.
                if (TextUtils.isEmpty(infoText)) {
                    infoText = weather.stWeatherCity.sProvince;
                }
                measureText(infoText, null, smallTextSize);
                lineHeight = textBounds.height();

                height += (lineHeight + spacing) * 3;
                height += spacing;

                weatherIcon = weatherCodeToIcon(weatherDay.sDWeaIndex);
                // Room for the forecast row is reserved once there are two days. onDraw only draws
                // the row from three days on.
                if (daysCount > 1) {
                    height += spacing;
                    height += lineHeight * 2;
                    height += spacing;
                    measureText(weatherIcon, weatherTypeface, iconTextSize);
                    iconHeight = iconTextSize;
                    height += iconHeight;
                    height += spacing;
                }
            }
        }
        return height;
    }

    private void initPaintsAndDimens(Context context) {
        contentRect = new Rect();
        textBounds = new Rect();
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textBuilder = new StringBuilder();

        Resources res = context.getResources();
        spacing = res.getDimensionPixelSize(DimenRes.weather_spacing);
        smallTextSize = res.getDimensionPixelSize(DimenRes.weather_small_text_size);
        tempTextSize = res.getDimensionPixelSize(DimenRes.weather_temp_text_size);
        unitTextSize = res.getDimensionPixelSize(DimenRes.weather_unit_text_size);
        iconTextSize = res.getDimensionPixelSize(DimenRes.weather_icon_text_size);

        textColor = res.getColor(ColorRes.weather_text_normal);
        highlightColor = res.getColor(ColorRes.weather_text_highlight);
        // The accent color is used only for the large weather glyph.
        dimColor = res.getColor(ColorRes.accent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (weatherData != null
                && weatherData.vcWeatherInfo != null
                && !weatherData.vcWeatherInfo.isEmpty()) {
            final Resources resources = getResources();
            // layout constants
            final int width = getWidth();
            final int height = getHeight();

            contentRect.set(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
            int paddingRight = getPaddingRight();
            int paddingLeft = getPaddingLeft();

            final WeatherSimple today = (WeatherSimple) weatherData.vcWeatherInfo.get(weatherData.iDayIndex);

            int offsetX = contentRect.left;
            int stringHeight = tempHeight;
            // drawText takes a baseline, so the temperature baseline sits tempHeight below the top
            // plus spacing.
            int baseY = contentRect.top + spacing + stringHeight;

            // draw the temperature text
            // baseline
            drawText(canvas, temperatureText, offsetX, baseY, highlightColor, tempTextSize, null);

            // draw the '℃' symbol
            offsetX += tempWidth + resources.getDimensionPixelSize(DimenRes.weather_unit_margin);
            final int unitOffsetY = resources.getDimensionPixelSize(DimenRes.weather_unit_offset);
            // This moves the baseline up to the top of the temperature, down by the height of the
            // sign, then up by the offset. Example: top 0, spacing 10, temperature 60, unit 20,
            // offset 4 give a temperature baseline of 70 and a unit baseline of 26.
            baseY -= stringHeight;
            baseY += unitHeight;
            baseY -= unitOffsetY;
            drawText(canvas, "\u2103", offsetX, baseY, highlightColor, unitTextSize, null);
            // These lines undo the unit shift to get back to 70. Then 2·spacing + lineHeight gives
            // the summary baseline, which is 110 when lineHeight is 20.
            offsetX = contentRect.left;
            baseY += stringHeight;
            baseY -= unitHeight;
            baseY += unitOffsetY;
            baseY += spacing * 2;
            baseY += lineHeight;

            // draw the temperature summary
            textBuilder.setLength(0);
            textBuilder.append(today.sDweather).append("  ").append(today.sWind);
            drawText(canvas, textBuilder.toString(), offsetX, baseY, highlightColor, smallTextSize, null);

            // draw the weather date
            baseY += spacing;
            // Day labels. They are indexed by iDayIndex, and their count also sets how many
            // forecast columns are drawn.
            final String[] context = resources.getStringArray(YiyaArrayRes.weather_days);
            CityInfo city = weatherData.stWeatherCity;
            textBuilder.setLength(0);
            textBuilder.append(context[weatherData.iDayIndex]).append("  ")
                    .append(today.sWeek).append("  ").append(city.sDistrict)
                    .append(city.sCounty);
            baseY += lineHeight;
            // The paint still holds smallTextSize and the default typeface from the summary draw,
            // so the truncation width is measured at the size that is drawn.
            CharSequence sizedCaption = TextUtils.ellipsize(textBuilder, textPaint,
                    contentRect.right - offsetX - spacing, TextUtils.TruncateAt.END);
            drawText(canvas, sizedCaption.toString(), offsetX, baseY, textColor, smallTextSize, null);

            // draw the weather icon
            baseY += spacing * 3;
            int textSize = resources.getDimensionPixelSize(DimenRes.weather_main_icon_text_size);
            measureText(weatherIcon, weatherTypeface, textSize);
            // The glyph sits paddingRight further in from contentRect.right. Its baseline centres
            // it between the top and baseY. Example: top 0, baseY 170, glyph height 50 gives a
            // baseline of 110.
            drawText(canvas, weatherIcon, contentRect.right - textBounds.width() - paddingRight,
                    contentRect.top + (baseY - contentRect.top - textBounds.height()) / 2 + textBounds.height(),
                    dimColor, textSize, weatherTypeface);

            // Columns are the full view width, including padding, divided by the number of labels;
            // for example, 480 px and 3 labels give 160 px each. The loop reads one day per label,
            // so the list needs at least as many days as there are labels.
            if (weatherData.vcWeatherInfo.size() > 2) {
                final int canvasWidth = paddingLeft + contentRect.width() + paddingRight;
                final int itemWidth = canvasWidth / context.length;
                baseY += spacing;
                // offsetX goes back to 0, so the first column starts at the view's left edge
                // rather than at the padding.
                offsetX -= paddingLeft;
                String weatherIcon = weatherCodeToIcon(((WeatherSimple) weatherData.vcWeatherInfo.get(0)).sDWeaIndex);
                drawForecastColumn(canvas, (WeatherSimple) weatherData.vcWeatherInfo.get(0), context[0],
                        weatherData.iDayIndex, 0, weatherIcon, offsetX, baseY, itemWidth, weatherTypeface);
                for (int i = 1; i < context.length; ++i) {
                    offsetX += itemWidth;
                    WeatherSimple dayData = (WeatherSimple) weatherData.vcWeatherInfo.get(i);
                    weatherIcon = weatherCodeToIcon(dayData.sDWeaIndex);
                    drawForecastColumn(canvas, dayData, context[i], weatherData.iDayIndex, i,
                            weatherIcon, offsetX, baseY, itemWidth, weatherTypeface);
                }
            }
        }
    }

    /**
     * Draws the date, the glyph and "min~max℃" stacked in one column. Each is centred in the
     * column: a 160 px column with 40 px text starts the text at x + 60. The column for todayIndex
     * uses the highlight color. The return value is the baseline of the last line.
     */
    private int drawForecastColumn(Canvas canvas, WeatherSimple weather, String date, int todayIndex,
                                   int currentIndex, String icon, int x, int startY, int width, Typeface typeface) {
        final int textColor = (todayIndex == currentIndex) ? highlightColor : this.textColor;

        measureText(date, null, smallTextSize);
        int quotaY = lineHeight + startY;
        drawText(canvas, date, x + (width - textBounds.width()) / 2, quotaY, textColor, smallTextSize, null);

        quotaY += spacing;
        measureText(icon, typeface, iconTextSize);
        quotaY += iconHeight;
        drawText(canvas, icon, x + (width - textBounds.width()) / 2, quotaY, textColor, iconTextSize, typeface);

        quotaY += spacing;
        textBuilder.setLength(0);
        textBuilder.append(weather.sMinT).append('~').append(weather.sMaxT).append("\u2103");
        // The date parameter is reused to hold the temperature range string.
        date = textBuilder.toString();
        measureText(date, null, smallTextSize);
        quotaY += lineHeight;
        drawText(canvas, date, x + (width - textBounds.width()) / 2, quotaY, textColor, smallTextSize, null);

        return quotaY;
    }

    /**
     * Fills textBounds with the ink bounds of text. A null typeface resets the paint to the
     * default font.
     */
    private void measureText(final String text, final Typeface typeface, final float textSize) {
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(typeface);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    /**
     * startY is the baseline, as Canvas.drawText expects.
     */
    private void drawText(final Canvas canvas, final String text, final int x, final int startY,
                          final int color, final float size, final Typeface typeface) {
        textPaint.setColor(color);
        textPaint.setTextSize(size);
        textPaint.setTypeface(typeface);
        canvas.drawText(text, x, startY, textPaint);
    }

    // maps a weather code to its glyph in the weather icon font
    private static String weatherCodeToIcon(String weatherCode) {
        // A null or non-numeric code fails in parseInt and is left at -1. That, and any code
        // outside 0–16, returns the empty string.
        int code = -1;
        try {
            code = Integer.parseInt(weatherCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (code) {
            case 0:
                return "a";
            case 1:
                return "c";
            case 2:
                return "b";
            case 3:
                return "d";
            case 4:
                return "e";
            case 5:
                return "f";
            case 6:
                return "g";
            case 7:
                return "i";
            case 8:
                return "h";
            case 9:
                return "k";
            case 10:
                return "l";
            case 11:
                return "m";
            case 12:
                return "n";
            case 13:
                return "p";
            case 14:
                return "r";
            case 15:
                return "o";
            case 16:
                return "q";
            default:
                return "";
        }
    }
}
