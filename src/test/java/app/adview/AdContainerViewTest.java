package app.adview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import x1.e_2;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdContainerViewTest {

    @Test
    public void centresItsChildAndEmptyTakesItsAdSize() {
        Context context = RuntimeEnvironment.getApplication();
        AdContainerView container = new AdContainerView(context) { };
        container.setAdSize(e_2.o);
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(e_2.o.e(context), container.getMeasuredWidth());
        assertEquals(e_2.o.b(context), container.getMeasuredHeight());

        View child = new View(context);
        container.addView(child, new ViewGroup.LayoutParams(100, 20));
        container.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 400, 100);
        assertEquals(150, child.getLeft());
        assertEquals(40, child.getTop());
        assertEquals(100, child.getWidth());
    }
}
