/*
 * Runs the main picture viewer: it shows assets m1.jpg to m130.jpg one at a time and moves between
 * them with buttons or horizontal swipes. The current index is stored in the "state" preferences,
 * so the next launch resumes there. Every page turn calls ad_show before changing the index, so
 * interstitials are tied to navigation, while a banner loads once in onCreate. The menu and
 * buttons also share the shown image, set it as wallpaper, share a store link, and open settings
 * or store pages. On first launch, and whenever settings return, it starts AlarmSetup to apply the
 * reminder schedule.
 */
package com.blogspot.seldalin.geback4;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

////////////////////////////////////////////////////////////////////////////
//Quote : Shows a Quote
////////////////////////////////////////////////////////////////////////////

public class Quote extends Activity implements SimpleGestureFilter.SimpleGestureListener {
	public static final String APP_NAME = "صور مساء الخير 4";   // Application Name
		public Context MainContext;
	    ProgressDialog mProgressDialog;
	    /**
	     * Current image number, kept within 1..MaxImages. It names the asset m<ImageIndex>.jpg
	     * used by both display and wallpaper.
	     */
	    int ImageIndex = 1;
	    int MaxImages = 130;
	    private SimpleGestureFilter detector;
	    private Integer AdPerSession = 0, MaxAdPerSession = 40;
	    private InterstitialAd iAD;
	    private InterstitialAd iAD2;
	    private InterstitialAd iAD3;
	    private InterstitialAd iAD4;
	    private Integer AD_NB = 1;
	    private Boolean iADShown=false, iADShown2=false, iADShown3=false, iADShown4=false;
	    private LinearLayout llQuote;
	    private Integer MY_REQUEST_ID = 1;
	    private Integer REQUEST_SETTINGS = 2;
	    private Integer alpha = 150;
	    private Integer LeftMargin = 20;
	    private Integer RightMargin = 20;
	    private Integer TopMargin = 60;
	    private Integer BottomMargin = 30;
	    private int selectedItem;

	    private Integer ImgCount = 0;
	    /**
	     * AD_ShowCount caps interstitials at two per activity instance, and AD_Action counts
	     * navigations in a cycle from 1 to 10.
	     */
	    private Integer AD_ShowCount = 0;
	    private Integer AD_Action = 0;
	    
	    int rowid=-1;
	    String caller ="";
	    
	    boolean debug = false;
    
	    // Load AD
	    public void ad_load() 
	    {      
	        // Each call builds a new InterstitialAd and replaces the field, because ad_show calls
	        // this after every show to prepare the next ad. The listener callbacks are empty, so a
	        // failed load is ignored and isLoaded simply stays false.
	        iAD = new InterstitialAd(this);
	        iAD.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	        AdRequest adRequest2 = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	        iAD.loadAd(adRequest2);
	    
			iAD.setAdListener(new AdListener() {
			    @Override
			    public void onAdLoaded() {
			    }

			    @Override
			    public void onAdFailedToLoad(int errorCode) {
			    }
			});
	    }


	    // show ad
	    public void ad_show()
	    {
	        // Show interstitial every tenth action
	      AD_Action = AD_Action + 1;
	      // Tracing the cycle: the first navigation sets AD_Action to 1 and may show an ad; calls
	      // 2 to 10 do not; the eleventh wraps back to 1. So ads can appear on the 1st and 11th
	      // navigation, and the count check stops them after the second show. If the ad is not
	      // loaded on a cycle's first step, that chance is lost until the next cycle.
	      if(AD_Action == 11)
	              AD_Action = 1;
	      if(AD_Action == 1 && AD_ShowCount < 2 && iAD != null && iAD.isLoaded())
	      {
	    	  iAD.show();
	    	  AD_ShowCount = AD_ShowCount + 1;
	    	  ad_load();	    // reload ad unit
	      }
	    }
	    
	    // More Apps
		public void addListenerOnButton_market() 
		{
			    
			Button buttonmarket = (Button) findViewById(R.id.btmarket);
		 
			buttonmarket.setOnClickListener(new View.OnClickListener() {
		 
				@Override
			    public void onClick(View v) {
			        // Without an app for market URIs the exception is swallowed and nothing
			        // happens, unlike the menu entry, which shows a toast.
			        Uri uri = Uri.parse("market://search?q=pub:Sample Studio");
			        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			        try {
			        	startActivity(goToMarket);
			        } catch (ActivityNotFoundException e) {
			        } 
			    }
		 
			});
		}
	    
	  // Set Wallpaper
		public void addListenerOnButton_SetWallpaper() 
		{
			 
			ImageButton imagebutton = (ImageButton) findViewById(R.id.btSetWallpaper);
		 
			imagebutton.setOnClickListener(new View.OnClickListener() {
		 
				@Override
				public void onClick(View v) {
			    
			    	try
			    	{
			    		SetWallpaper();
			    	} catch(ActivityNotFoundException anf) { 
			    	}    
				}
		 
			});
		}        
	
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        MainContext = this;
	        //Set Portrait Mode
	        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   

	        // Check Android Version
	        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	        {
	        	// Sets the flag on farsi only for API 11 and above. This class never sets it back
	        	// to true, so it stays that way for the rest of the process.
	        	farsi.isFarsiConversionNeeded = false;
	        }
	        
	    	// The filter receives every touch through dispatchTouchEvent and reports swipes back
	    	// to onSwipe.
	    	detector = new SimpleGestureFilter(this,this);
	        
	    	mProgressDialog = new ProgressDialog(MainContext); 


	    	// Change title
		     setTitle(APP_NAME);  
		     
		    // Lifts all StrictMode thread checks for the UI thread, so disk and network work on it
		    // is not flagged.
		    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		    StrictMode.setThreadPolicy(policy);
		      
	    	// Load
	        setContentView(R.layout.activity_quote);
		      
	        // AD
	        ad_load();
		    // This runs after setContentView because the banner and every button below are looked
		    // up in the inflated layout. The order after it matters too: GetPosition must come
		    // before Image_Display so the stored index is shown rather than 1, and SetOnce comes
		    // last.
		    AdView adView = (AdView) this.findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		    adView.loadAd(adRequest);
		   
		    // -----------------Button section -------------------
		    addListenerOnButton_next();
		    addListenerOnButton_prev();
		    addListenerOnButton_share();
		    addListenerOnButton_market();
		    addListenerOnButton_SetWallpaper();
		    // -----------------End Button section -------------------
 
		    // Get Position
		    GetPosition();
	      
		    // Proceed
	        Image_Display();
	        
	        // Alarm
	        SetOnce();
	    }    
	    
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item)
	    {
	      // Handled items return true after the switch; any other id goes to the default branch
	      // and the platform handler.
	      switch (item.getItemId()) {
	      case R.id.menu_settings:
	       // Settings is started for a result so that onActivityResult can recognise its return by
	       // REQUEST_SETTINGS.
	       Intent settingsIntent = new Intent(this, Settings.class);
	       startActivityForResult(settingsIntent, REQUEST_SETTINGS);
	    	break;

	      case R.id.menu_share: 
	    	  Image_Share();
	    	break;
	      case R.id.menu_shareapp: 
	    	  App_Share();
	    	break;
	      case R.id.menu_SetWallpaper:    
	    	  SetWallpaper();
	    	break;
	    	
	      case R.id.menu_about:
		       Intent aboutIntent = new Intent(this, About.class);
		       startActivity(aboutIntent);
	    	break;
	    	
	      case R.id.menu_rateapp:
		        // Opens this app's own store page, built from the package name; a missing store
		        // app gives a toast instead.
		        Uri uri = Uri.parse("market://details?id=" + getPackageName());
		        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		        try {
		                startActivity(goToMarket);
		        } catch (ActivityNotFoundException e) {
		                Toast.makeText(this, "Can not access the market", Toast.LENGTH_LONG).show();
		        }    

	    	break;    	
	      case R.id.menu_ourapps:
	    		Uri uri1 = Uri.parse("market://search?q=pub:Sample Studio");
		        Intent goToMarket1 = new Intent(Intent.ACTION_VIEW, uri1);
		        try {
		                startActivity(goToMarket1);
		        } catch (ActivityNotFoundException e) {
		                Toast.makeText(this, "Can not access the market", Toast.LENGTH_LONG).show();
		        }    
	    	break;    
	    	
	      default:
	       return super.onOptionsItemSelected(item);
	      }    
	      
	      return true;
	    }     

	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	      // resultCode is not checked, so any return from Settings, including a back press,
	      // reapplies the schedule.
	      super.onActivityResult(requestCode, resultCode, data);
	      // Settings closed: set the alarm at the chosen frequency
	      if (requestCode == REQUEST_SETTINGS)
	    	  startActivity(new Intent(this, AlarmSetup.class));
	    }

	    // Leaving: show the exit screen instead
	    @Override
	    public void onBackPressed()
	    {
	      // ExitAd is started before this activity finishes, so the viewer is gone from the back
	      // stack when ExitAd closes.
	      startActivity(new Intent(this, ExitAd.class));
	      finish();
	    }
	    public void App_Share()
	    {
	    	String link = "  حمل التطبيق على الرابط التالي";
	    	
	    	String title = "صور مساء الخير";
	        
	            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	            sharingIntent.setType("text/plain");
	            
	            // Only the message and title are converted; the store URL is appended afterwards,
	            // so it stays as is.
	            link = farsi.Convert(link);
	            title = farsi.Convert(title);
	            link = link + "\n https://play.google.com/store/apps/details?id=" + getPackageName() ;
	            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, title + ": ");
	            sharingIntent.putExtra(Intent.EXTRA_TEXT, link);
	            startActivity(Intent.createChooser(sharingIntent, "Share via"));
	        
	    }	      
	    
	    public void Image_Display()
	    {
	    	// create a drawable from an InputStream
			try {
				// Using get Assets.open
				Drawable myDrawable;
				
	        	// For example, index 7 opens m7.jpg. The stream is closed as soon as the drawable
	        	// has been built from it.
	        	InputStream is = getAssets().open("m" + ImageIndex + ".jpg");
	        	myDrawable = Drawable.createFromStream(is, null);
	        	is.close();
				
				ImageView mImage = (ImageView) findViewById(R.id.mImage);
				if(mImage != null)
				{
					mImage.setImageDrawable(myDrawable);
				}

				
			} catch (IOException e) {
				// On failure the toast shows and the method returns early. SavePosition is
				// skipped, so the stored index stays at the last image that loaded.
				Toast.makeText(this, "Could not load :" + e.getMessage() + "'!", Toast.LENGTH_LONG).show();
				return;
			}
			// Save Position
			SavePosition();
	    }
	    
	    // Next page
	    void Image_Next()
	    {
	    	ad_show();
	    	
	        // Increase index
	        ImageIndex++;
	        // Wraps forward: from 130, the index becomes 131 and then 1.
	        if(ImageIndex > MaxImages)
	                ImageIndex = 1;
	        ImgCount = ImgCount + 1;
	        
	    	Image_Display();
	    	
	        if (ImgCount >= 20)
	        {
	                ImgCount = 0;
	        }
	    }
	    
	    // Prev Page
	    void Image_Prev()
	    {
	     ad_show();
	        // Decrease index
	        ImageIndex--;
	        // Wraps backward: from 1, the index becomes 0 and then MaxImages, 130.
	        if(ImageIndex <= 0)
	        	ImageIndex = MaxImages;
	        
	        Image_Display();
	    }   
	    
	    
	    
		 @Override
		 public boolean onCreateOptionsMenu(Menu menu) {
		 // Inflate the menu.
		 // This adds items to the action bar if it is present.
		 getMenuInflater().inflate(R.menu.activity_quote, menu);
		 return true;
		 }
		 
		public void addListenerOnButton_share() {
			 
			ImageButton imagebutton = (ImageButton) findViewById(R.id.btShare);
		 
			imagebutton.setOnClickListener(new View.OnClickListener() {
		 
				@Override
				public void onClick(View v) {

					Image_Share();
					
				}
		 
			});
		}		 
		
		public void addListenerOnButton_next() {
	 
			ImageButton imagebutton = (ImageButton) findViewById(R.id.btNext);
		 
			imagebutton.setOnClickListener(new View.OnClickListener() {
		 
				@Override
				public void onClick(View v) {

					Image_Next();
				}
		 
			});
		}
		
		
		public void addListenerOnButton_prev() {
	 
			ImageButton imagebutton = (ImageButton) findViewById(R.id.btPrev);
		 
			imagebutton.setOnClickListener(new View.OnClickListener() {
		 
				@Override
				public void onClick(View v) {

					 Image_Prev();

				}
		 
			});
		}		
	    
		ImageView mImage;
		
	    public void Image_Share()
	    {
	    	try{
	    		mImage = (ImageView) findViewById(R.id.mImage);
	    		String fullPath = getCacheDir().getPath();
	    		// create bitmap screen capture
	    		mImage.setDrawingCacheEnabled(true);
	    		// The drawing cache holds what the view shows on screen, so the shared picture has
	    		// the view's size and scaling, not the asset's. It is copied into a new bitmap
	    		// before caching is turned off.
	    		Bitmap bitmap = Bitmap.createBitmap(mImage.getDrawingCache());
	    		mImage.setDrawingCacheEnabled(false);
	    		
	    		OutputStream fout = null;
	    		// Every share overwrites the same Image.jpeg in the cache directory; quality 100
	    		// is the highest the JPEG encoder accepts.
	    		File imageFile = new File(fullPath+"/"+"Image.jpeg");
	    		fout = new FileOutputStream(imageFile);
	    		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
	    		fout.flush();
	    		fout.close();	    	
	    		
	    		// Share Image
	    		Intent share = new Intent(Intent.ACTION_SEND);
	    		
	    		// Set the type
	    		share.setType("image/jpeg");
	    		
				File filetosend=new File(fullPath+"/"+"Image.jpeg");

				// The file is in the app's private cache and is passed as a file URI, so it is
				// made readable by all users for the receiving app to open it.
				filetosend.setReadable(true, false);
				
				// Create the URI from the media
				Uri uri = Uri.fromFile(filetosend);							
	    		
	    		// Add the URI to the Intent.
				share.putExtra(Intent.EXTRA_STREAM, uri);
	    		
	    		// Start the chooser activity
	    		startActivity(Intent.createChooser(share, "Share Image"));    		
	    		
	    		
	    	} catch(IOException e) {
	    		Toast.makeText(this, "Could not share: " + e.getMessage() + "'!", Toast.LENGTH_LONG).show();
	    	}

	    }
	    
	    public void quote_clipcopy(int ID)
	    {
	    	String title = "", year = "";
	    	String tocopy = "";
	    		    	
	        title = farsi.Convert(title);
	    	tocopy = title + ": " + year;
	        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
	        clipboard.setText(tocopy);

	        Toast.makeText(this, "تم النسخ", Toast.LENGTH_LONG).show();
	    }

	    
		 /**
		  * Every touch goes to the gesture detector before normal dispatch, and super's result is
		  * returned. Swipes are therefore seen anywhere on screen, while buttons still receive
		  * their taps.
		  */
		 @Override
		 public boolean dispatchTouchEvent(MotionEvent me){
			   // Call onTouchEvent of SimpleGestureFilter class
			    this.detector.onTouchEvent(me);
			    return super.dispatchTouchEvent(me);
		 }

		
		@Override
		public void onSwipe(int direction) {
		    switch (direction) {

		    // A left swipe goes to the previous image and a right swipe to the next; each counts
		    // as a navigation for ad_show.
		    case SimpleGestureFilter.SWIPE_LEFT : 
		    	Image_Prev();

			        break;
		    case SimpleGestureFilter.SWIPE_RIGHT :  
		    	Image_Next();

		        break;
		    default:
		        break;
		    }
		}

		@Override
		public void onDoubleTap() {
		}
		
		public void SetWallpaper()
		{
		    WallpaperManager myWallpaperManager=null;
		    InputStream fs;
		    int myHeight;
		    int myWidth;
			try {

	            DisplayMetrics dm=new DisplayMetrics();
				        getWindowManager().getDefaultDisplay().getMetrics(dm);
				        myHeight= dm.heightPixels;
				        myWidth= dm.widthPixels;
				    

			myWallpaperManager=WallpaperManager.getInstance(getApplicationContext());
		    // Uses the same asset as the shown image, so the wallpaper matches the current index
		    // at full asset size.
		    fs = getAssets().open("m" + ImageIndex + ".jpg");
			  
		    myWallpaperManager.setStream(fs);
		    fs.close();
		    // Suggests the screen's pixel width and height, read from the default display above,
		    // as the wallpaper size.
		    myWallpaperManager.suggestDesiredDimensions(myWidth, myHeight);
		    
		    Toast.makeText(this, "تم تحديد الصورة كخلفية", Toast.LENGTH_LONG).show();
		    
			} catch (IOException e) {
				// An IOException from opening the asset or setting the stream is shown as a toast
				// with its message.
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
			}

		}
		
	    //////////////////////////////////////////////////	
		// Get Last Position
		protected void GetPosition(){
			SharedPreferences settings = getSharedPreferences("state", MODE_PRIVATE);          
			// Returns 1 when nothing is stored yet, as on the first launch.
			ImageIndex = settings.getInt("lastpos", 1);                       		
		}

		// Save Position
		protected void SavePosition(){
			////////////////////////////////////////////////////         
			// Store the state                                 
			//////////////////////////////////////////////////// 
			SharedPreferences settings = this.getSharedPreferences("state", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("lastpos", ImageIndex);  
			// commit writes synchronously, so the index is stored before the method returns.
			editor.commit();                       
		}

		// Set once
		protected void SetOnce(){
			SharedPreferences settings = this.getSharedPreferences("state", MODE_PRIVATE);
			int check;
			// The reminder flag reads 0 until it is set, so AlarmSetup opens only on the first
			// launch. Later schedule changes come through onActivityResult.
			check = settings.getInt("reminder", 0);                       

			// If not set, add it
			if (check == 0)
			{
				// Setup Alarm
				Intent setupIntent = new Intent(this, AlarmSetup.class);
				startActivity(setupIntent); 
				
				// Now store the state                                 
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("reminder", 1);  
				editor.commit();                       

			}
			
		}
	    
		public boolean isForeground(String PackageName) {
			ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List< ActivityManager.RunningTaskInfo > task = manager.getRunningTasks(1);
			ComponentName componentInfo = task.get(0).topActivity;
			return componentInfo.getPackageName().equals(PackageName);
		}
}
