/*
 * Focusable rounded-rectangle button: a ColorFrameView draws the fill and border, and a centred
 * row holds an optional icon followed by the title. setup builds the whole view tree and must run
 * before updateSize, setButtonIcon, setStrokeColor, setStrokeColorSelected or setTitle, which
 * reach into the views it creates. The focus listener set in setup swaps the frame between the
 * normal and focused color pairs. It reads the fields at each change, so values set later apply
 * from the next swap.
 */
package app.player.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FocusableButton extends RelativeLayout {
  public TextView titleView;
  public ImageView icon;
  public String title;

  public ColorFrameView frame;
  public RelativeLayout contentLayout;
  public int width;
  public int height;
  public int textSize;
  /**
   * Fill and border colors for the unfocused and focused states; the focus listener reads them
   * again at each focus change.
   */
  public int normalColor;
  public int focusedColor;
  public int strokeColor;
  public int strokeColorSelected;

  public Context context;

  public FocusableButton(Context context) {
    super(context);
    this.context = context;
  }

  public void setup(
    int width,
    int height,
    String title,
    int textSize,
    ImageView icon,
    int normalColor,
    int strokeColor,
    int focusedColor,
    int strokeColorSelected
  ) {
    this.title = title;
    this.icon = icon;
    this.width = width;
    this.height = height;
    this.textSize = textSize;
    this.normalColor = normalColor;
    this.strokeColor = strokeColor;
    this.focusedColor = focusedColor;
    this.strokeColorSelected = strokeColorSelected;
    // Both the old row and this view are emptied, so calling setup again rebuilds from scratch.
    if (this.contentLayout != null) this.contentLayout.removeAllViews();
    this.removeAllViews();
    LayoutParams params =
      new LayoutParams(this.width, this.height);
    // This view's own layout params are replaced with the given width and height.
    this.setLayoutParams(params);
    this.setFocusable(true);
    // Clipping is off here and on the row, so children drawn or animated past their bounds stay
    // visible.
    this.setClipChildren(false);
    this.setClipToPadding(false);

    frame = new ColorFrameView(
      this.context,
      strokeColor,
      normalColor
    );
    // Transparent view background; all visible color comes from onDraw.
    frame.setBackgroundColor(0);

    LayoutParams frameLayout = new LayoutParams(
      width,
      height
    );
    frameLayout.addRule(RelativeLayout.CENTER_VERTICAL);
    frameLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
    this.addView(frame, frameLayout);

    contentLayout = new RelativeLayout(context);
    contentLayout.setClipChildren(false);
    contentLayout.setClipToPadding(false);
    contentLayout.setBackgroundColor(0);
    // Wrap-content width plus centring keeps the icon and title centred as one group inside the
    // frame.
    LayoutParams containerLayout = new LayoutParams(
      LayoutParams.WRAP_CONTENT,
      height
    );
    containerLayout.addRule(RelativeLayout.CENTER_VERTICAL);
    containerLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
    this.addView(contentLayout, containerLayout);

    if (icon != null) {
      // The fixed id 200 is what the title's RIGHT_OF rule points to. setButtonIcon reuses it, so
      // a replacement icon keeps the title on its right.
      icon.setId(200);
      RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(25, 25);
      iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
      // Leaves a 10 px gap between the icon and the title.
      iconParams.rightMargin = 10;
      contentLayout.addView(icon, iconParams);
    }

    titleView = new TextView(context);
    titleView.setId(100);
    titleView.setSingleLine(true);
    titleView.setBackgroundColor(0);
    titleView.setTextColor(Color.WHITE);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    titleView.setText(title);
    titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    RelativeLayout.LayoutParams treeParams = new RelativeLayout.LayoutParams(
      LayoutParams.WRAP_CONTENT,
      LayoutParams.WRAP_CONTENT
    );
    treeParams.addRule(RelativeLayout.CENTER_VERTICAL);
    treeParams.addRule(RelativeLayout.RIGHT_OF, 200);
    contentLayout.addView(titleView, treeParams);

    this.setOnFocusChangeListener(
      new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (hasFocus) {
            // Focus shows the selected stroke with the focused fill; losing focus restores the
            // normal pair.
            ColorFrameView.applyStrokeColor(frame, FocusableButton.this.strokeColorSelected);
            ColorFrameView.applyFillColor(frame, FocusableButton.this.focusedColor);
          } else {
            ColorFrameView.applyStrokeColor(frame, FocusableButton.this.strokeColor);
            ColorFrameView.applyFillColor(frame, FocusableButton.this.normalColor);
          }
        }
      }
    );
  }

  /**
   * Resizes this view and the frame and sets the text size; the row keeps the height given in
   * setup, since its params aren't touched.
   */
  public void updateSize(
    int width,
    int height,
    int textSize
  ) {
    this.width = width;
    this.height = height;
    this.textSize = textSize;
    LayoutParams params =
      new LayoutParams(this.width, this.height);
    this.setLayoutParams(params);
    LayoutParams frameLayout = new LayoutParams(
      width,
      height
    );
    frameLayout.addRule(RelativeLayout.CENTER_VERTICAL);
    frameLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
    frame.setLayoutParams(frameLayout);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
  }

  /**
   * The icon must be non-null and setup must have run, since the icon and contentLayout are used
   * without a check when adding.
   */
  public void setButtonIcon(ImageView icon) {
    if (this.contentLayout != null) this.contentLayout.removeView(this.icon);
    this.icon = icon;
    this.icon.setId(200);
    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(25, 25);
    iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
    iconParams.rightMargin = 10;
    this.contentLayout.addView(icon, iconParams);
  }

  /**
   * Repaints at once, even while the button is focused; the next focus change then paints the
   * color that matches the state.
   */
  public void setStrokeColor(int strokeColor) {
    this.strokeColor = strokeColor;
    ColorFrameView.applyStrokeColor(frame, strokeColor);
  }

  /**
   * Also repaints at once, so an unfocused button shows the selected stroke until its next focus
   * change.
   */
  public void setStrokeColorSelected(int strokeColorSelected) {
    this.strokeColorSelected = strokeColorSelected;
    ColorFrameView.applyStrokeColor(frame, strokeColorSelected);
  }

  public void setTitle(String title) {
    this.title = title;
    titleView.setText(title);
  }

  /**
   * Plain view that paints a filled rounded rectangle with a 2 px border, both with corner radius
   * 8. The color setters invalidate, so the next draw uses the new values.
   */
  public class ColorFrameView extends View {
    public int strokeColor;
    public int fillColor;

    public ColorFrameView(
      Context context,
      int strokeColor,
      int fillColor
    ) {
      super(context);
      this.strokeColor = strokeColor;
      this.fillColor = fillColor;
    }

    /**
     * Static forwarders used by the focus listener and the setters.
     */
    public static void applyFillColor(ColorFrameView frame, int fillColor) {
      frame.setFillColor(fillColor);
    }

    public static void applyStrokeColor(ColorFrameView frame, int strokeColor) {
      frame.updateStrokeColor(strokeColor);
    }

    public final void setFillColor(int fillColor) {
      this.fillColor = fillColor;
      this.invalidate();
    }
    
    public final void updateStrokeColor(int strokeColor) {
      this.strokeColor = strokeColor;
      this.invalidate();
    }
  
    @Override
    public void onDraw(Canvas canvas) {
      super.onDraw(canvas);

      // The fill covers the full bounds and is drawn first, so the border lands on top.
      Paint fillPaint = new Paint();
      fillPaint.setColor(this.fillColor);
      fillPaint.setStyle(Paint.Style.FILL);
      canvas.drawRoundRect(
        0,
        0,
        this.getWidth(),
        this.getHeight(),
        8,
        8,
        fillPaint
      );

     
      Paint paint = new Paint();
      paint.setColor(this.strokeColor); 
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(2);
      // Inset by 1 because a 2 px stroke is centred on its path. At x = 1 it covers 0 to 2, so the
      // whole border stays inside the view instead of losing half its width at the edge.
      canvas.drawRoundRect(
        1,
        1,
        this.getWidth() - 1,
        this.getHeight() - 1,
        8,
        8,
        paint
      );
    }
  }
}
