package com.galvolin.appxisbudgetairlines;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen with three action bar tabs, each in its own container. Shared state between tabs,
 * fragments and handlers is kept in static fields.
 */
public class DisplayHomepageActivity extends AppCompatActivity implements
ToolsTabFragment.OnToolsTabEntrySelectedListener{

    static Context mContext;
    static EditText searchTerms;
    static CharSequence current_tab;
	private AdView adView;

    static Boolean group_navi_state = false;
    static String original_search_terms = "";
    static String search_terms = "";
    static String search_mode = "Check major search engines";
    static String search_category_mode = "def";
    static int desktopmode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        mContext = this;
        setContentView(R.layout.activity_display_homepage);

        // Create an ad.

        adView = this.findViewById(R.id.adView_display_homepage);
        
        // Initiate a generic request.

        // OPTION 1: for testing

        if(MainActivity.developmentStatus.equals("testing")){
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR) 		         // All emulators
			.addTestDevice("CF0695687E0ECF2F10190D24F86D0D39") 		     // Test device
			.addTestDevice("6CA5246FBAAF344D1D0A025E15B43B2F") 		     // Test device
			.addTestDevice("135068B607BFC0FBBB25128E3B3D0A0A") 		     // Test device
			.build();
			// Load the ad using adView.
			adView.loadAd(adRequest);
		}

        // OPTION 2: for taking screenshots

		else if(MainActivity.developmentStatus.equals("screenshot")){
			AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR) 		         // All emulators
			.addTestDevice("CF0695687E0ECF2F10190D24F86D0D39") 		     // Test device
			.addTestDevice("6CA5246FBAAF344D1D0A025E15B43B2F") 		     // Test device
			.addTestDevice("135068B607BFC0FBBB25128E3B3D0A0A") 		     // Test device
			.build();
			// Load the ad using adView.
			adView.loadAd(adRequest);
			// In screenshot mode the test ad is still requested, but the view is hidden.
			adView.setVisibility(View.GONE);
		}
		
		// OPTION 3: for live deployment

		else{
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}	
				
		MyLibMet.updateConnectedFlags(this);                   // Update connectivity status.
        
		// Announcements and the rate and share prompts run only when a connection is present and
		// showAnnouncements is true.
		if(MyLibVar.wifiConnected || MyLibVar.mobileConnected){
        	if(MyLibVar.showAnnouncements){
        		MyUsersNetwork.checkAnnouncements(mContext);   // Announcements
				RateThisApp.onStart(mContext);                 // Rate this App
				ShareThisApp.onStart(mContext);                // Share this App
        	}
			// The flag is set back to true only when a connection is present, so clearing it
			// elsewhere suppresses just the next connected start.
			MyLibVar.showAnnouncements = true;                 // Reset for future use.
        	
        }
		
	    final ActionBar actionBar = getSupportActionBar();      // Initialize Action Bar
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayShowTitleEnabled(true);     
        ActionBar.Tab tab1 = actionBar.newTab().setText(R.string.appxischeck).setTabListener(new TabListener<AppxisCheckFragment> (this, "tagname_appxischeck", AppxisCheckFragment.class));
        actionBar.addTab(tab1);
        ActionBar.Tab tab2 = actionBar.newTab().setText(R.string.budgetairlines).setTabListener(new TabListener<BAArticleFragment> (this, "tagname_baarticle", BAArticleFragment.class));
        actionBar.addTab(tab2);
        ActionBar.Tab tab3 = actionBar.newTab().setText(R.string.tools).setTabListener(new TabListener<ToolsTabFragment> (this, "tagname_tools", ToolsTabFragment.class));
        actionBar.addTab(tab3);
        // Set here so that current_tab holds a value for the back and navigation handlers before
        // any tab selection callback.
        current_tab = getString(R.string.appxischeck);  

        try {
        	// Read settings from Settings Storage Internal File
        	MyLibVar.savedSettings = MyLibMet.readFromUserFile(this, MainActivity.filenameSettings, 3);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
        // Only the exact value "desktopmode_unchecked" turns desktop mode off; any other first
        // setting turns it on. If the read above throws, savedSettings keeps whatever it held
        // before.
        if(MyLibVar.savedSettings[0].equals("desktopmode_unchecked")){
        	desktopmode = -1;
        }else{
        	desktopmode = 1;
        }

        // Hide the Up and Home buttons in the action bar.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setupActionBar();
		}

	}

	/**
	 * Hide the Up and Home buttons in the action bar.
	 */
	private void setupActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
	}



	// Ads - Lifecycle
    
    @Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	protected void onPause() {
		// The ad is paused before the activity pauses, and destroyed before the activity is
		// destroyed.
		adView.pause();
		super.onPause();
	}
    
	@Override
	public void onDestroy() {
	    // Destroy the AdView.
	    adView.destroy();
	    super.onDestroy();
	    // A pending CATask is cancelled so that it does not outlive the activity.
	    if(MyLibVar.CATask!=null){
        	MyLibVar.CATask.cancel(true);
        }
	}
	
	// ****************************************************************************************
    // Manipulating action bar items
	// ****************************************************************************************
  
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.display_homepage, menu);

        // group_navi_state is set by the tab listener, by the results fragment and by Back. It
        // decides whether the back and forward items are shown.
        if (group_navi_state)
			menu.setGroupVisible(R.id.group_navi, true);
		 else 
			menu.setGroupVisible(R.id.group_navi, false);
        
        return true;
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result = true;
		switch (item.getItemId()) {
        
        // Respond to the action bar's Up/Home button
        case android.R.id.home:
            NavUtils.navigateUpFromSameTask(this);
            break;
        case R.id.action_settings:
        	openSettings();
            break;
        case R.id.action_aboutus:
        	openAboutus();
            break;
        case R.id.action_exit_app:
        	openExitApp();
            break;
        case R.id.action_naviback:
        	openNaviback();
            break;
        case R.id.action_naviforward:
        	openNaviforward();
            break;
        default:
			result = super.onOptionsItemSelected(item);
			break;
		}
	    return result;
	}
	
	// ****************************************************************************************
    // Actions
	// ****************************************************************************************
	
	private void openNaviback() {
		// Each tab goes back in its own static WebView. Only the second tab tells the user that
		// Back exits the app.
		if(current_tab.equals(getString(R.string.appxischeck)) && AppxisCheckResultsFragment.mWebView.canGoBack()){
			AppxisCheckResultsFragment.mWebView.goBack();
		}else if(current_tab.equals(getString(R.string.budgetairlines)) && BAArticleFragment.mWebView.canGoBack()){
			BAArticleFragment.mWebView.goBack();
		}else if(current_tab.equals(getString(R.string.tools)) && ArticleFragment.mWebView.canGoBack()){
			ArticleFragment.mWebView.goBack();
		}else if(!current_tab.equals(getString(R.string.budgetairlines))){
			Toast.makeText(this, "Press Back button on mobile phone to return to main menu", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, "Press Back button on mobile phone to exit app", Toast.LENGTH_SHORT).show();
		}
	}

	private void openNaviforward() {
		if(current_tab.equals(getString(R.string.appxischeck)) && AppxisCheckResultsFragment.mWebView.canGoForward()){
			AppxisCheckResultsFragment.mWebView.goForward();
		}else if(current_tab.equals(getString(R.string.budgetairlines)) && BAArticleFragment.mWebView.canGoForward()){
			BAArticleFragment.mWebView.goForward();
		}else if(current_tab.equals(getString(R.string.tools)) && ArticleFragment.mWebView.canGoForward()){
			ArticleFragment.mWebView.goForward();
		}else{
			Toast.makeText(this, "No more webpages in web history", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void openSettings() {
		// Call Settings Screen onClick.
		Intent settingsIntent = new Intent(this, SettingsActivity.class);
		startActivity(settingsIntent);
	}
	
	private void openAboutus(){
		// Call About Us Screen onClick.
		Intent displayAboutUsIntent =  new Intent(this, DisplayAboutUsActivity.class);
		startActivity(displayAboutUsIntent);
	}
    
    private void openExitApp(){
    	// Taking user back to home screen.
        Intent returnToHomeScreenIntent =  new Intent("android.intent.action.MAIN");
        returnToHomeScreenIntent.addCategory("android.intent.category.HOME");
        // The home screen starts in a new task, and this activity finishes, so it is not left on
        // the back stack.
        returnToHomeScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);    
        startActivity(returnToHomeScreenIntent);
        finish();
    }

	@Override
	public void onArticleSelected(int position) {
		// The user selected an entry in the tools tab
        
        // Show the selected article in the tools tab container
        if(!current_tab.equals(getString(R.string.appxischeck))){ 
        	if(!current_tab.equals(getString(R.string.budgetairlines))){
        		if(current_tab.equals(getString(R.string.tools))){
        			ArticleFragment newFragment3 = new ArticleFragment();
        			Bundle args = new Bundle();
        			args.putInt("position", position);
        			newFragment3.setArguments(args);

        			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        			      transaction.detach(getSupportFragmentManager().findFragmentByTag("tagname_tools"));
        			transaction.replace(R.id.fragment_container_tools, newFragment3, "article_tools");
        			// Commit the transaction
        			transaction.commit();
        		}	
        	}	
        }
	}

	// ****************************************************************************************
    // Class: AppxisCheckFragment
	// ****************************************************************************************

	public static class AppxisCheckFragment extends Fragment {

		View fragmentView;
		static Spinner spinner1;
		static Spinner spinner2;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			// Inflate the layout for this fragment
			fragmentView = inflater.inflate(R.layout.fragment_appxischeck, container, false);
			spinner1 = fragmentView.findViewById(R.id.frag_appxisspinner1);
			spinner2 = fragmentView.findViewById(R.id.frag_appxisspinner2);

			List<String> list1 = new ArrayList<String>();
			// These strings are compared verbatim in onStart(), in secondarySpinner() and with the
			// default search_mode, so all of them must change together.
			list1.add("Check major search engines");
			list1.add("Check top reviews portals");
			list1.add("Check top news portals");
			list1.add("Check top online stores");

			ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list1);
			adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner1.setAdapter(adapter1);
			spinner1.setOnItemSelectedListener(new MySpinnerOnItemSelectedListener());

			spinner2.setEnabled(false);
			spinner2.setOnItemSelectedListener(new MySpinnerOnItemSelectedListener());

			return fragmentView;
		}

	}

	// ****************************************************************************************
    // Class: AppxisCheckResultsFragment
	// ****************************************************************************************

	@SuppressLint("NewApi")
	public static class AppxisCheckResultsFragment extends Fragment{

		View fragmentView;
		static String appxischeck_url = "";
		static String ac_current_url = "";                   // Store current value.
		static WebView mWebView;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

			// Inflate the layout for this fragment
			fragmentView = inflater.inflate(R.layout.fragment_appxischeckresults, container, false);
			return fragmentView;
		}

		@Override
	    public void onStart() {
	        super.onStart();
	        String search_cat_mode = "def";
	        // Both modes are read from the spinner listener's static values at each start, not
	        // from the spinners. A category not matched below leaves search_cat_mode as "def".
	        search_mode = MySpinnerOnItemSelectedListener.appxisspinner1_value;
	        search_category_mode = MySpinnerOnItemSelectedListener.appxisspinner2_value;
	     
	        if(search_category_mode.equals("Mobile Phones, Tech Gadgets")){
	        	search_cat_mode = "mobilephone";
	        }else if(search_category_mode.equals("Games - PC, Xbox, PS4, Mac")) {
	        	search_cat_mode = "game";
	        }else if(search_category_mode.equals("Movies")) {
	        	search_cat_mode = "movie";
	        }else if(search_category_mode.equals("Cars")) {
	        	search_cat_mode = "car";
	        }else if(search_category_mode.equals("News")) {
	        	search_cat_mode = "news";
	        }else if(search_category_mode.equals("Business")) {
	        	search_cat_mode = "business";
	        }else if(search_category_mode.equals("Entertainment")) {
	        	search_cat_mode = "entertainment";
	        }else if(search_category_mode.equals("Lifestyle")) {
	        	search_cat_mode = "lifestyle";
	        }else if(search_category_mode.equals("Sports")) {
	        	search_cat_mode = "sports";
	        }else if(search_category_mode.equals("def")) {
	        	search_cat_mode = "def";
	        }
	        
	        // The checked strings must match the spinner entries in AppxisCheckFragment exactly.
	        // If none matches, appxischeck_url keeps its previous static value.
	        if(search_mode.equals("Check major search engines")){ 
	        	appxischeck_url = "http://search-results.example/check-results?search=" + search_terms + "&type=check-major-search-engines&cat="
	        						+ search_cat_mode;
	        }else if(search_mode.equals("Check top reviews portals")){
	        	appxischeck_url = "http://search-results.example/check-results?search=" + search_terms + "&type=check-top-reviews-websites&cat="
        						+ search_cat_mode;
	        }else if(search_mode.equals("Check top news portals")){
	        	appxischeck_url = "http://search-results.example/check-results?search=" + search_terms + "&type=check-popular-topics&cat="
        						+ search_cat_mode;
	        }else if(search_mode.equals("Check top online stores")){
	        	appxischeck_url = "http://search-results.example/check-results?search=" + search_terms + "&type=check-top-online-stores&cat="
        						+ search_cat_mode;
	        }
	        
	        ac_current_url = appxischeck_url;               // Store current value.
	        
	        // Make Webview visible and changing state.  

	        fragmentView.findViewById(R.id.appxischeck_mwebview).setVisibility(View.VISIBLE);
	        fragmentView.findViewById(R.id.appxischeck_ProgressBarHorizontal).setVisibility(View.VISIBLE);
	        fragmentView.findViewById(R.id.appxischeck_ProgressBarText).setVisibility(View.VISIBLE);
			
	        // The flag is set before the menu is invalidated so that onCreateOptionsMenu() sees it
	        // and shows the back and forward items.
	        group_navi_state = true;                        // Change state for invalidateMenu(). 
	        getActivity().supportInvalidateOptionsMenu();   // Invalidate menu to update menu items.
	        	        
	        // The WebView is stored in a static field, and openNaviback() and openNaviforward()
	        // use it whenever the first tab is current.
	        mWebView = getActivity().findViewById(R.id.appxischeck_mwebview);
	        mWebView.requestFocusFromTouch();
	        
	        // Enable Progress Bar
			final TextView pbtxtview = fragmentView.findViewById(R.id.appxischeck_ProgressBarText);
			final ProgressBar Pbar   = fragmentView.findViewById(R.id.appxischeck_ProgressBarHorizontal);
	        
			/*
			 * The WebChromeClient class is called when something that might impact 
			 * a browser UI happens, like progress updates and JavaScript alerts.
			 */
			
			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					// Show the bar and its text while loading, hide them once
					// the page is complete.
					
					if (progress < 100 && Pbar.getVisibility() == ProgressBar.GONE) {
						Pbar.setVisibility(ProgressBar.VISIBLE);
						pbtxtview.setVisibility(View.VISIBLE);
					}
					
					Pbar.setProgress(progress);
					
					if (progress == 100) {
						Pbar.setVisibility(ProgressBar.GONE);
						pbtxtview.setVisibility(View.GONE);
					}
				}
			});
			
			/*
			 * Webview client settings that act as a listener for webview 
			 * interactions.
			 */

			mWebView.setWebViewClient(new WebViewClient() {

				/*
				 * Ensures that clicking on a new link within a WebView stays inside 
				 * the WebView without opening the standard Android web browser.
				 */

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Each followed link is loaded in this same WebView, and ac_current_url tracks
					// the last URL the user went to.
					view.loadUrl(url);
					ac_current_url = url;           // Store URL that user visits.
					return super.shouldOverrideUrlLoading(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);

				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					Pbar.setVisibility(ProgressBar.GONE);   // Hide the progress bar after page load complete.
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
				}

			});
			
			// Enable Cookies.
			
	        CookieManager.getInstance().setAcceptCookie(true); 			
			
			// Allow JavaScript interactions.
			
			WebSettings mwebSettings = mWebView.getSettings();
			mwebSettings.setJavaScriptEnabled(true);
			mwebSettings.setPluginState(WebSettings.PluginState.ON);
			
			// Enable Zoom Controls.
			
			mwebSettings.setBuiltInZoomControls(true);
			
			// Enable/Disable Display Zoom Controls.
			
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// setDisplayZoomControls() only exists from API 11. Pinch zoom stays on, but the
				// on-screen buttons are hidden.
				mwebSettings.setDisplayZoomControls(false);
			}
			
			// Enable Loading from Overview Mode.
			mwebSettings.setLoadWithOverviewMode(true);

            // Enable Wide View Port.
            mwebSettings.setUseWideViewPort(true);

			// A value of 1 makes the WebView send a desktop browser user agent. Passing null in
			// the else branch puts back the WebView's default agent, so switching the setting off
			// takes effect again.
			if (desktopmode == 1) {
                String newUA= "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.154 Safari/537.36";
                mWebView.getSettings().setUserAgentString(newUA);
            }else{
                mWebView.getSettings().setUserAgentString(null);
            }

			// Load the Webview Page.
			
			mWebView.loadUrl(appxischeck_url);
	    }
		
	}

	// ****************************************************************************************
    // Spinner1 & Spinner2 Controls
	// ****************************************************************************************

    public static void secondarySpinner(View view) {
    	/*
    	 * Sync selections to secondary drop-down lists.
    	 */
    		AppxisCheckFragment.spinner2.setEnabled(true);
    		
    		// Categories apply only to the reviews and news modes. For the other two modes the
    		// category is forced to "def" and the second spinner is hidden.
    		if(MySpinnerOnItemSelectedListener.appxisspinner1_value.equals("Check major search engines")){
    			MySpinnerOnItemSelectedListener.appxisspinner2_value = "def";
    			AppxisCheckFragment.spinner2.setVisibility(View.GONE);
    		}else if(MySpinnerOnItemSelectedListener.appxisspinner1_value.equals("Check top reviews portals")){
    			AppxisCheckFragment.spinner2.setVisibility(View.VISIBLE);
    			List<String> list2 = new ArrayList<String>();
    			// These entries must match the category strings in
    			// AppxisCheckResultsFragment.onStart() exactly. An entry that does not match there
    			// is searched as "def".
    			list2.add("Mobile Phones, Tech Gadgets");
    			list2.add("Games - PC, Xbox, PS4, Mac");
    			list2.add("Movies");
    			list2.add("Cars");
    			
    			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, list2);
    			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    			AppxisCheckFragment.spinner2.setAdapter(adapter2);
    		}else if(MySpinnerOnItemSelectedListener.appxisspinner1_value.equals("Check top news portals")){
    			AppxisCheckFragment.spinner2.setVisibility(View.VISIBLE);
    			List<String> list2 = new ArrayList<String>();
    			list2.add("News");
    			list2.add("Business");
    			list2.add("Entertainment");
    			list2.add("Lifestyle");
    			list2.add("Sports");
    			
    			ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, list2);
    			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    			AppxisCheckFragment.spinner2.setAdapter(adapter2);
    		}else if(MySpinnerOnItemSelectedListener.appxisspinner1_value.equals("Check top online stores")){
    			MySpinnerOnItemSelectedListener.appxisspinner2_value = "def";
    			AppxisCheckFragment.spinner2.setVisibility(View.GONE);
    		}
	}
    
	// ****************************************************************************************
    // Process user Appxis-Check query based on the Spinner1 & Spinner2 inputs.
	// ****************************************************************************************

    public void processAppxisCheck(View view) {
    	searchTerms = findViewById(R.id.frag_appxischeck);
    	original_search_terms  = searchTerms.getText().toString();     // Store original search terms.
    	
    	// Convert search term into URL-friendly format:
    	search_terms = original_search_terms.replace("%", "%25");      // 1st, 1st!    	
    	// A literal '+' must be encoded before spaces become '+', or it would read as a space. For
    	// example, "a+b c%" becomes "a%2Bb+c%25".
    	search_terms = search_terms.replace("+", "%2B");               // 2nd, 2nd!    	
    	search_terms = search_terms.replace(" ", "+");                 // Replace spaces with '+' character    	
    	// This runs after spaces are already '+', so it only turns runs of other whitespace, such
    	// as tabs and newlines, into one '+'. "a\t\tb" gives "a+b", while "a  b" gives "a++b".
    	search_terms = search_terms.replaceAll("\\s+", "+");           // Replace all WHITE SPACES with '+' character    	
    	
    	search_terms = search_terms.replace("*", "%2A");               
        search_terms = search_terms.replace(",", "%2C");               
    	
        search_terms = search_terms.replace("/", "%2F");               // '/' would otherwise add hierarchy to the URL.    	
        search_terms = search_terms.replace(":", "%3A");               
    	
        search_terms = search_terms.replace(";", "%3B");               
    	search_terms = search_terms.replace("=", "%3D");               
    	
        // '?', '#', '&' and '=' are encoded so that the search text cannot end the query, start a
        // fragment or add a parameter to the URL built in AppxisCheckResultsFragment.onStart().
        search_terms = search_terms.replace("?", "%3F");               
    	search_terms = search_terms.replace("#", "%23");               
    	
        search_terms = search_terms.replace("$", "%24");               
    	search_terms = search_terms.replace("&", "%26");               
    	
        search_terms = search_terms.replace("@", "%40");               

		AppxisCheckResultsFragment newFragment = new AppxisCheckResultsFragment();
		
		// Capture the Fragment_Manager and Fragment_Transaction variables.
		FragmentManager ffm = getSupportFragmentManager();
		FragmentTransaction fft =  ffm.beginTransaction();
		// The search form is detached, not removed, under "tagname_appxischeck". onKeyDown() finds
		// it by that tag and reattaches it when Back leaves the results, which are kept under
		// "article_appxischeck".
		fft.detach(ffm.findFragmentByTag("tagname_appxischeck"));

		fft.replace(R.id.fragment_container_appxischeck, newFragment, "article_appxischeck");
		fft.commit();
    }
    
	// ****************************************************************************************
    // Configuration changes
	// ****************************************************************************************

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
    }

	// ****************************************************************************************
    // Plat. Support - Restart App
	// ****************************************************************************************
  
    @SuppressLint("NewApi")
    public void restartCurrentActivity() {
    	// recreate() is API 11 and later. Older versions finish and start the same intent again.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            recreate();
        }
        else
        {
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		FragmentManager ffm = getSupportFragmentManager();
		FragmentTransaction fft =  ffm.beginTransaction();

		// In screenshot mode, Back skips the tab handling and falls through to the system default.
		if ((keyCode == KeyEvent.KEYCODE_BACK && this.getClass().getSimpleName().equals("DisplayHomepageActivity"))
				&& !MainActivity.developmentStatus.equals("screenshot")) {
			if (current_tab.equals(getString(R.string.appxischeck))) {
				// Capture Primary_Fragment by Tags and Store as Variable.
				Fragment nFragment = ffm.findFragmentByTag("tagname_appxischeck");

				// If the tab's primary fragment is showing, Back closes the activity. Otherwise
				// the results fragment is detached and the search form is attached again.
				if (nFragment != null && !nFragment.isDetached()) {
					finish();
					return result;
				} else if (ffm.findFragmentByTag("article_appxischeck") != null && !ffm.findFragmentByTag("article_appxischeck").isDetached()) {
					fft.detach(ffm.findFragmentByTag("article_appxischeck"));
					fft.attach(nFragment);
				}
			} else if (current_tab.equals(getString(R.string.budgetairlines))) {
				// Capture Primary_Fragment by Tags and Store as Variable.
				Fragment nFragment = ffm.findFragmentByTag("tagname_baarticle");

				// On this tab, Back only closes the activity when the primary fragment is
				// attached. In any other case the transaction below commits with nothing in it.
				if (nFragment != null && !nFragment.isDetached()) {
					finish();
					return result;
				}
			} else {
				// Capture Primary_Fragment by Tags and Store as Variable.
				Fragment nFragment = ffm.findFragmentByTag("tagname_tools");

				if (nFragment != null && !nFragment.isDetached()) {
					finish();
					return result;
				} else {
					// This tools branch takes any tab that is not one of the first two.
					fft.detach(ffm.findFragmentByTag("article_tools"));
					fft.attach(nFragment);
				}
			}

			fft.commit();
			// Pending transactions run now so that the fragment swap is in place before the
			// navigation items are hidden.
			ffm.executePendingTransactions();
			group_navi_state = false;
			supportInvalidateOptionsMenu();
		} else {

			// Otherwise fall back to the default system behavior.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	// ****************************************************************************************
    // Custom Tab Listener
	// ****************************************************************************************

  public static class TabListener<T extends Fragment> implements ActionBar.TabListener {

    private final FragmentActivity mActivity;
    private final String mTag;
    private final Class<T> mClass;
    private Fragment mFragment;
    private Fragment mArtFragment;
    private FragmentManager ffm;
    private FragmentTransaction fft;

    /**
     * Fragments that the FragmentManager brought back from a saved state are detached here. This
     * way onTabSelected() starts from a known state and does not add a second copy.
     */
    public TabListener(FragmentActivity activity, String tag, Class<T> clz) {
        mActivity = activity;
        mTag = tag;
        mClass = clz;
        
        // Capture the Fragment variables to detach the Primary_Fragments if they already exists.
        // This sets up the initial fragments required when program first starts.
        
        mFragment = mActivity.getSupportFragmentManager().findFragmentByTag(mTag);
        
        // Check if the primary fragments exist or not.
        if (mFragment != null && !mFragment.isDetached()) {
        	
        	// If it exists and is attached, detach it to be reattached later.
            fft = mActivity.getSupportFragmentManager().beginTransaction();
            fft.detach(mFragment);
            fft.commit();  
            
            // Ensures async FragmentManager functions are executed immediately
            mActivity.getSupportFragmentManager().executePendingTransactions();  
        } 
       
        //-------------------------------------------------------------------
        
        // Capture the Fragment variables to detach the Secondary_Fragments if they already exists.
        // This sets up the initial fragments required when program first starts.
        
        
            for (int i = 0; i < 3; i++) {	
            	
            	// Get the respective secondary fragments by their Tags.
            	
            	switch(i){
            	// Index 0 to 2 covers one tag per tab, so the loop bound must change if a tab is
            	// added.
            	case 0: mArtFragment = mActivity.getSupportFragmentManager().findFragmentByTag("article_appxischeck");
            		break;
            	case 1: mArtFragment = mActivity.getSupportFragmentManager().findFragmentByTag("tagname_baarticle");
        		break;
            	case 2: mArtFragment = mActivity.getSupportFragmentManager().findFragmentByTag("article_tools");
            		break;
            	default:
            		break;
            	}
            	
            	if (mArtFragment != null && !mArtFragment.isDetached()) {

            		// If it exists and is attached, detach it to be reattached later.
            		fft = mActivity.getSupportFragmentManager().beginTransaction();
                    fft.detach(mArtFragment);
                    fft.commit();  

                    // Ensures async FragmentManager functions are executed immediately
                    mActivity.getSupportFragmentManager().executePendingTransactions();  
                } 
            }
    	}
       
    /* Adds the tab's primary fragment if needed, or attaches it again after a restart,
	 * updates the navigation menu state and shows the tab's container.
	 */
    
    @Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Later checks compare this text with string resources, so each tab's label must be the
        // same string it is compared with.
        current_tab = tab.getText();               // Get Tab Text as string for comparative purpose.
        
        // Retrieve the Primary_Fragment by Tags and Store as Variable.
        
        mFragment = mActivity.getSupportFragmentManager().findFragmentByTag(mTag);
        ffm = mActivity.getSupportFragmentManager();
        // The framework's ft is not used. This listener commits its own transaction and runs it at
        // once.
        fft = mActivity.getSupportFragmentManager().beginTransaction();
        
        // Check if the primary fragment exists or not.
        // If it does not exist, instantiate it and add it to the tab's container.
        if (mFragment == null) {
            mFragment = Fragment.instantiate(mActivity, mClass.getName());
            
			    // The container is picked by tab text, and any unknown label goes into the tools
			    // container.
			    if(current_tab.equals(mActivity.getString(R.string.appxischeck))){
			    	fft.add(R.id.fragment_container_appxischeck,mFragment, mTag);
			    }else if(current_tab.equals(mActivity.getString(R.string.budgetairlines))){
			    	fft.add(R.id.fragment_container_budgetairlines,mFragment, mTag);
			    }else{
			    	fft.add(R.id.fragment_container_tools,mFragment, mTag);
			    }
			    
            fft.commit();
            
            // Ensures async FragmentManager functions are executed immediately
            mActivity.getSupportFragmentManager().executePendingTransactions();
        } else if (mFragment.isDetached()) {
            // After a restart the constructor has detached the tab's fragments. The primary fragment
            // is attached again unless the tab's secondary fragment is showing.
            Fragment mPage = ffm.findFragmentByTag(mTag.replace("tagname_", "article_"));
            if (mPage == null || mPage.isDetached()) {
                fft.attach(mFragment);
                fft.commit();
                mActivity.getSupportFragmentManager().executePendingTransactions();
            }
        }
        
        // Group the Action Bar Items.
	    // Flag to invalidate the state of the menu.
        
        if(current_tab.equals(mActivity.getString(R.string.appxischeck)) && ffm.findFragmentByTag("tagname_appxischeck").isDetached()){
        	if(!ffm.findFragmentByTag("article_appxischeck").isDetached() && AppxisCheckResultsFragment.mWebView != null){
            	group_navi_state = true; 
            }else{
    	    	group_navi_state = false;
            }        
    	}else if(current_tab.equals(mActivity.getString(R.string.budgetairlines)) && !ffm.findFragmentByTag("tagname_baarticle").isDetached()){
    		if (BAArticleFragment.mWebView != null ){
    			group_navi_state = true; 
        	}else{
        		group_navi_state = false; 
        	}
        }else if(current_tab.equals(mActivity.getString(R.string.tools)) && ffm.findFragmentByTag("tagname_tools").isDetached()){
        	group_navi_state = false; 
        }else{
        	group_navi_state = false; 
        }

	    	
	    	//------------------------------
            
         // Make the primary fragment tabs GONE and VISIBLE using their respective tabs.
	    if(current_tab.equals(mActivity.getString(R.string.appxischeck))){
	    			mActivity.findViewById(R.id.fragment_container_appxischeck).setVisibility(View.VISIBLE);
	    			mActivity.findViewById(R.id.fragment_container_budgetairlines).setVisibility(View.GONE);
	    			mActivity.findViewById(R.id.fragment_container_tools).setVisibility(View.GONE);
	    }else if(current_tab.equals(mActivity.getString(R.string.budgetairlines))){
	    			mActivity.findViewById(R.id.fragment_container_appxischeck).setVisibility(View.GONE);
	    			mActivity.findViewById(R.id.fragment_container_budgetairlines).setVisibility(View.VISIBLE);
	    			mActivity.findViewById(R.id.fragment_container_tools).setVisibility(View.GONE);
	    }else{
	    			mActivity.findViewById(R.id.fragment_container_appxischeck).setVisibility(View.GONE);
	    			mActivity.findViewById(R.id.fragment_container_budgetairlines).setVisibility(View.GONE);
	    			mActivity.findViewById(R.id.fragment_container_tools).setVisibility(View.VISIBLE);
	    }
	    
        // Make the secondary action menu items disappear in respective tabs
        // when supportInvalidateOptionsMenu() is called.
        
        mActivity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

    }
   }
}
