/*
 * Wraps a View so it can act as a refresh header or footer. Each AccountDeleteState callback is
 * forwarded to a delegate, and when there is none the code falls back to the wrapped view's
 * SmartRefreshLayout layout params. Every forwarding method skips the call when delegate is null
 * or is this object. When a footer wraps a Row, or a header wraps a Section, whose spinner style
 * is FLAG_4, the delegate's view is flipped vertically. In those same two pairings, onStateChanged
 * swaps footer states to header states, or header states to footer states. getSpinnerStyle caches
 * any style it derives itself in spinnerStyle.
 */
package app.refresh.wrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlafen.smartrefresh.layout.SmartRefreshLayout;

import app.refresh.api.AccountDeleteState;
import app.refresh.api.AuthHttpClient;
import app.refresh.api.Event;
import app.refresh.api.Row;
import app.refresh.api.Section;

import app.flags5.Bounds;
import app.flags5.StyleFlags;
import app.listener.BoundsListener;

import app.refresh.component.FooterComponent;
import app.refresh.component.HeaderComponent;

/**
 * 对原生的调度，做静态代理
 */
public abstract class RefreshWrapperLayout extends RelativeLayout implements AccountDeleteState {


    /**
     * Set by the View constructors. The Context constructor leaves it null, and getView then
     * returns this layout.
     */
    protected View wrappedView;
    /**
     * Receives the forwarded callbacks; when it is null or this, forwarding is skipped.
     */
    protected AccountDeleteState delegate;
    /**
     * Cache for getSpinnerStyle. Once it is set, it is returned without checking the delegate or
     * the layout params again.
     */
    protected StyleFlags spinnerStyle;

    protected RefreshWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected RefreshWrapperLayout(@NonNull View wrapped) {
        // Uses the wrapped view itself as the delegate when it implements AccountDeleteState, and
        // no delegate otherwise.
        this(wrapped, wrapped instanceof AccountDeleteState ? (AccountDeleteState) wrapped : null);
    }

    protected RefreshWrapperLayout(@NonNull View wrapped, @Nullable AccountDeleteState delegate) {
        super(wrapped.getContext(), null, 0);
        this.wrappedView = wrapped;
        this.delegate = delegate;
        // The instanceof tests come first, so the style is asked for only when a delegate exists.
        // setScaleY(-1) mirrors the delegate's view top to bottom.
        if (this instanceof FooterComponent && this.delegate instanceof Row && delegate.getSpinnerStyle() == StyleFlags.FLAG_4) {
            delegate.getView().setScaleY(-1);
        } else if (this instanceof HeaderComponent && this.delegate instanceof Section && this.delegate.getSpinnerStyle() == StyleFlags.FLAG_4) {
            delegate.getView().setScaleY(-1);
        }
    }

    @SuppressLint("RestrictedApi")
    public boolean applyBooleanToDelegate(boolean applyValue) {
        // Returns false unless the delegate is a Section; in that case the Section's answer is
        // returned.
        return delegate instanceof Section && ((Section) delegate).applyBooleanToDelegate(applyValue);
    }

    @Override
    public void onInitialized(@NonNull AuthHttpClient kernel, int height, int extendHeight) {
        // The delegate != this check, repeated in every forwarding method, stops a call from
        // re-entering this same method when the delegate is this object.
        if (delegate != null && delegate != this) {
            delegate.onInitialized(kernel, height, extendHeight);
        } else if (wrappedView != null) {
            ViewGroup.LayoutParams lp = wrappedView.getLayoutParams();
            // Without a delegate, the background colour from SmartRefreshLayout layout params is
            // handed to the kernel; any other params draw nothing.
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                kernel.requestDrawBackground(this, ((SmartRefreshLayout.LayoutParams) lp).backgroundColor);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Also treats as equal any AccountDeleteState whose getView returns the same instance as
        // this object's getView.
        return super.equals(obj) || (obj instanceof AccountDeleteState && getView() == ((AccountDeleteState) obj).getView());
    }

    @Override
    public void onPulling(float percent, int offset, int height) {

        if (delegate != null && delegate != this) {
            delegate.onPulling(percent, offset, height);
        }

    }

    @NonNull
    @Override
    public StyleFlags getSpinnerStyle() {
        // The lookup order is: the cached value, then the delegate's style, then the layout-param
        // spinnerStyle, then a hidden style for full-height views, and finally FLAG_0. The
        // delegate's style is not cached, so a changed answer from the delegate is seen.
        if (spinnerStyle != null) {
            return spinnerStyle;
        }

        if (delegate != null && delegate != this) {
            return delegate.getSpinnerStyle();
        }

        if (wrappedView != null) {
            ViewGroup.LayoutParams lp = wrappedView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                // A null taken from the params is stored here, but the search goes on and later
                // overwrites it.
                spinnerStyle = ((SmartRefreshLayout.LayoutParams) lp).spinnerStyle;
                if (spinnerStyle != null) {
                    return spinnerStyle;
                }
            }
            // A height of 0 or MATCH_PARENT picks the first entry of StyleFlags.FLAGS whose hidden
            // is true. For example, a wrapped view with no delegate and plain
            // ViewGroup.LayoutParams of height MATCH_PARENT gets that style. If no entry is
            // hidden, FLAG_0 is used.
            if (lp != null && (lp.height == 0 || lp.height == LayoutParams.MATCH_PARENT)) {
                for (StyleFlags style : StyleFlags.FLAGS) {
                    if (style.hidden) {
                        spinnerStyle = style;
                        return spinnerStyle;
                    }
                }
            }
        }
        spinnerStyle = StyleFlags.FLAG_0;
        return spinnerStyle;
    }

    @NonNull
    @Override
    public View getView() {
        // Returns this layout when nothing is wrapped.
        return wrappedView == null ? this : wrappedView;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returns false without a usable delegate.
        return delegate != null && delegate != this && delegate.isSupportHorizontalDrag();
    }

    @Override
    public int onFinish(@NonNull Event layout, boolean success) {
        if (delegate != null && delegate != this) {
            return delegate.onFinish(layout, success);
        }
        // Returns 0 without a usable delegate.
        return 0;
    }

    @Override
    public void onReleased(@NonNull Event layout, int height, int maxDragHeight) {
        if (delegate != null && delegate != this) {
            delegate.onReleased(layout, height, maxDragHeight);
        }
    }

    @Override
    public void onStateChanged(@NonNull Event refreshLayout, @NonNull Bounds oldState, @NonNull Bounds newState) {
        if (delegate != null && delegate != this) {
            Bounds realOldState = oldState;
            Bounds realNewState = newState;
            // For a footer wrapping a Row, states flagged isFooter reach the delegate as their
            // toHeader() results. A header wrapping a Section gets the reverse through toFooter().
            // States of the other kind pass through unchanged.
            if (this instanceof FooterComponent && delegate instanceof Row) {
                realOldState = oldState.isFooter ? oldState.toHeader() : oldState;
                realNewState = newState.isFooter ? newState.toHeader() : newState;
            } else if (this instanceof HeaderComponent && delegate instanceof Section) {
                realOldState = oldState.isHeader ? oldState.toFooter() : oldState;
                realNewState = newState.isHeader ? newState.toFooter() : newState;
            }
            BoundsListener listener = delegate;
            if (listener != null) {
                listener.onStateChanged(refreshLayout, realOldState, realNewState);
            }
        }
    }

    @Override
    public void onStartAnimator(@NonNull Event layout, int height, int maxDragHeight) {
        if (delegate != null && delegate != this) {
            delegate.onStartAnimator(layout, height, maxDragHeight);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (delegate != null && delegate != this) {
            delegate.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        if (delegate != null && delegate != this) {
            // The colours reach only the delegate; without one they are dropped.
            delegate.setPrimaryColors(colors);
        }
    }

}
