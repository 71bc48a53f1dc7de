/*
 * Shows one rendered card image and lets the user share it as a JPEG. onCreate picks the image id
 * and index from saved state first, then from the launching intent's extras, then from a default
 * drawable with index 0. It renders them with PostalRenderer.renderCard and keeps the bitmap for
 * the share button. Sharing writes that bitmap to a file and opens a send chooser for result. When
 * the chooser returns, an interstitial is shown if the ads helper reports one ready. The pause,
 * resume and destroy callbacks forward to the helper's banner, and the id and index are saved for
 * recreation.
 */
package com.norlano.ecards.halloweenworlds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.norlano.ui.ads.AdsActionsInterface;
import com.norlano.ui.ads.AdsHelperInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import advertising.AdsHelper;

// Main class that displays a Postal card
public class PostalView extends Activity implements AdsActionsInterface {
	/**
	 * Created in onCreate; the lifecycle callbacks and onActivityResult call it without a null
	 * check, so they rely on onCreate having run.
	 */
	public AdsHelperInterface adsHelper;
	private void resetState() {

	}
	@Override
	public Display getCurrentDisplay() {
		return getWindowManager().getDefaultDisplay();
	}
	/**
	 * Request and result codes are ignored, so any returning activity, including the share chooser
	 * started with 1023, can trigger the interstitial.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(adsHelper.checkInterstitialState())
			adsHelper.showInterstitial();
	}
	/**
	 * Kept so the share click compresses the same bitmap that is displayed.
	 */
	Bitmap bitmap;
	/**
	 * Boxed so that null can mean no id has been found yet.
	 */
	Long imageId;
	int imageIndex;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.postal_view);

		//Initialize the AdsHelper
		adsHelper = new AdsHelper(this, AdsHelper.AdsPlacement.PREVIEW_IMAGE);
		adsHelper.initAds(this, null, null, null, null);

	    // --------------------------------------------------------------
	    // PART 1: GRAB DATA FROM INTENT BUNDLE
   	    // ---------------------------------------------------------

	    // Grab data from original intent bundle
        imageId = (savedInstanceState == null)? null : (Long)savedInstanceState.getSerializable("imageID");
        // The index is restored only together with saved state; on a first launch it comes from
        // the extras below.
        if (savedInstanceState != null)
            imageIndex = (Integer)savedInstanceState.getSerializable("imageIndex");
        // Extras are read only when saved state gave no id, so a recreated activity keeps its
        // restored card.
        if (imageId == null) {
            Bundle extras = this.getIntent().getExtras();
            // Bundle.getLong returns 0 for a missing key, so extras without "imageID" give 0
            // rather than null, and the fallback below is not used.
            imageId =  extras != null? extras.getLong("imageID") : null;
            if (extras != null)
                imageIndex = extras.getInt("imageIndex");
        }

    	//just in case, set a fallback
        if (imageId == null){
        	// The drawable resource id is stored as a long; intValue on the render call converts
        	// it back.
        	imageId = (long) R.drawable.postal1; //default
        	imageIndex = 0;
        }

	    // ---------------------------------------------------------
	    // PART 2:
   	    // Display Postal
	    // ---------------------------------------------------------

    	ImageView imageView = findViewById(R.id.imageView1);

    	// CENTER_INSIDE scales the card down to fit without cropping and never enlarges it.
    	imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		bitmap = PostalRenderer.renderCard(this, imageId.intValue(), imageIndex);
    	imageView.setImageBitmap(bitmap);

	    // ---------------------------------------------------------
	    // PART 3: SHARE BUTTON
	    // ---------------------------------------------------------
    	findViewById(R.id.linearLayoutSettings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				{
					// Assigned before any write, so after a failed internal write it still holds
					// the internal path unless the fallback below replaces it.
					File imageFile = null;
					try {
						// A fixed file name in app-private storage, so each share overwrites the
						// previous image.
						imageFile = new File (getFilesDir(), "HalloweenWorldPostal.jpg");

						OutputStream os = new FileOutputStream(imageFile);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
						os.close();
					}
					catch (Exception e) {
						try {
							File sdCard = Environment.getExternalStorageDirectory();
							// Builds the app's cache folder under external storage as the second
							// place to write.
							File imagesDir = new File(sdCard.getAbsolutePath() + "/Android/data/" + getPackageName() + "/cache/");
							try {
								imagesDir.mkdirs();

								// A .nomedia file tells media scanners to skip this folder,
								// keeping the shared card out of galleries.
								File noMedia = new File(imagesDir, ".nomedia");
								if (!noMedia.exists())
									noMedia.createNewFile();

								File image = new File(imagesDir, "HalloweenWorldPostal.jpg");
								if (!image.exists())
									image.createNewFile();
								imageFile = image;

								OutputStream os = new FileOutputStream(imageFile);
								bitmap.compress(Bitmap.CompressFormat.JPEG, 95, os);
								os.close();
							}
							catch (Exception e3) {
								// writing failed, so the cache directory itself is shared
								imageFile = imagesDir;
							}
						}
						catch (Exception e2) {
						}
					}
					if(imageFile != null) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");

						// The authority is the package name plus ".provider" and must match a
						// FileProvider registered for the app whose paths cover imageFile, or
						// getUriForFile throws.
						intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PostalView.this,  getApplicationContext().getPackageName() + ".provider", imageFile));
						// Lets the receiving app read the content URI without storage permission.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						startActivityForResult(Intent.createChooser(intent, null), 1023);
						// Loads the interstitial while the chooser is open, so onActivityResult
						// can find it ready.
						adsHelper.prepareInterstital();
					}

				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		adsHelper.destroyBanner();
		super.onDestroy();
		imageId = null;
	}
	@Override
	protected void onPause() {	
		adsHelper.pauseBanner();
		resetState();
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();	
		adsHelper.resumeBanner();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		resetState();

		// Read back in onCreate with getSerializable; the int is boxed to Integer, matching the
		// cast there.
		outState.putSerializable("imageID", imageId);
        outState.putSerializable("imageIndex", imageIndex);
	}

	/**
	 * These interstitial callbacks are required by AdsActionsInterface and take no action here.
	 */
	@Override
	public void onInterstitialOpened() {

	}

	@Override
	public void onInterstitialClosed() {

	}

	@Override
	public void onInterstitialLoaded() {

	}
}
