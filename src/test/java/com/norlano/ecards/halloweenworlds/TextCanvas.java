/*
 * Replaces Canvas.drawText in the tests that name this shadow, so every string a card draws is
 * appended to one list instead of being drawn.
 */
package com.norlano.ecards.halloweenworlds;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.List;

/** A canvas shadow that keeps the texts drawn, for reading what a card says. */
@Implements(Canvas.class)
public class TextCanvas extends ShadowLegacyCanvas {
    /**
     * Static and shared by all canvases; only tests clear it.
     */
    static final List<String> drawn = new ArrayList<String>();

    @Implementation
    @Override
    protected void drawText(String text, float x, float y, Paint paint) {
        drawn.add(text);
    }
}
