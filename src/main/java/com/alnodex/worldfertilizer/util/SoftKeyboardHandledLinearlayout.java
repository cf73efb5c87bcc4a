/*
 * A LinearLayout that infers whether the soft keyboard is shown and reports each change to a
 * single listener. It detects showing and hiding by comparing the proposed height in onMeasure
 * with the current height. It also detects BACK in the pre-IME key dispatch, which sees the key
 * before the keyboard consumes it. The isKeyboardShown flag ensures each transition is reported
 * once. The listener must be set before the first measure or BACK press, because both paths call
 * it directly.
 */
package com.alnodex.worldfertilizer.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public class SoftKeyboardHandledLinearlayout extends LinearLayout {

	public SoftKeyboardHandledLinearlayout(Context context) {
		super(context);
	}

	public SoftKeyboardHandledLinearlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
		
	@SuppressLint("NewApi")
	public SoftKeyboardHandledLinearlayout(Context context, AttributeSet attrs,	int defStyle) {
		super(context, attrs, defStyle);
	}
	
    

	  /**
	   * Starts false, so the first shrink in height counts as the keyboard appearing.
	   */
	  private boolean isKeyboardShown;
	  private SoftKeyboardVisibilityChangeListener listener;

	  @Override
	  public boolean dispatchKeyEventPreIme(KeyEvent event) {
	    // check if keyevent is KEYCODE_BACK or not
	    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && isKeyboardShown) {
	      // Reset here because a BACK press that closes the keyboard may not produce a taller
	      // measure before the next check.
	      isKeyboardShown = false;
	      listener.onSoftKeyboardHide();
	    }
	    
	    return super.dispatchKeyEventPreIme(event);
	  }

	  @Override
	  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // For example, if the current height is 1000 and the proposed height is 600, the first
	    // branch reports a show. A later measure proposing 1000 again reports a hide.
	    int proposedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
	    final int actualHeight = getHeight();

	    // a smaller proposed height means the soft keyboard took part of the screen
	    if (actualHeight > proposedHeight && !(isKeyboardShown)) {
	      isKeyboardShown = true; 
	      listener.onSoftKeyboardShow();
	    } else if (actualHeight < proposedHeight && isKeyboardShown) {
	      // a taller proposed height means the soft keyboard was hidden by other means than BACK
	      isKeyboardShown = false;
	      listener.onSoftKeyboardHide();
	    }
	    // Measurement always proceeds normally after the check, so the callbacks never change the
	    // layout itself.
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	  }

	  public void setOnSoftKeyboardVisibilityChangeListener(SoftKeyboardVisibilityChangeListener listener) {
	    this.listener = listener;
	  }

	  public interface SoftKeyboardVisibilityChangeListener {

	    void onSoftKeyboardShow();

	    void onSoftKeyboardHide();
	  }
	}
