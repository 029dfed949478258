/*
 * Draws one day cell of a calendar grid and reports clicks on it. setDate stores the day and
 * whether it lies in the displayed month. onDraw picks a background from the selected flag, the
 * focus or touch state and whether the day is today, then draws a border and the centred day
 * number. Touch-up and centre or enter key-downs both reach the OnDayClickListener through
 * dispatchClick. Changes to the pressed, focused and selected states trigger a redraw.
 */
package com.telnorel.android.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;

import java.util.Calendar;

public final class CalendarDayView extends View
{
  /**
   * Length in milliseconds of the fade played on touch-down; it is static, so every cell shares
   * it.
   */
  private static int animDuration = 100;
  /**
   * The month is zero-based as in Calendar.MONTH: getDate passes it straight to Calendar, and
   * onDraw adds 1 before comparing with today.
   */
  private int year = 0;
  private int month = 0;
  private int day = 0;
  private OnDayClickListener listener = null;
  private Paint paint = new Paint();
  private RectF bounds = new RectF();
  private RectF gradientBounds = new RectF();
  private String dayText = "";
  /**
   * Kept here rather than in View's own selected state, because setSelected does not call super.
   */
  private boolean selected = false;
  private boolean inMonth = false;
  private boolean marked = false;
  private boolean highlighted = false;
  /**
   * Set on touch-down and cleared on up or cancel; onDraw treats it like keyboard focus.
   */
  private boolean pressed = false;
  /**
   * Pixels left below the border's bottom line; the background still fills the full height.
   */
  public int bottomMargin = 0;

  public CalendarDayView(Context context, int width, int height)
  {
    super(context);
    // Focusable so D-pad navigation can land on the cell, which is what drives onFocusChanged and
    // onKeyDown.
    setFocusable(true);
    setLayoutParams(new LinearLayout.LayoutParams(width, height));
  }

  /**
   * Does nothing when no listener is set.
   */
  private void dispatchClick()
  {
    if (this.listener != null)
      this.listener.onDayClick(this);
  }

  public final Calendar getDate()
  {
    // clear() zeroes the time fields, so the result is midnight.
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    // Uses getInstance's default time zone, and the stored month goes in unchanged, so it must
    // already be zero-based.
    calendar.set(Calendar.YEAR, this.year);
    calendar.set(Calendar.MONTH, this.month);
    calendar.set(Calendar.DAY_OF_MONTH, this.day);
    return calendar;
  }

  /**
   * Only stores values and does not invalidate, so a cell already on screen shows the new date
   * after its next redraw. displayMonth uses the same base as month, and a day from any other
   * month draws its number at reduced alpha.
   */
  public final void setDate(int year, int month, int day, boolean marked, boolean highlighted, int displayMonth)
  {
    this.year = year;
    this.month = month;
    this.day = day;
    this.dayText = Integer.toString(this.day);
    this.inMonth = this.month == displayMonth;
    this.marked = marked;
    this.highlighted = highlighted;
  }

  public final void setListener(OnDayClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    // bounds, inset by 1 pixel, places the text; gradientBounds covers the whole view for the
    // background.
    bounds.set(0.0F, 0.0F, getWidth(), getHeight());
    bounds.inset(1.0F, 1.0F);
    gradientBounds.set(0.0F, 0.0F, getWidth(), getHeight());
    gradientBounds.inset(0.0F, 0.0F);
    // 1 while focused or touched
    int focusedOrPressed;
    if (!isFocused() && !this.pressed)
      focusedOrPressed = 0;
    else
      focusedOrPressed = 1;
    if (!this.selected && focusedOrPressed == 0)
    {
      // Year, one-based month and day with no zero padding, built to match the yyyy-M-d pattern
      // passed to formatNow.
      StringBuilder today = new StringBuilder(String.valueOf(this.year)).append("-").append(this.month + 1).append("-").append(this.day);
      if (today.toString().equals(DateUtil.formatNow("yyyy-M-d")))
      {
        // The start and end colours are the same, so the gradient is a solid fill.
        LinearGradient todayGradient = new LinearGradient(this.gradientBounds.left, 0.0F, this.gradientBounds.right, 0.0F, -39373, -39373, Shader.TileMode.CLAMP);
        this.paint.setShader(todayGradient);
        canvas.drawRect(this.gradientBounds, this.paint);
        this.paint.setShader(null);
      }
      else
      {
        // Alpha 0 makes this rectangle invisible; the later setColor calls set a new alpha along
        // with each colour, so the 0 does not carry over to the text.
        this.paint.setColor(Color.BLACK);
        this.paint.setAlpha(0);
        canvas.drawRect(this.gradientBounds, this.paint);
      }
    }
    else
    {
      // The selected check runs after the focus check, so a selected cell uses its own gradient
      // even while it is focused or pressed.
      LinearGradient linearGradient = null;
      if (focusedOrPressed != 0)
        linearGradient = new LinearGradient(this.gradientBounds.left, 0.0F, this.gradientBounds.right, 0.0F, -8440015, -8440015, Shader.TileMode.CLAMP);
      if (this.selected)
        linearGradient = new LinearGradient(this.gradientBounds.left, 0.0F, this.gradientBounds.right, 0.0F, -2604474, -7063242, Shader.TileMode.CLAMP);
      if (linearGradient != null)
      {
        this.paint.setShader(linearGradient);
        canvas.drawRect(this.gradientBounds, this.paint);
      }
      this.paint.setShader(null);
    }
    // The left and right edges stop at height minus bottomMargin, where the bottom line is drawn.
    Paint linePaint = new Paint();
    linePaint.setColor(getResources().getColor(R.color.color_9d));
    canvas.drawLine(0, 0, getWidth(), 0, linePaint);
    canvas.drawLine(0, 0, 0, getHeight() - this.bottomMargin, linePaint);
    canvas.drawLine(getWidth(), 0, getWidth(), getHeight() - this.bottomMargin, linePaint);
    canvas.drawLine(0, getHeight() - this.bottomMargin, getWidth(), getHeight() - this.bottomMargin, linePaint);
    paint.setTypeface(null);
    paint.setAntiAlias(true);
    paint.setShader(null);
    paint.setFakeBoldText(true);
    // The size is in raw pixels and is not scaled for screen density.
    paint.setTextSize(20);
    paint.setUnderlineText(false);

    int right = (int)bounds.right - (int)paint.measureText(dayText);
    // This reduces to bounds.bottom minus descent, up to int truncation. With height 60 and a
    // descent of 5 it gives 59 - 5 = 54, and drawText then lifts the text 10 more, to 44.
    int baseline = (int)bounds.bottom + (int)-paint.ascent() - (int)(-paint.ascent() + paint.descent());
    // Centres the text. With width 60 and text width 20: right = 59 - 20 = 39, then
    // textLeft = 39 - (29 - 10) = 20.
    int textLeft = right - (((int)bounds.width() >> 1) - ((int)paint.measureText(dayText) >> 1));
    if ((!this.selected) && (focusedOrPressed == 0))
      paint.setColor(-11382191);
    else
    {
      if (this.selected)
        paint.setColor(-986896);
      if (focusedOrPressed != 0)
        paint.setColor(-986896);
    }
    // Alpha is applied after setColor, because setColor would reset it; days from other months
    // draw at 136 of 255.
    if (!this.inMonth)
      this.paint.setAlpha(136);
    StringBuilder today = new StringBuilder(String.valueOf(this.year)).append("-").append(this.month + 1).append("-").append(this.day);
    // Today's number always gets the light colour, and this setColor also resets the alpha, so
    // today stays opaque even outside the displayed month.
    if (today.toString().equals(DateUtil.formatNow("yyyy-M-d")))
      paint.setColor(-986896);
    canvas.drawText(dayText, textLeft, baseline - 10, paint);
    paint.setUnderlineText(false);
  }

  @Override
  protected final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect)
  {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    // onDraw reads isFocused(), so a focus change must redraw the cell.
    invalidate();
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = super.onKeyDown(keyCode, event);
    // Fires on every key-down, so auto-repeat while the key is held sends repeated clicks; the
    // return value is still super's.
    if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))
      dispatchClick();
    return handled;
  }

  @Override
  public final boolean onKeyUp(int keyCode, KeyEvent event)
  {
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent event)
  {
    boolean handled = false;
    // Returning true on DOWN keeps the rest of the gesture coming. A click fires on UP wherever
    // the touch ends.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      handled = true;
      this.pressed = true;
      invalidate();
      // Fades the cell from half to full opacity over animDuration.
      AlphaAnimation animation = new AlphaAnimation(0.5F, 1.0F);
      animation.setDuration(animDuration);
      animation.startNow();
      startAnimation(animation);
    }
    if (event.getAction() == MotionEvent.ACTION_CANCEL)
    {
      this.pressed = false;
      invalidate();
      handled = true;
    }
    if (event.getAction() == MotionEvent.ACTION_UP)
    {
      this.pressed = false;
      invalidate();
      dispatchClick();
      handled = true;
    }
    return handled;
  }

  @Override
  public final void setSelected(boolean selected)
  {
    // Since super is not called, View's isSelected() does not follow this flag; the cell redraws
    // only when the value really changes.
    if (this.selected != selected)
    {
      this.selected = selected;
      invalidate();
    }
  }
}
