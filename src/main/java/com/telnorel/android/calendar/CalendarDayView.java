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

/**
 * One day cell that draws its background by state, a border and the day number, and reports clicks
 * to the listener.
 */
public final class CalendarDayView extends View
{
  private static int animDuration = 100;
  private int year = 0;
  private int month = 0;
  private int day = 0;
  private OnDayClickListener listener = null;
  private Paint paint = new Paint();
  private RectF bounds = new RectF();
  private RectF gradientBounds = new RectF();
  private String dayText = "";
  private boolean selected = false;
  private boolean inMonth = false;
  private boolean marked = false;
  private boolean highlighted = false;
  private boolean pressed = false;
  /**
   * Pixels by which the bottom border is raised from the view's bottom edge.
   */
  public int bottomMargin = 0;

  /**
   * Width and height are pixels for the LinearLayout parameters. The view is focusable so key
   * navigation reaches it.
   */
  public CalendarDayView(Context paramContext, int paramInt1, int paramInt2)
  {
    super(paramContext);
    setFocusable(true);
    setLayoutParams(new LinearLayout.LayoutParams(paramInt1, paramInt2));
  }

  private void dispatchClick()
  {
    if (this.listener != null)
      this.listener.onDayClick(this);
  }

  public final Calendar getDate()
  {
    // clear() zeroes the time fields, so the result is midnight. Fields 1, 2 and 5 are YEAR, MONTH
    // and DAY_OF_MONTH.
    Calendar localCalendar = Calendar.getInstance();
    localCalendar.clear();
    localCalendar.set(1, this.year);
    localCalendar.set(2, this.month);
    localCalendar.set(5, this.day);
    return localCalendar;
  }

  /**
   * Month is zero-based as in Calendar. Cells whose month differs from the last argument draw
   * their number faded.
   */
  public final void setDate(int paramInt1, int paramInt2, int paramInt3, boolean paramBoolean1, boolean paramBoolean2, int paramInt4)
  {
    this.year = paramInt1;
    this.month = paramInt2;
    this.day = paramInt3;
    this.dayText = Integer.toString(this.day);
    this.inMonth = this.month == paramInt4;
    this.marked = paramBoolean1;
    this.highlighted = paramBoolean2;
  }

  public final void setListener(OnDayClickListener paramOnDayClickListener)
  {
    this.listener = paramOnDayClickListener;
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    bounds.set(0.0F, 0.0F, getWidth(), getHeight());
    bounds.inset(1.0F, 1.0F);
    gradientBounds.set(0.0F, 0.0F, getWidth(), getHeight());
    gradientBounds.inset(0.0F, 0.0F);
    // 1 while focused or touched
    int b;
    if (!isFocused() && !this.pressed)
      b = 0;
    else
      b = 1;
    // Selected takes precedence over pressed or focused, since its gradient is assigned last.
    if (!this.selected && b == 0)
    {
      StringBuilder today = new StringBuilder(String.valueOf(this.year)).append("-").append(this.month + 1).append("-").append(this.day);
      // Compared with today in the unpadded "yyyy-M-d" form. One is added because month is
      // zero-based.
      if (today.toString().equals(DateUtil.formatNow("yyyy-M-d")))
      {
        LinearGradient localLinearGradient2 = new LinearGradient(this.gradientBounds.left, 0.0F, this.gradientBounds.right, 0.0F, -39373, -39373, Shader.TileMode.CLAMP);
        this.paint.setShader(localLinearGradient2);
        canvas.drawRect(this.gradientBounds, this.paint);
        this.paint.setShader(null);
      }
      else
      {
        this.paint.setColor(Color.BLACK);
        // Alpha 0 makes this fill invisible.
        this.paint.setAlpha(0);
        canvas.drawRect(this.gradientBounds, this.paint);
      }
    }
    else
    {
      LinearGradient linearGradient = null;
      if (b != 0)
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
    Paint linePaint = new Paint();
    linePaint.setColor(getResources().getColor(R.color.color_9d));
    canvas.drawLine(0, 0, getWidth(), 0, linePaint);
    // The side and bottom lines stop bottomMargin pixels above the bottom edge.
    canvas.drawLine(0, 0, 0, getHeight() - this.bottomMargin, linePaint);
    canvas.drawLine(getWidth(), 0, getWidth(), getHeight() - this.bottomMargin, linePaint);
    canvas.drawLine(0, getHeight() - this.bottomMargin, getWidth(), getHeight() - this.bottomMargin, linePaint);
    paint.setTypeface(null);
    paint.setAntiAlias(true);
    paint.setShader(null);
    paint.setFakeBoldText(true);
    paint.setTextSize(20);
    paint.setUnderlineText(false);

    int right = (int)bounds.right - (int)paint.measureText(dayText);
    // Works out to roughly bounds.bottom minus descent. The text is then drawn 10 px higher.
    int baseline = (int)bounds.bottom + (int)-paint.ascent() - (int)(-paint.ascent() + paint.descent());
    // Centres the text. With width 60 and text width 20: right = 59 - 20 = 39, then l = 39 - (29 -
    // 10) = 20.
    int l = right - (((int)bounds.width() >> 1) - ((int)paint.measureText(dayText) >> 1));
    if ((!this.selected) && (b == 0))
      paint.setColor(-11382191);
    else
    {
      if (this.selected)
        paint.setColor(-986896);
      if (b != 0)
        paint.setColor(-986896);
    }
    if (!this.inMonth)
      this.paint.setAlpha(136);
    StringBuilder today = new StringBuilder(String.valueOf(this.year)).append("-").append(this.month + 1).append("-").append(this.day);
    // setColor replaces the alpha, so today's number is never faded.
    if (today.toString().equals(DateUtil.formatNow("yyyy-M-d")))
      paint.setColor(-986896);
    canvas.drawText(dayText, l, baseline - 10, paint);
    paint.setUnderlineText(false);
  }

  @Override
  protected final void onFocusChanged(boolean paramBoolean, int paramInt, Rect paramRect)
  {
    super.onFocusChanged(paramBoolean, paramInt, paramRect);
    invalidate();
  }

  @Override
  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = super.onKeyDown(paramInt, paramKeyEvent);
    // 23 and 66 are KEYCODE_DPAD_CENTER and KEYCODE_ENTER.
    if ((paramInt == 23) || (paramInt == 66))
      dispatchClick();
    return bool;
  }

  @Override
  public final boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    return super.onKeyUp(paramInt, paramKeyEvent);
  }

  @Override
  public final boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    boolean i = false;
    // 0, 3 and 1 are DOWN, CANCEL and UP. Returning true on DOWN keeps the rest of the gesture
    // coming. A click fires on UP wherever the touch ends.
    if (paramMotionEvent.getAction() == 0)
    {
      i = true;
      this.pressed = true;
      invalidate();
      AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.5F, 1.0F);
      localAlphaAnimation.setDuration(animDuration);
      localAlphaAnimation.startNow();
      startAnimation(localAlphaAnimation);
    }
    if (paramMotionEvent.getAction() == 3)
    {
      this.pressed = false;
      invalidate();
      i = true;
    }
    if (paramMotionEvent.getAction() == 1)
    {
      this.pressed = false;
      invalidate();
      dispatchClick();
      i = true;
    }
    return i;
  }

  @Override
  public final void setSelected(boolean paramBoolean)
  {
    // Redraws only when the state changes.
    if (this.selected != paramBoolean)
    {
      this.selected = paramBoolean;
      invalidate();
    }
  }
}
