/*
 * Measures an empty AdContainerView with no constraints, then lays out a fixed-size child in an
 * exact box, to check both its own size and the centring.
 */
package app.adview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.ads.AdSize;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdContainerViewTest {

    @Test
    public void centresItsChildAndEmptyTakesItsAdSize() {
        Context context = RuntimeEnvironment.getApplication();
        AdContainerView container = new AdContainerView(context) { };
        container.setAdSize(AdSize.BANNER);
        // With no child and UNSPECIFIED specs, the container reports AdSize.BANNER's pixel size
        // for this context's density.
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(AdSize.BANNER.getWidthInPixels(context), container.getMeasuredWidth());
        assertEquals(AdSize.BANNER.getHeightInPixels(context), container.getMeasuredHeight());

        View child = new View(context);
        container.addView(child, new ViewGroup.LayoutParams(100, 20));
        container.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 400, 100);
        // Centring in 400×100: left is (400 − 100) / 2 = 150 and top is (100 − 20) / 2 = 40.
        assertEquals(150, child.getLeft());
        assertEquals(40, child.getTop());
        assertEquals(100, child.getWidth());
    }
}
