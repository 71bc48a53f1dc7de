package com.norlano.ecards.halloweenworlds;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Calendar;

public class PostalRenderer
{

	
	/**
	 * Indexed by selectedText for predefined texts, valid 0 to 5; all six-entry tables must stay
	 * aligned.
	 */
	public static final float[] textSizes =
	{ 136f, 136f, 85f, 85f, 85f, 136f };
	/**
	 * Y offsets for the second line
	 */
	public static final int[] line2YOffsets =
	{ 133, 133, 74, 74, 74, 133 };
	/**
	 * X offsets for the second line
	 */
	public static final int[] line2XOffsets =
	{ 60, -72, 25, 25, 25, -72 };
	/**
	 * X offsets for the first line
	 */
	public static final int[] line1XOffsets =
	{ -220, 0, -211, -211, -211, 0 };

	/**
	 * Y offsets for the first line
	 */
	public static final int[] line1YOffsets =
	{ 0, 0, -25, -25, -25, 0 };
	/**
	 * X positions for text in cards
	 */
	public static final int[] cardX =
	{ 591, 591, 101, 98, 125, 90, 300, 600, 600, 600, 122, 600, 600, 101, 450, 125, 591 };

	/**
	 * Y positions for text in cards
	 */
	public static final int[] cardY =
	{ 172, 172, 155, 257, 305, 180, 113, 153, 115, 152, 138, 141, 113, 155, 113, 305, 172 };

	
	public static final int[] line1Strings =
	{ R.string.pcard_text1l1, R.string.pcard_text2l1, R.string.pcard_text3l1,
			R.string.pcard_text4l1, R.string.pcard_text5l1, R.string.pcard_text6l1 };

	public static final int[] line2Strings =
	{ R.string.pcard_text1l2, R.string.pcard_text2l2, R.string.pcard_text3l2,
			R.string.pcard_text4l2, R.string.pcard_text5l2, R.string.pcard_text6l2 };

	// reverse positions for text
	public static final int[] centerX =
	{ 960, 960, 0, 0, 0, 0, 960, 960, 960, 960, 0, 960, 960, 0, 960, 960, 960 };

	/**
	 * 
	 * @param context
	 * @param imageID
	 * @param imageIndex
	 * @return the rendered postal bitmap
	 */
	public static Bitmap renderCard(Context context, int imageID, int imageIndex){
		SharedPreferences prefs = context.getSharedPreferences("com.norlano.ecards.halloweenworlds", Context.MODE_PRIVATE);
		Integer selectedText;
		try {
			
			// A non-numeric stored value falls back to text 0.
			selectedText = new Integer(prefs.getString("postal_list_preference", "0"));
		}
		catch (Exception e) {
			selectedText = new Integer(0);
			
		}
		// number of days shown on the card
		String postalDays = prefs.getString("postal_days_preference", "31");
		if (postalDays ==null){
			//this might be a corrupted preference value.
			postalDays = "31";
		}

    	BitmapFactory.Options opt = new BitmapFactory.Options();
    	// Decode at the image's pixel size without density scaling, so the fixed coordinates below
    	// line up.
    	opt.inScaled = false;
    	
		// All positions in these tables are in this 960x540 space.
		Bitmap b = Bitmap.createBitmap(960, 540, Bitmap.Config.ARGB_8888);
		Bitmap tempBitmap = BitmapFactory.decodeResource(context.getResources(), imageID,opt);
		b.setDensity(tempBitmap.getDensity());
		Canvas imageCanvas = new Canvas(b);

		imageCanvas.drawBitmap(tempBitmap, 0, 0, null);
		Paint p = new Paint();
		p.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/chiller.ttf"));
		p.setColor(prefs.getInt("key_preference_text_color", Color.WHITE));
		p.setAntiAlias(true);
		
		boolean isCustomText = prefs.getBoolean("pref_key_custom_text", false);
		String customLine1 = prefs.getString("pref_customLine1", "");
		String customLine2 = prefs.getString("pref_customLine2", "");
		
		
		Calendar today = Calendar.getInstance();
		Calendar endOfHalloween = Calendar.getInstance();
		

		long timeDiff = 0L;

		// On October 31 the count is 0.
		if (today.get(Calendar.MONTH) == Calendar.OCTOBER && today.get(Calendar.DAY_OF_MONTH) == 31)
			timeDiff = 0L;
		else
		{
			// Target is midnight at the start of Oct 31. Seconds and millis keep the current
			// values.
			endOfHalloween.set(today.get(Calendar.YEAR), Calendar.OCTOBER, 31, 0, 0);
			timeDiff = endOfHalloween.getTimeInMillis() - today.getTimeInMillis();
			// in case this is for the next year...
			if (timeDiff < 0)
			{
				endOfHalloween.set(today.get(Calendar.YEAR) + 1, Calendar.OCTOBER, 31, 0, 0);
				timeDiff = endOfHalloween.getTimeInMillis() - today.getTimeInMillis();
			}
			// Long division already truncates to whole days. For example, 15:00 on Oct 29 is 33 h
			// before the target, giving 1 day, plus 1 = 2.
			timeDiff = Math.round(timeDiff / (24 * 60 * 60 * 1000)); // turn
																		// into
																		// days

			// include the current day

			timeDiff += 1;

		}
		
		// predefined messages from the list

		if ((selectedText > 6) && (isCustomText == false))
		{
			String content = prefs.getString("postal_list_preference_text", "");
			// From entry 26 onward the text holds an "X" placeholder for the day count. Every "X"
			// is replaced, and "days" becomes "day" when one day is left.
			if (selectedText >= 26)
			{// replace the placeholder with the days left
				
				content = content.replace("X", "" + timeDiff);

				if (timeDiff == 1)
				{
					content = content.replace("days", "day");
				}
			}
			
			// split long text into 2 lines
			final int charLimit =16;
			
			// The limit counts non-space characters. Words go to the first line until it passes
			// half the full length, and both lines keep a trailing space.
			if(content.replace(" ", "").length() > charLimit){
				final int middlePoint = content.length() / 2;

				String firstLine = "";
				String secondLine = "";
				//find closest word break and split by there.
				String[] words = content.split(" ");
				for (int i = 0; i< words.length;i++)
				{
					if (firstLine.length()>middlePoint)
					{
						secondLine += words[i] + " ";
					}
					else
					{
						firstLine += words[i] + " ";
					}
				}				
				customLine1 = firstLine;
				customLine2 = secondLine;
			}else{
				customLine1 = content;
				customLine2 = "";
			}

			isCustomText = true;
		}
		
		// 2 line text
		if(isCustomText){
			int maxLineLength = customLine1.length();
			if(customLine2.length() > maxLineLength)
				maxLineLength = customLine2.length();
			
			// Width budget in pixels: 560 above 20 characters. For 11 to 20 characters it is 360 +
			// 200 * (20 - n) / 20, e.g. 15 characters gives 410.
			float pixeLimit =360f; //no. of pixels the current text area takes on screen
			
			if (maxLineLength > 20)
			{
				pixeLimit = 560f;				
			// adjusting text length to make near 20 char fill screen.
			}else if(maxLineLength > 10){
				 pixeLimit += 200f  * ((20 - maxLineLength)/20f); 
			}
			
			// Starting size guess, e.g. 410 * 20 / 15 = 546.7. The loops below only shrink it, by
			// 5% per step, until both lines fit.
			float text_size = (pixeLimit *20f) / maxLineLength;
			
			p.setTextSize(text_size );
			while (p.measureText(customLine1) > pixeLimit)
			{
				text_size *= 0.95f;
				p.setTextSize(text_size);
			}
			
			while (p.measureText(customLine2) > pixeLimit)
			{
				text_size *= 0.95f;
				p.setTextSize(text_size);
			}

			float x_centerPoint = p.measureText(customLine1);
			
			// use the longer line
			if(p.measureText(customLine2)>x_centerPoint)
					x_centerPoint = p.measureText(customLine2);
	
			// Center of the text block: 20 px in from the left edge, or the block ends pixeLimit +
			// 20 before the right edge.
			x_centerPoint = x_centerPoint/2f;
			if(centerX[imageIndex] == 0)
				x_centerPoint += centerX[imageIndex] + 20f;
			else
				x_centerPoint += centerX[imageIndex] - (pixeLimit+20f);
			
			// The two baselines sit one text size apart.
			imageCanvas.drawText(customLine1,  x_centerPoint - p.measureText(customLine1)/2f,
					10f + text_size * 0.7f, p);
			imageCanvas.drawText(customLine2,  x_centerPoint - p.measureText(customLine2)/2f,
					10f + (text_size * 1.7f) , p);
			

		}else{		
		// selectedText must be 0 to 5 here to index the six-entry tables.
		p.setTextSize(textSizes[selectedText]);

		String line1 = context.getResources().getString(line1Strings[selectedText]);
		// Text 0 prefixes the day count and drops every "s" when one day is left.
		if (selectedText == 0)
		{
			if (timeDiff == 1)
			{
				line1 = line1.replace("s", "");
			}
			line1 = timeDiff + " " + line1;
		}

		String line2 = context.getResources().getString(line2Strings[selectedText]);
		if (selectedText == 4)
		{

			line2 += " " + postalDays + "!";

		}

		// A negative x is moved to 5 so the first line stays on the canvas. The second line is
		// offset from the adjusted value.
		int codedX = cardX[imageIndex] + line1XOffsets[selectedText];
		if (codedX < 0)
			codedX = 5;

		imageCanvas.drawText(line1, codedX, cardY[imageIndex] + line1YOffsets[selectedText], p);

		imageCanvas.drawText(line2, codedX + line2XOffsets[selectedText],
				cardY[imageIndex] + line1YOffsets[selectedText] + line2YOffsets[selectedText],
				p);
		}

		

		return b;
	}
	
}
