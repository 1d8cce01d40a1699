/*
 * Draws a chart of up to five days of weather, starting at today's entry in the cached list from
 * WeatherManager. It shows a high and a low temperature polyline with a circle per day, a weather
 * icon and temperature label beside each circle, and a week and date label under each column. init
 * reads sizes and colors, derives the two baseline heights and the column spacing from the screen
 * size, and turns the list's temperature span into a pixels-per-degree scale. Both curves are
 * first laid flat on their baselines; a task posted 200 ms later fills every helper with real data
 * and animates the curves rising, the icons appearing column by column and the dates fading in.
 * Each WeatherInformation places its items relative to its Curve's points, so the curves must be
 * filled first.
 */
package com.tencent.qlauncher.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qube.ui.StatusBarManager;
import com.tencent.tms.qube.memory.BitmapCache;
import com.tencent.qube.util.StringUtils;
import com.tencent.qlauncher.widget.clock.WeatherUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Layout values are computed once in init; the nested helpers read them directly through their
 * detailView reference, and onDraw only delegates to those helpers.
 */
public class WeatherDetailView extends View {
	/**
	 * 最高气温曲线与顶部的距离（占总高度比例）
	 */
	static final float CONTAINER_TOP_SPAN_RATIO = 0.15f;
	/**
	 * 最低气温曲线与顶部的距离（占总高度比例）
	 */
	static final float CONTAINER_SPAN_RATIO = 0.29f;
	/**
	 * 气温控制点直径
	 */
	int pointerSize;
	/**
	 * 左侧气温控制点与视图左边缘距离
	 */
	int temperatureLeftMargin;
	/**
	 * 右侧气温控制点与视图右边缘距离
	 */
	private int temperatureRightMargin;
	/**
	 * 最高气温控制点与视图顶部距离
	 */
	float highCurveY;
	/**
	 * 最低气温控制点与视图顶部距离
	 */
	float lowCurveY;
	/**
	 * 实际最高与最低气温之间缩放比例
	 */
	float temperatureScale;
	/**
	 * 实际最高与最低气温数据范围
	 */
	int[] temperatureRange;
	/**
	 * 每天天气图标大小
	 */
	int iconSize;
	/**
	 * 气温字体大小
	 */
	int temperatureTextSize;

	int temperatureTextSpan; // 实际气温与气温图标之间距离
	int temperatureIconSpan; // 气温图标与气温曲线图标之间距离
	int dateSpan; // 气温曲线图标与下面日期图标之间的距离
	int dayLeftSpan; // 日字与左边距离
	int dayTopSpan; // 日字与上面日期之间的距离
	/**
	 * 最高气温曲线颜色
	 */
	int highLineColor;
	/**
	 * 最高气温控制点颜色
	 */
	int highPointerColor;
	/**
	 * 最低气温曲线颜色
	 */
	int lowLineColor;
	/**
	 * 最低气温控制点颜色
	 */
	int lowPointerColor;
	/**
	 * 气温字体颜色
	 */
	int textColor;

	int dateTextColor;
	/**
	 * 控制节点气温曲线图标对象
	 */
	Curve highCurve;
	/**
	 * 控制节点气温气温图标对象
	 */
	WeatherInformation highWeatherInfo;
	/**
	 * 控制节点气温曲线图标对象
	 */
	Curve lowCurve;
	/**
	 * 控制节点气温气温图标对象
	 */
	WeatherInformation lowWeatherInfo;
	/**
	 * 日期控制节点气温图标对象
	 */
	DateInfo dateInfo;
	/**
	 * 控制节点间距
	 */
	float columnSpacing;

	/**
	 * Raw list of WeatherInfo read from the WeatherManager cache in init; the fillData methods and
	 * the stepX animators read it, and Curve.fillData(null) reads it through this field.
	 */
	ArrayList weatherList;
	/**
	 * Set to true when the reveal AnimatorSet ends or is cancelled; it stays false when the list
	 * is empty, since no set is started then.
	 */
	boolean animationDone;

	public WeatherDetailView(Context context) {
		this(context, null);
	}

	public WeatherDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Recycles the resized icon bitmaps owned by both WeatherInformation helpers.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if (highWeatherInfo != null) {
			highWeatherInfo.onDetachedFromWindow();
		}
		if (lowWeatherInfo != null) {
			lowWeatherInfo.onDetachedFromWindow();
		}
	}

	public final void init(Context context) {
		Resources resources = context.getResources();
		// 最高气温曲线与顶部的距离
		highCurveY = StatusBarManager.getInstance().getScreenHeight()
				* CONTAINER_TOP_SPAN_RATIO;
		// 最低气温曲线与顶部的距离
		lowCurveY = StatusBarManager.getInstance().getScreenHeight()
				* CONTAINER_SPAN_RATIO;
		// 左侧气温控制点与视图左边缘距离
		temperatureLeftMargin = resources
				.getDimensionPixelSize(R.dimen.launcher_weather_detail_temperature_left_margin);
		// 右侧气温控制点与视图右边缘距离
		temperatureRightMargin = resources
				.getDimensionPixelSize(R.dimen.launcher_weather_detail_temperature_right_margin);
		// 气温控制点直径
		pointerSize = resources
				.getDimensionPixelSize(R.dimen.launcher_weather_detail_pointer_size);
		// 天气图标大小
		iconSize = resources
				.getDimensionPixelSize(R.dimen.launcher_weather_detail_icon_size);
		// 气温字体大小
		temperatureTextSize = resources
				.getDimensionPixelSize(R.dimen.launcher_weather_detail_curve_temperature_txt_size);

		temperatureTextSpan = resources
				.getDimensionPixelSize(R.dimen.launcher_weather_detail_temperature_txt_span);

		temperatureIconSpan = resources
				.getDimensionPixelSize(R.dimen.launcher_weather_detail_temperature_icon_span);
		dateSpan = resources
				.getDimensionPixelSize(R.dimen.launcher_weather_detail_date_span);

		dayLeftSpan = resources
				.getDimensionPixelSize(R.dimen.launcher_weather_detail_day_left_span);
		dayTopSpan = resources
				.getDimensionPixelSize(R.dimen.launcher_weather_detail_day_top_span);
		// 最高气温控制点颜色
		highPointerColor = resources
				.getColor(R.color.launcher_weather_detail_high_pointer_color);
		// 最高气温曲线颜色
		highLineColor = resources
				.getColor(R.color.launcher_weather_detail_high_line_color);
		// 最低气温控制点颜色
		lowPointerColor = resources
				.getColor(R.color.launcher_weather_detail_low_pointer_color);
		// 最低气温曲线颜色
		lowLineColor = resources
				.getColor(R.color.launcher_weather_detail_low_line_color);
		textColor = resources.getColor(R.color.launcher_weather_detail_txt_color);

		dateTextColor = resources.getColor(R.color.launcher_weather_detail_date_txt_color);

		// columnSpacing is the width left after both margins, one pointer diameter and the
		// indicator margin on each side, split into four gaps between five columns. Example: width
		// 1080, margins 40 and 40, pointer 20, indicator margin 30 gives (1080 - 40 - 40 - 20 -
		// 60) / 4 = 230.
		int activityIndicatorLeftMargin = resources.getDimensionPixelSize(R.dimen.launcher_weather_detail_animation_view_left_margin);
		columnSpacing = (StatusBarManager.getInstance().getScreenWidth()
				- temperatureLeftMargin
				- temperatureRightMargin - pointerSize - activityIndicatorLeftMargin * 2) / 4;

		// The list must be assigned before the curves are built, because Curve.fillData(null)
		// below reads it through this field to place flat placeholder points.
		weatherList = WeatherManager.getInstance().getCachedWeather();

		// computeTemperatureRange also stores the range in the field that Curve.fillData reads;
		// this local only feeds computeScale. With an empty list the scale keeps its default 0.
		int[] temperatureRange = computeTemperatureRange(weatherList);
		if (temperatureRange != null) {
			// The scale maps the temperature span onto the vertical gap between the two baselines.
			// Example: screen height 2000 gives highCurveY 300 and lowCurveY 580, a gap of 280; a
			// range of 30 to 16 degrees gives 280 / 14 = 20 pixels per degree.
			temperatureScale = computeScale(temperatureRange, lowCurveY
					- highCurveY);
		}

		highCurve = new Curve(this, true);
		lowCurve = new Curve(this, false);
		// Passing null lays each curve flat on its baseline using the cached list, so the first
		// frame shows straight lines before the data is filled in.
		highCurve.fillData(null);
		lowCurve.fillData(null);
		// Each WeatherInformation takes its high or low side from the curve it is bound to.
		highWeatherInfo = new WeatherInformation(this, highCurve);
		lowWeatherInfo = new WeatherInformation(this, lowCurve);
		dateInfo = new DateInfo(this);
		// 准备逐步显示的属性
		invalidate();
		// Runs 200 ms later on the UI thread. The curves are filled before the WeatherInformation
		// helpers because those read mCurve.pointer to position icons and labels.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				highCurve.fillData(weatherList);
				lowCurve.fillData(weatherList);
				dateInfo.fillData(weatherList);
				highWeatherInfo.fillData(weatherList);
				lowWeatherInfo.fillData(weatherList);
				// ObjectAnimator drives stepY through setStepY; going from 0.1 to 1 moves each
				// point from near its baseline to its real height.
				ValueAnimator highCurveAnimator = ObjectAnimator.ofFloat(
						highCurve, "stepY", 0.1f, 1.0f);
				highCurveAnimator.setDuration(300);
				// Only this animator invalidates the view. All animators share one set and the
				// same 300 ms duration, so one redraw per frame shows every property's current
				// value.
				highCurveAnimator
						.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

							@Override
							public void onAnimationUpdate(
									ValueAnimator animation) {
								WeatherDetailView.this.invalidate();
							}
						});
				ValueAnimator lowCurveAnimator = ObjectAnimator.ofFloat(
						lowCurve, "stepY", 0.1f, 1.0f);
				lowCurveAnimator.setDuration(300);
				// dateInfo starts with alpha 0, so the dates stay invisible until this animator
				// runs.
				ValueAnimator dateAnimator = ObjectAnimator.ofFloat(dateInfo,
						"alpha", 0.1f, 1.0f);
				dateAnimator.setDuration(300);
				ValueAnimator refreshAnimator = null;
				// The refresh button is looked up in the parent when the task runs; with no parent
				// or no such button, the set runs without it.
				ViewGroup parent = (ViewGroup) getParent();
				if (parent != null) {
					View refreshView = parent
							.findViewById(R.id.weather_detail_refresh_btn);
					if (refreshView != null) {
						refreshAnimator = ObjectAnimator.ofFloat(refreshView,
								"alpha", 0.0f, 1.0f);
						refreshAnimator.setDuration(300);
					}
				}
				// With no data the task returns before any animator starts, so icons (stepX 0) and
				// dates (alpha 0) stay hidden.
				if (weatherList == null || weatherList.isEmpty()) {
					return;
				}
				// stepX is how many columns WeatherInformation.onDraw shows. It can end above five
				// for a longer list; onDraw caps it at its array length.
				ValueAnimator highWeatherAnimator = ObjectAnimator.ofInt(
						highWeatherInfo, "stepX", 1, weatherList.size());
				highWeatherAnimator.setDuration(300);
				ValueAnimator lowWeatherAnimator = ObjectAnimator.ofInt(
						lowWeatherInfo, "stepX", 1, weatherList.size());
				lowWeatherAnimator.setDuration(300);
				AnimatorSet animatorSet = new AnimatorSet();
				AnimatorSet.Builder builder = animatorSet.play(highCurveAnimator).with(
						lowCurveAnimator).with(dateAnimator).with(highWeatherAnimator).with(
								lowWeatherAnimator);
				if (refreshAnimator != null) {
					builder.with(refreshAnimator);
				}
				animatorSet.start();
				// Both end and cancel mark the reveal as finished.
				animatorSet.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						animationDone = true;
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						animationDone = true;
					}
				});
			}
		}, 200);
	}

	/**
	 * 获取当天数据在列表中的位置
	 * 
	 * @param weatherList 气温数据
	 * @return 当天数据的位置，未找到时为-1
	 */
	static int findTodayIndex(ArrayList weatherList) {
		// Returns the first entry whose mDay equals the string from WeatherUtils.getCurrentDate(),
		// skipping null entries. A null or empty list, or no match, gives -1, and every fillData
		// method then returns without placing data.
		if (weatherList != null && weatherList.size() > 0) {
			String now = WeatherUtils.getCurrentDate();
			for (int i = 0; i < weatherList.size(); i++) {
				WeatherInfo info = (WeatherInfo) weatherList.get(i);
				if (info == null) {
					continue;
				}
				if (TextUtils.equals(now, info.mDay)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 计算最高气温和最低气温的范围
	 * 
	 * @param weatherList 气温数据
	 * @return 返回的int数组依次为最高气温，最低气温
	 */
	private int[] computeTemperatureRange(ArrayList weatherList) {
		// Each day's high and low both count toward max and min, so max is the largest of all
		// values and min the smallest. A non-numeric mMaxT or mMinT makes Integer.parseInt throw
		// NumberFormatException, which propagates out of init.
		if (weatherList == null || weatherList.isEmpty()) {
			return null;
		}
		int max = Integer.MAX_VALUE, min = Integer.MIN_VALUE;
		for (Iterator it = weatherList.iterator(); it.hasNext();) {
			WeatherInfo info = (WeatherInfo) it.next();
			int dayHigh = Integer.parseInt(info.mMaxT);
			int dayLow = Integer.parseInt(info.mMinT);
			// The extreme sentinels mean "not set yet"; the first day replaces them.
			if (max == Integer.MAX_VALUE) {
				max = dayHigh;
			}
			if (max < dayHigh) {
				max = dayHigh;
			}
			if (max < dayLow) {
				max = dayLow;
			}
			if (min == Integer.MIN_VALUE) {
				min = dayLow;
			}
			if (min > dayHigh) {
				min = dayHigh;
			}
			if (min > dayLow) {
				min = dayLow;
			}
		}
		// Returns null if a sentinel survives the loop.
		if (max == Integer.MAX_VALUE || min == Integer.MIN_VALUE) {
			return null;
		}
		// Stored as {max, min}; Curve.fillData reads index 0 for the high curve and index 1 for
		// the low curve.
		temperatureRange = new int[] { max, min };
		return temperatureRange;
	}

	private static float computeScale(int[] temperatureRange,
			float viewTemperatureLength) {
		// -1 is returned for a malformed range or a zero span. A zero span means every high and
		// low equal the same value, so each point's offset from its baseline is zero whatever the
		// scale.
		float scale = -1;
		if (temperatureRange == null || temperatureRange.length != 2) {
			return scale;
		}
		int max = temperatureRange[0];
		int min = temperatureRange[1];

		int temperatureRangeLength = max - min;
		if (temperatureRangeLength > 0) {
			scale = viewTemperatureLength / temperatureRangeLength;
		}
		return scale;
	}

	/**
	 * Curves are drawn first, then icons and labels, then dates, so later items paint over the
	 * lines.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		highCurve.onDraw(canvas);
		lowCurve.onDraw(canvas);
		highWeatherInfo.onDraw(canvas);
		lowWeatherInfo.onDraw(canvas);
		dateInfo.onDraw(canvas);
	}

	/**
	 * Polyline for either the daily highs or the daily lows. fillData turns temperatures into up
	 * to five circle centers in pointer, and onDraw connects them, moving each point from its
	 * baseline by the stepY fraction.
	 */
	public static class Curve {
		/**
		 * 控制节点圆心x坐标
		 */
		float pointer_x;
		/**
		 * 控制节点圆心y坐标
		 */
		float pointer_y;
		/**
		 * 控制节点半径
		 */
		float pointer_r;
		/**
		 * 每天气温的坐标
		 */
		float[][] pointer;
		/**
		 * 气温曲线用于逐步显示的系数
		 */
		float stepY;

		Paint paint;

		boolean mIsHigh;

		final WeatherDetailView detailView;

		public Curve(WeatherDetailView detailView, boolean isHigh) {
			this.detailView = detailView;
			pointer_x = -1;
			pointer_y = -1;
			// Integer division: an odd pointerSize such as 15 gives radius 7.
			pointer_r = this.detailView.pointerSize / 2;
			// Five slots, one per displayed day; an x of 0 marks an unused slot and stops both
			// drawing loops.
			pointer = new float[5][2];
			stepY = 1;
			paint = new Paint();
			mIsHigh = isHigh;
		}

		/**
		 * 气温曲线用于逐步显示子动画的setter
		 * 
		 * @param step 逐步显示的系数
		 */
		public void setStepY(float step) {
			// ObjectAnimator finds this setter through the property name "stepY".
			stepY = step;
		}

		/**
		 * 气温曲线用于逐步显示子动画的getter
		 * 
		 * @return 逐步显示的系数
		 */
		public float getStepY() {
			return stepY;
		}

		void onDraw(Canvas canvas) {
			paint.setAntiAlias(true);
			// 设置画笔的粗细
			paint.setStrokeWidth(3.5f);
			// Segments join slot i to slot i + 1, and a zero x at either end stops the loop, so k
			// filled slots give k - 1 segments.
			for (int i = 0; i < pointer.length - 1; i++) {
				if (pointer[i][0] == 0 || pointer[i + 1][0] == 0) {
					break;
				}
				paint.setColor(mIsHigh ? detailView.highLineColor : detailView.lowLineColor);
				paint.setStyle(Style.FILL);
				// 本线段起点x坐标
				float startX = 0;
				// The first segment starts at the right edge of today's circle, which is drawn
				// hollow below, so the line does not cross its inside.
				if (i == 0) {
					startX = pointer[i][0] + pointer_r;
				} else {
					startX = pointer[i][0];
				}

				// 本线段起点y坐标
				float startY = 0;
				// 下条线段终点x坐标
				float stopX = pointer[i + 1][0];
				// 下条线段终点y坐标
				float stopY = 0;
				
				// Interpolates between the baseline and the target height. Example: baseline 300,
				// target 400, stepY 0.5 gives 300 + 100 * 0.5 = 350.
				if(mIsHigh){
					startY = detailView.highCurveY + (pointer[i][1] - detailView.highCurveY) * stepY;
					stopY = detailView.highCurveY + (pointer[i + 1][1] - detailView.highCurveY) * stepY;
				}else{
					startY = detailView.lowCurveY + (pointer[i][1] - detailView.lowCurveY) * stepY;
					stopY = detailView.lowCurveY + (pointer[i + 1][1] - detailView.lowCurveY) * stepY;
				}
				
				canvas.drawLine(startX, startY, stopX, stopY, paint);
			}
			for (int i = 0; i < pointer.length; i++) {
				if (pointer[i][0] == 0) {
					break;
				}
				paint.setColor(mIsHigh ? detailView.highPointerColor : detailView.lowPointerColor);
				// Today's circle is drawn as an outline; the following days are filled.
				paint.setStyle(i == 0 ? Style.STROKE : Style.FILL);
				
				float y = 0;
				
				if(mIsHigh){
					y = detailView.highCurveY + (pointer[i][1] - detailView.highCurveY) * stepY;
				}else{
					y = detailView.lowCurveY + (pointer[i][1] - detailView.lowCurveY) * stepY;
				}
				
				canvas.drawCircle(pointer[i][0], y, pointer_r, paint);
			}
		}

		/**
		 * Two modes. A null or empty argument places flat points on the baseline from the cached
		 * list without clearing slots; real data clears all slots and computes each day's height
		 * from its temperature.
		 */
		void fillData(ArrayList weatherList) {
			if (weatherList == null || weatherList.isEmpty()) {
				// If the cached list is also empty, nothing is placed and onDraw draws nothing.
				if (detailView.weatherList == null || detailView.weatherList.isEmpty()) {
					return;
				}
				int todayIndex = WeatherDetailView.findTodayIndex(detailView.weatherList);
				if (todayIndex != -1) {
					// Days from today to the end of the list, capped at five.
					int dayCount = detailView.weatherList.size() - todayIndex;
					if (dayCount > 5) {
						dayCount = 5;
					}
					for (int day = 0; day < dayCount; day++) {
						if (day == 0) {
							// The first center sits one radius inside the left margin; each later
							// one is columnSpacing further right.
							pointer_x = detailView.temperatureLeftMargin + pointer_r;
						} else {
							pointer_x += detailView.columnSpacing;
						}
						pointer_y = mIsHigh ? detailView.highCurveY : detailView.lowCurveY;
						pointer[day][0] = pointer_x;
						pointer[day][1] = pointer_y;
					}
				}
				return;
			}
			// Clearing first keeps the zero-x sentinel in slots past the end of the list.
			for (int i = 0; i < pointer.length; i++) {
				pointer[i][0] = 0;
				pointer[i][1] = 0;
			}
			int todayIndex = WeatherDetailView.findTodayIndex(weatherList);
			if (todayIndex == -1) {
				return;
			}

			// 已经显示的天气的天数
			int dayCount = 0;
			for (int i = todayIndex; i < weatherList.size() && dayCount < 5; i++, dayCount++) {
				WeatherInfo weatherInfo = (WeatherInfo) weatherList.get(i);
				// 计算控制节点圆心坐标
				if (dayCount == 0) {
					pointer_x = detailView.temperatureLeftMargin + pointer_r;
				} else {
					pointer_x += detailView.columnSpacing;
				}
				if (mIsHigh) {
					// y grows as the high falls below the range max. With highCurveY 300, max 30
					// and scale 20, a high of 25 gives 300 + 5 * 20 = 400.
					pointer_y = detailView.highCurveY + (detailView.temperatureRange[0] - Integer.parseInt(weatherInfo.mMaxT)) * detailView.temperatureScale;
				} else {
					// y rises above lowCurveY as the low exceeds the range min. With lowCurveY
					// 580, min 16 and scale 20, a low of 20 gives 580 - 4 * 20 = 500.
					pointer_y = detailView.lowCurveY - (Integer.parseInt(weatherInfo.mMinT) - detailView.temperatureRange[1]) * detailView.temperatureScale;
				}
				pointer[dayCount][0] = pointer_x;
				pointer[dayCount][1] = pointer_y;
			}
		}
	}

	/**
	 * 日期文字
	 * 
	 */
	public static class DateInfo {
		/**
		 * 日期文字x坐标
		 */
		float dateInfo_position_x;
		/**
		 * 日期文字y坐标
		 */
		float dateInfo_position_y;
		/**
		 * 日期文字透明程度
		 */
		float alpha;
		/**
		 * 星期文字
		 */

		String[] weekText;

		/**
		 * 日期文字
		 */
		String[] dayText;

		/**
		 * 星期文字坐标
		 */
		float[][] weekPosition;

		/**
		 * Week and date labels under each column: fillData sets the text and positions, and onDraw
		 * draws them with the animated alpha.
		 */
		Paint paint;

		final WeatherDetailView detailView;

		/**
		 * alpha starts at 0, so nothing is visible until the alpha animator raises it.
		 */
		DateInfo(WeatherDetailView detailView) {
			this.detailView = detailView;
			dateInfo_position_x = -1;
			dateInfo_position_y = -1;
			weekText = new String[5];
			dayText = new String[5];

			weekPosition = new float[5][2];
			paint = new Paint();
		}

		public float getAlpha() {
			return alpha;
		}

		public void setAlpha(float alpha) {
			this.alpha = alpha;
		}

		void onDraw(Canvas canvas) {
			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setTextSize(detailView.temperatureTextSize);
			paint.setColor(detailView.dateTextColor);
			// Maps the 0 to 1 fraction onto paint alpha; 0.5 gives 127.
			paint.setAlpha((int) (255 * alpha));
			// The ascent-to-descent height, rounded up, moves the baseline down so the label's top
			// sits near the stored y.
			FontMetrics fontMetrics = paint.getFontMetrics();
			float scaleTextHeight = (float) Math.ceil(fontMetrics.descent
					- fontMetrics.ascent);
			for (int i = 0; i < weekText.length && i < dayText.length; i++) {
				// Only slots that fillData reached have week text. The date line is shifted left
				// by dayLeftSpan and sits dayTopSpan below the week line.
				if (!StringUtils.isEmpty(weekText[i])) {
					canvas.drawText(weekText[i], weekPosition[i][0],
							weekPosition[i][1] + scaleTextHeight, paint);
					canvas.drawText(dayText[i],
							weekPosition[i][0] - detailView.dayLeftSpan,
							weekPosition[i][1] + scaleTextHeight + detailView.dayTopSpan,
							paint);
				}
			}
		}

		void fillData(ArrayList weatherList) {
			if (weatherList == null || weatherList.isEmpty()) {
				return;
			}
			int todayIndex = WeatherDetailView.findTodayIndex(weatherList);
			if (todayIndex == -1) {
				return;
			}

			// 已经显示的天气的天数
			int dayCount = 0;
			for (int i = todayIndex; i < weatherList.size() && dayCount < 5; i++, dayCount++) {
				WeatherInfo weatherInfo = (WeatherInfo) weatherList.get(i);
				if (dayCount == 0) {
					// The first column shows a fixed "today" string resource instead of the week
					// name.
					weekText[dayCount] = LauncherApp.getInstance().getString(R.string.detail_weather_today);
				} else {
					weekText[dayCount] = weatherInfo.mWeek;
				}
				// 截取月日
				if (!StringUtils.isEmpty(weatherInfo.mDay) && weatherInfo.mDay.length() > 5) {
					// Keeps the text after the first five characters of mDay and turns hyphens
					// into slashes; a shorter or empty mDay leaves the slot's previous text.
					dayText[dayCount] = weatherInfo.mDay.substring(5).replace("-", "/");
				}
				// 计算日期文字坐标
				if (dayCount == 0) {
					// Labels start at half the pointer width and advance by columnSpacing; every
					// label shares y = lowCurveY + dateSpan.
					dateInfo_position_x = detailView.pointerSize / 2;
				} else {
					dateInfo_position_x += detailView.columnSpacing;
				}
				dateInfo_position_y = detailView.lowCurveY + detailView.dateSpan;
				weekPosition[dayCount][0] = dateInfo_position_x;
				weekPosition[dayCount][1] = dateInfo_position_y;
			}
		}
	}

	/**
	 * 当前天气气温图标
	 * 
	 */
	public static class WeatherInformation {
		/**
		 * 天气图标x坐标
		 */
		float position_bitmap_x;
		/**
		 * 天气图标y坐标
		 */
		float position_bitmap_y;
		/**
		 * 气温数字文字x坐标
		 */
		float position_txt_x;
		/**
		 * 气温数字文字y坐标
		 */
		float position_txt_y;
		/**
		 * 天气图标bitmap
		 */
		Bitmap[] weatherBitmaps;
		/**
		 * 气温文字
		 */
		String[] weatherText;
		/**
		 * 天气图标坐标
		 */
		float[][] bitmapPosition;
		/**
		 * 气温文字坐标
		 */
		float[][] txtPosition;
		/**
		 * 气温图片用于逐步显示的系数
		 */
		private int stepX;

		Paint paint;

		private boolean mIsHigh;
		private Curve mCurve;

		final WeatherDetailView detailView;

		/**
		 * Per-day icon and temperature label for one curve: above the point on the high side,
		 * below it on the low side. It reads mCurve.pointer, so its curve must be filled first.
		 */
		WeatherInformation(WeatherDetailView detailView, Curve curve) {
			this.detailView = detailView;
			position_bitmap_x = -1;
			position_bitmap_y = -1;
			position_txt_x = -1;
			position_txt_y = -1;
			weatherBitmaps = new Bitmap[5];
			weatherText = new String[5];

			bitmapPosition = new float[5][2];
			txtPosition = new float[5][2];
			paint = new Paint();
			// A null curve leaves mIsHigh false, and fillData then returns at once.
			if (curve != null) {
				mIsHigh = curve.mIsHigh;
			}
			mCurve = curve;
		}

		/**
		 * 气温图标用于逐步显示子动画的getter
		 * 
		 * @return 逐步显示的系数
		 */
		public int getStepX() {
			return stepX;
		}

		/**
		 * Called from the view's onDetachedFromWindow to recycle each icon this helper holds.
		 */
		public void onDetachedFromWindow() {
			Bitmap bitmap;
			for (int i = 0; i < weatherBitmaps.length; i++) {
				bitmap = weatherBitmaps[i];
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}

		/**
		 * 气温图标用于逐步显示子动画的setter
		 * 
		 * @param step 逐步显示的系数
		 */

		public void setStepX(int step) {
			// ObjectAnimator finds this setter through the property name "stepX".
			stepX = step;
		}

		void onDraw(Canvas canvas) {
			paint.setAntiAlias(true);
			paint.setTextSize(detailView.temperatureTextSize);
			paint.setColor(detailView.textColor);
			FontMetrics fontMetrics = paint.getFontMetrics();
			float scaleTextHeight = (float) Math.ceil(fontMetrics.descent
					- fontMetrics.ascent);
			// stepX limits how many columns are drawn. It starts at 0, so nothing shows until the
			// animator runs, and the array length caps values above five.
			for (int i = 0; i < stepX && i < weatherBitmaps.length && i < weatherText.length; i++) {
				if (weatherBitmaps[i] != null) {
					canvas.drawBitmap(weatherBitmaps[i], bitmapPosition[i][0],
							bitmapPosition[i][1], paint);
				}
				if (!StringUtils.isEmpty(weatherText[i])) {
					// High labels sit half a line height above their stored y; low labels drop a
					// full line height so the text hangs below the point.
					if (mIsHigh) {
						canvas.drawText(weatherText[i], txtPosition[i][0],
								txtPosition[i][1] - scaleTextHeight / 2, paint);
					} else {
						canvas.drawText(weatherText[i], txtPosition[i][0],
								txtPosition[i][1] + scaleTextHeight, paint);
					}

				}
			}
		}

		void fillData(ArrayList weatherList) {
			if (weatherList == null || weatherList.isEmpty() || mCurve == null) {
				return;
			}
			int todayIndex = WeatherDetailView.findTodayIndex(weatherList);
			if (todayIndex == -1) {
				return;
			}

			// 已经显示的天气的天数
			int dayCount = 0;
			for (int i = todayIndex; i < weatherList.size() && dayCount < 5; i++, dayCount++) {
				WeatherInfo weatherInfo = (WeatherInfo) weatherList.get(i);
				int dayWeatherIndex;
				// The high side uses the daytime weather index, the low side the night index.
				if (mIsHigh) {
					dayWeatherIndex = weatherInfo.mDayWeaIndex;
				} else {
					dayWeatherIndex = weatherInfo.mNightWeaIndex;
				}
				// -1000 marks a missing daytime index. The high side then falls back to
				// mWeatherIndex, which Integer.parseInt must be able to read.
				if (mIsHigh && dayWeatherIndex == -1000) {
					// 没有日间天气的就显示天气面板天气图标
					dayWeatherIndex = Integer.parseInt(weatherInfo.mWeatherIndex);
				}
				// Only indices 0 to 16 get an icon: the index is added to a fixed base id and
				// decoded. Other values leave the slot as it was.
				if (dayWeatherIndex >= 0 && dayWeatherIndex <= 16) {
					Bitmap bitmap = BitmapCache.getInstance()
							.decodeResource(
									LauncherApp.getInstance()
											.getResources(),
									dayWeatherIndex + 2130837956);
					// The resized copy is kept; the decoded source is then recycled unless it is
					// already recycled.
					weatherBitmaps[dayCount] = 
							BitmapCache.getInstance()
							.resizeBitmap(
									bitmap, detailView.iconSize,
									detailView.iconSize);
					if(!bitmap.isRecycled())
						bitmap.recycle(); //释放掉，以省内存
				}

				if (dayCount == 0) {
					position_bitmap_x = detailView.pointerSize / 2;
				} else {
					position_bitmap_x += detailView.columnSpacing;
				}

				if (mIsHigh) {
					// Places the icon's bottom edge textSize + textSpan + iconSpan above the
					// circle's top; subtracting iconSize gives its top. Example with point y 400,
					// pointerSize 20, text 30, spans 10 and 8, icon 60: 400 - 10 - 30 - 10 - 8 -
					// 60 = 282.
					position_bitmap_y = mCurve.pointer[dayCount][1] - detailView.pointerSize / 2 - detailView.temperatureTextSize
							- detailView.temperatureTextSpan - detailView.temperatureIconSpan - detailView.iconSize;
				} else {
					// On the low side the icon's top starts the same distance below the circle's
					// bottom.
					position_bitmap_y = mCurve.pointer[dayCount][1] + detailView.pointerSize / 2 + detailView.temperatureTextSize
							+ detailView.temperatureTextSpan + detailView.temperatureIconSpan;
				}

				bitmapPosition[dayCount][0] = position_bitmap_x;
				bitmapPosition[dayCount][1] = position_bitmap_y;
				// The label is the raw temperature string plus a Celsius suffix, without parsing.
				weatherText[dayCount] = mIsHigh ? weatherInfo.mMaxT + "°C" : weatherInfo.mMinT + "°C";
				// 计算气温文字坐标
				if (dayCount == 0) {
					position_txt_x = detailView.pointerSize / 2;
				} else {
					position_txt_x += detailView.columnSpacing;
				}
				if (mIsHigh) {
					// The label y is one text span beyond the circle edge; onDraw then adds its
					// line-height offset.
					position_txt_y = mCurve.pointer[dayCount][1] - detailView.pointerSize / 2 - detailView.temperatureTextSpan;
				} else {
					position_txt_y = mCurve.pointer[dayCount][1] + detailView.pointerSize / 2 + detailView.temperatureTextSpan;
				}

				txtPosition[dayCount][0] = position_txt_x;
				txtPosition[dayCount][1] = position_txt_y;
			}
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		private int position;
	}
}
