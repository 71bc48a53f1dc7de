/*
 * Shows the postcards as a horizontal gallery of thumbnails and opens PostalView for the tapped
 * card, or for the selected one through actionShareCard, passing the full image's resource id and
 * its position. onCreate first migrates preferences, then measures the screen into mWidth and
 * mHeight before attaching the adapter, because getView reads those sizes for every thumbnail. The
 * position sent as "imageIndex" indexes both adapter arrays and PostalRenderer's 17-entry per-card
 * tables, so all of them must keep the same length and order. onResume refreshes the heading text
 * from preferences each time the screen returns.
 */
package com.norlano.ecards.halloweenworlds;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import advertising.AdsHelper;

import com.norlano.ui.WelcomeBaseActivity;
import com.norlano.ui.ads.AdsHelperInterface;
import com.norlano.ui.flavor.FlavorConfigBase;
import com.norlano.ui.promo.PromoAppsHelper.AppName;

public class WelcomeActivity extends WelcomeBaseActivity
{
	public class ImageAdapter extends BaseAdapter
	{
		private Context context;
		/**
		 * Resource id of the theme's gallery item background, or 0 when the theme does not define
		 * it.
		 */
		int backgroundResource;
		
		public Integer[] fullImages =
		{ R.drawable.postal1, R.drawable.postal2, R.drawable.postal3, R.drawable.postal4,
				R.drawable.postal5, R.drawable.postal6, R.drawable.postal7, R.drawable.postal8,
				R.drawable.postal9, R.drawable.postal10, R.drawable.postal11, R.drawable.postal12,
				R.drawable.postal13, R.drawable.postal14, R.drawable.postal15, R.drawable.postal16,
				R.drawable.postal17};

		public Integer[] thumbnailImages =
		{ R.drawable.postalthumb1, R.drawable.postalthumb2, R.drawable.postalthumb3, R.drawable.postalthumb4,
				R.drawable.postalthumb5, R.drawable.postalthumb6, R.drawable.postalthumb7, R.drawable.postalthumb8,
				R.drawable.postalthumb9, R.drawable.postalthumb10, R.drawable.postalthumb11, R.drawable.postalthumb12,
				R.drawable.postalthumb13, R.drawable.postalthumb14, R.drawable.postalthumb15, R.drawable.postalthumb16,
				R.drawable.postalthumb17 };

		public ImageAdapter(Context c)
		{
			context = c;

			// Calls the enclosing activity's obtainStyledAttributes, so the value comes from the
			// activity theme. The TypedArray must be recycled after reading.
			TypedArray typeArr = obtainStyledAttributes(GalleryAttrs.galleryItemBackgroundAttr);
			backgroundResource = typeArr.getResourceId(0, 0);
			typeArr.recycle();
		}

		public int getCount()
		{
			return thumbnailImages.length;
		}

		public Object getItem(int position)
		{
			return position;
		}

		public long getItemId(int position)
		{
			// The item id is the full-size drawable id. The gallery hands it to onItemClick, which
			// forwards it as "imageID".
			return fullImages[position];
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ImageView img = new ImageView(context);
			// Each thumbnail uses the pixel size computed in onCreate.
			img.setLayoutParams(new Gallery.LayoutParams(mWidth, mHeight));
			img.setImageResource(thumbnailImages[position]);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setBackgroundResource(backgroundResource);
			return img;
		}
	}

	ImageAdapter mImageAdapter;
	/**
	 * Thumbnail size in pixels, set once in onCreate.
	 */
	int mWidth, mHeight;

	public void actionShareCard(View v)
	{
		Gallery gallery = findViewById(R.id.gallery);
		int currentGalleryItem = gallery.getSelectedItemPosition();
		// -1 means nothing is selected, so sharing falls back to the first card.
		if (currentGalleryItem == -1)
			currentGalleryItem = 0;

		Intent intent = new Intent(WelcomeActivity.this, PostalView.class);

		// Cast to long so PostalView receives the same extra type as the click path, where the id
		// is already a long.
		intent.putExtra("imageID", (long) mImageAdapter.fullImages[currentGalleryItem].intValue());

		intent.putExtra("imageIndex", currentGalleryItem);

		startActivityForResult(intent, 0);
	}
	
	
	@Override
	protected String getPackagePath()
	{
		return getPackageName();
	}
	
	@Override
	protected AdsHelperInterface getAdsHelper()
	{
		return new AdsHelper(this, AdsHelper.AdsPlacement.WELCOME);
	}
	
	@Override
	public Class getSettingsClass()
	{
		return Settings.class;
	}

	@Override
	public String getWSPartialPath()
	{
		return ".HalloweenFlyWS";
	}

	@Override
	protected FlavorConfigBase getFlavorConfig()
	{
		return new HalloweenFlavorConfig(this);
	}
	
	@Override
	public void initUI()
	{
		// Empty arrays, so no views are removed in either the free or the full flavor.
		mIdViewsToRemoveOnFree = new int[] { };
		mIdViewsToRemoveOnFull = new int[] { };
		
		mFeaturedFreeApps = new AppName[] {
				AppName.HALLOWEEN_LIGHTS,
				AppName.LTTLE_WITCH,
				AppName.HALLOWEEN_WORLD, 
				AppName.CHRISTMAS_COUNTDOWN,
				AppName.ZOMBIE_DARE};
				
		mFeaturedFullApps = new AppName[] { 
				AppName.NATURE_TREE_FULL};
	}
	
	
	/**
	 * getRealSize exists only from API 17. Keeping the call in its own method lets onCreate catch
	 * NoSuchMethodError on older releases.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	void getSizeAPI17(Point metrics){
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
         
        display.getRealSize(metrics);
}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// mPrefs is set by the base class, so this must run after super.onCreate.
		HalloweenFlavorConfig.updatePreferences(this, mPrefs);


        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // On API 11 to 16 the real-size call fails and the code falls back to the display metrics,
        // which can be smaller than the real screen.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
        	Point size = new Point();
        
        	// getRealSize may be missing on older devices, fall back to display metrics
        	try {
               getSizeAPI17(size);
               mWidth = size.x;
               mHeight = size.y;
        }
        catch (NoSuchMethodError e){
        	Log.i("error", "it can't work");      
        	((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
			mWidth = metrics.widthPixels;
			mHeight = metrics.heightPixels;
        }
        }
        else{
        	((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
			mWidth = metrics.widthPixels;
			mHeight = metrics.heightPixels;
		}

		// Thumbnails take 80% of the width. For example, a 1080-pixel-wide screen gives 864.
		mWidth = Math.round(mWidth * 0.8f);

		// The height comes from the scaled width to keep an 880:540 shape. For a width of 864,
		// that is round(864 × 540 / 880) = 530.
		mHeight = Math.round(mWidth * 540f / 880f);

		Gallery gallery = findViewById(R.id.gallery);

		mImageAdapter = new ImageAdapter(this);

		gallery.setAdapter(mImageAdapter);

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView parent, View v, int position, long id)
			{

				Intent intent = new Intent(WelcomeActivity.this, PostalView.class);

				// This id is the value from getItemId, the full image's drawable id.
				intent.putExtra("imageID", id);
				intent.putExtra("imageIndex", position);

				startActivityForResult(intent, 0);
			}
		});
		
		// hide control buttons
		LinearLayout actionButtons = findViewById(R.id.actionButtons);
		// These views may be absent from the layout, so each one is hidden only if found.
		if (actionButtons!=null)
			actionButtons.setVisibility(View.GONE);
		
		View floatingButton = findViewById(R.id.floatingBuitton);
		if (floatingButton!=null)
			floatingButton.setVisibility(View.GONE);
		
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		TextView tv = findViewById(R.id.halloweenText);
		// "Happy Halloween!!" is shown until a text has been stored.
		String text = mPrefs.getString("pref_key_selected_text", "Happy Halloween!!");
		tv.setText(text);
	}
	
	

}
