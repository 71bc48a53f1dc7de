package app.adview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ads.zzazh;
import com.google.android.gms.internal.ads.zzxt;

/**
 * A view container that may contain a single banner view.
 */

public class AdContainerView extends ViewGroup {
    /**
     * All ad state lives in delegate, and every getter and setter forwards to it.
     */
    private zzxt delegate;

    /**
     * Returns the listener used to receive ad notifications.
     */
    public final AdListener getAdListener() {
        return delegate.getAdListener();
    }

    /**
     * Returns the ad size of this view.
     */
    public final AdSize getAdSize() {
        return delegate.getAdSize();
    }

    /**
     * Returns the ad unit ID used by the ad.
     */
    public final String getAdUnitId() {
        return delegate.getAdUnitId();
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first child is laid out or measured; any other children are ignored.
        View child = getChildAt(0);

        if (child == null || child.getVisibility() == GONE) {
            return;
        }

        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();
        // Centers the child; a 400 px wide container with a 320 px child gives childLeft 40. The
        // offset goes negative when the child is larger.
        int childLeft = (r - l - width) / 2;
        int childTop = (b - t - height) / 2;

        child.layout(childLeft, childTop, childLeft + width, childTop + height);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View child = getChildAt(0);

        if (child != null && child.getVisibility() != GONE) {
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
        } else {
            // With no visible child, the view still takes the size of adSize in pixels.
            AdSize adSize = null;

            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                // If getAdSize throws, the failure is logged and the size falls back to 0, then to
                // the suggested minimum.
                zzazh.zzc("Unable to retrieve ad size.", e);
            }

            if (adSize != null) {
                Context context = getContext();

                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            }
        }

        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());

        // resolveSize reconciles the wanted size with the parent's MeasureSpec constraints.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Sets a listener to receive ad notifications.
     */
    public final void setAdListener(AdListener adListener) {
        delegate.setAdListener(adListener);
    }

    /**
     * Set the desired <code>adSize</code> for this banner view.
     */
    public final void setAdSize(AdSize adSize) {
        delegate.setAdSizes(adSize);
    }

    /**
     * Sets the ad unit ID for the banner ad view.
     */
    public final void setAdUnitId(String adUnitId) {
        delegate.setAdUnitId(adUnitId);
    }

    protected AdContainerView(Context context) {
        super(context);
        delegate = new zzxt(this);
    }
}
