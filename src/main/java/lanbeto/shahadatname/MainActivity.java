/*
 * Shows a book as local HTML pages in web views held by a ViewFlipper, with page buttons, swipe
 * handling and an options menu. On creation it copies every asset into a directory on external
 * storage, and book pages, the contents and the other local pages are then loaded from there by
 * file URL. Page URLs are built from bookid and currentpage. When a web view starts loading a URL,
 * its client reads the page number back out of it, updates currentpage and the page box, and shows
 * or hides the navigator bar. The inlist flag links these page loads to the back button, which
 * first shows the contents and then quits.
 */
package lanbeto.shahadatname;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

public class MainActivity extends Activity{
	/**
	 * Text size and footnote choice, read from preferences only in onCreate; SettingsActivity
	 * writes them, so a change is picked up only when this activity is created again.
	 */
	public int size=2;
	public int showfoots=1;
	/**
	 * -1 while no book page is shown; the web view client sets it from each loaded page URL.
	 */
	public int currentpage=-1; 
	/**
	 * Page files are named <bookid>-<page>.html, and any URL containing "<bookid>-" is treated as
	 * a book page.
	 */
	public int bookid=28302;
	/**
	 * Inclusive range that Next, Previous and Go may move to.
	 */
	public int minpage=11; 
	public int maxpage=1046;
	/**
	 * Sent as the t= query value on every page URL.
	 */
	public String param = "n";
	/**
	 * Every URL passed to gotourl is pushed here.
	 */
	public Stack<String> urls=new Stack<String>();
	/**
	 * Set after back has shown the contents; a book page starting to load clears it, so the back
	 * press after that quits.
	 */
	boolean inlist=false;
	MainActivity somethis;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Defaults 2 and 1 apply until SettingsActivity has saved values.
		SharedPreferences presets=getSharedPreferences("lanbeto_moharam",MODE_PRIVATE);
		size = presets.getInt("text_size", 2);
		showfoots = presets.getInt("show_foots", 1);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		ViewFlipper flip=(ViewFlipper)findViewById(R.id.flip);
		TextView tv=new TextView(this);
		tv.setText("1");
		flip.addView(tv);
		
		// conf_all clears the flipper, so the child added above is replaced by three text views
		// with the second one shown.
		conf_all();
		
		// every page is read from the copies of the book's files under external storage
		String path=Environment.getExternalStorageDirectory().getAbsolutePath()+"/lanbeto/moharam/";
		// Assets are copied again on every start; a failed copy is ignored inside transferfile and
		// the loop goes on to the next asset.
		try {
			for (String fname : getAssets().list(""))
				transferfile(fname, path);
		} catch (IOException e) {
		}
		
		ImageView iv=(ImageView)findViewById(R.id.imageView1);
		// Tapping the cover image hides it and shows the flipper in its place.
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewFlipper flip=(ViewFlipper)findViewById(R.id.flip);
				flip.setVisibility(View.VISIBLE);
				ImageView iv=(ImageView)findViewById(R.id.imageView1);
				iv.setVisibility(View.GONE);
			}
		});
		
		// Next, Previous and Go move to a page within minpage..maxpage; anything else does nothing.
		View.OnClickListener nav=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any button other than Next counts as Previous here; Go then replaces the value
				// with the typed number.
				int page=currentpage+(v.getId()==R.id.button_next_page ? 1 : -1);
				if (v.getId()==R.id.button_go){
					try {
						page=Integer.parseInt(((EditText)findViewById(R.id.text_page_num)).getText().toString());
					} catch (NumberFormatException e) {
						// Empty or non-numeric input leaves the page unchanged.
						return;
					}
				}
				// Example: on page 1046, Next gives 1047, which fails the check, so nothing loads;
				// with currentpage -1, Next gives 0 and is ignored as well.
				if (page>=minpage && page<=maxpage){
					currentpage=page;
					gotocurrentpage();
				}
			}
		};
		findViewById(R.id.button_next_page).setOnClickListener(nav);
		findViewById(R.id.button_prev_page).setOnClickListener(nav);
		findViewById(R.id.button_go).setOnClickListener(nav);
	}
	

	/**
	 * Leaves three text views labelled 1 to 3 with the middle one displayed; gotourl later inserts
	 * a web view at the displayed position.
	 */
	private void conf_all(){
	    ViewFlipper flip=(ViewFlipper)findViewById(R.id.flip);
		flip.removeAllViews();
		TextView t1=new TextView(this);
		t1.setText(Integer.toString(1));
		flip.addView(t1);
		TextView t2=new TextView(this);
		t2.setText(Integer.toString(2));
		flip.addView(t2);
		flip.setDisplayedChild(1);
		TextView t3=new TextView(this);
		t3.setText(Integer.toString(3));
		flip.addView(t3);
	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent touchevent) {
    // On Touch event to use ViewFlipperclass simply we override 
    // onTouchEvent object
		ViewFlipper flipper = (ViewFlipper)findViewById(R.id.flip);
    	
        // Only a down and the following up are used; other actions fall through and the event is
        // still reported as handled.
        switch (touchevent.getAction()) {
        	case MotionEvent.ACTION_DOWN: 
        	{
        		// when user first touches the screen we get x and y coordinate
        		lastX = touchevent.getX();
        		lastY = touchevent.getY();
        		break;
        	}
        	case MotionEvent.ACTION_UP:
        	{
        		// A swipe counts only if its x distance is at least its y distance; e.g. down at
        		// (100,50) and up at (300,80) gives 200 against 30, a left-to-right swipe.
        		float currentX = touchevent.getX();
	
        		// ignore vertical swipes
        		if(Math.abs(lastX - touchevent.getX())<Math.abs(lastY - touchevent.getY())){
        		}else{
				//                    Left to Right swap
        			if (lastX < currentX) 
        			{
        				// At child 0 a left-to-right swipe does nothing.
        				if(flipper.getDisplayedChild()==0){//if first is 
        					break; 
        				}
        				// set the required Animation type
        				flipper.setInAnimation(this,R.anim.in_from_left);
        				flipper.setOutAnimation(this, R.anim.out_to_right);
        				flipper.showNext();
        			}
				//                    Right to left swap
        			if (lastX > currentX)
        			{
        				// At child 1 a right-to-left swipe does nothing.
        				if(flipper.getDisplayedChild()==1){
        					break; 
        				}
        				// set the required Animation type
        				flipper.setInAnimation(this, R.anim.in_from_right);
        				flipper.setOutAnimation(this, R.anim.out_to_left);
        				// show previous view
        				flipper.showPrevious();
        			}
        		}
        	}
        			
        	break;
        	}
			
		return true;
    	
	}
	/**
	 * Set on ACTION_DOWN and compared with the up position on ACTION_UP; TouchyWebView also
	 * forwards its touches here.
	 */
	private float lastX, lastY;
	
	@Override
	public void onBackPressed() {
		// The first back from a page shows the contents; a second back, with inlist still true,
		// finishes and ends the process.
		if (inlist){
			finish();
			System.exit(0);
		}else{
			String url="file://"+Environment.getExternalStorageDirectory().getAbsolutePath()+"/lanbeto/moharam/"+"contents.html";
	    	gotourl(url);
	    	inlist=true;
		}
	}


	private void gotocurrentpage(){
	    // For example, bookid 28302 and page 11 give ".../lanbeto/moharam/28302-11.html?t=n".
	    String url="file://"+Environment.getExternalStorageDirectory().getAbsolutePath()+"/lanbeto/moharam/"+bookid+"-"+currentpage+".html?t="+param;
	    gotourl(url);
	}
	
	private void gotourl(String url){
		    //preparing pane
		    ViewFlipper flip=(ViewFlipper)findViewById(R.id.flip);
		    // The shown web view is reused; else a new one is put where the flipper shows.
		    WebView wv;
		    if (flip.getCurrentView() instanceof WebView){
		    	wv = (WebView)flip.getCurrentView();
		    }else{
		    	// Adding at the shown index moves the old child and the displayed index up by one,
		    	// so the index is set back to show the new web view.
		    	int shown = flip.getDisplayedChild();
		    	wv = getwebview();
		    	flip.addView(wv, shown);
		    	flip.setDisplayedChild(shown);
		    }
		    wv.loadUrl(url);
		    urls.push(url);
	}
	
	private TouchyWebView getwebview(){
		TouchyWebView wv = new TouchyWebView(this);
		// TouchyWebView forwards its touches to this activity for swipes, so this link must be set
		// before the view is used.
		wv.activity = this;
		wv.setWebViewClient(new WebViewClient() {
			@Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LinearLayout navigator=(LinearLayout)findViewById(R.id.navigator);
				// URLs without "<bookid>-", such as contents.html, hide the navigator and clear
				// currentpage, leaving inlist as it is.
				if (!url.contains(bookid+"-")){
					navigator.setVisibility(View.GONE);
					currentpage=-1;
				}else{
					navigator.setVisibility(View.VISIBLE);
					EditText pagenum = (EditText)findViewById(R.id.text_page_num);
					// page number sits between "<bookid>-" and ".html"
					currentpage=Integer.parseInt(url.substring(url.indexOf(bookid+"-")+(bookid+"-").length(),url.indexOf(".html")));
					pagenum.setText(Integer.toString(currentpage));
					// Reaching a book page makes the next back press show the contents again.
					inlist=false;
			        super.onPageStarted(view, url, favicon);
				}
		    }
		});
		return wv;
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Items not handled here go to the superclass, whose result is returned.
		boolean ret=true;
		String url;
		switch (item.getItemId()) {
			// Local pages load in the current web view like any page; opening the contents from
			// the menu does not set inlist.
			case R.id.action_contents:
				url="file://"+Environment.getExternalStorageDirectory().getAbsolutePath()+"/lanbeto/moharam/"+"contents.html";
		    	gotourl(url);
				break;
			case R.id.action_info:
				url="file://"+Environment.getExternalStorageDirectory().getAbsolutePath()+"/lanbeto/moharam/"+"bookinfo.html";
		    	gotourl(url);
				break;
			case R.id.action_lanbeto:
				url="file://"+Environment.getExternalStorageDirectory().getAbsolutePath()+"/lanbeto/moharam/"+"lanbeto.html";
		    	gotourl(url);
				break;
			// These two items open web addresses in whatever app handles ACTION_VIEW for them.
			case R.id.action_hadithsoft:
				Intent t = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.software-vendor.example/"));
				startActivity(t);
			    break;
			case R.id.action_digital:
				t = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.publisher.example/n144.html?ref=android-moharam"));
				startActivity(t);
			    break;
			case R.id.action_settings:
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			default:
				ret = super.onOptionsItemSelected(item);
				break;
		}
		return ret;
	}
	
	@Override
	   public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	// copies an asset into the given directory
	private void transferfile(String fname, String path){
		// Any exception, e.g. an asset name that cannot be opened or storage that cannot be
		// written, is ignored.
		try {
		    InputStream is = getAssets().open(fname);

		    // available() is taken as the total size of the asset
		    int size = is.available();
		    byte[] buffer = new byte[size];
		    is.read(buffer);
		    is.close();

		    File mydir = new File(path);   
		    mydir.mkdirs();
		    
		    File myFile = new File(mydir, fname);
		    myFile.createNewFile();
		      
		    // Opening the stream truncates any earlier copy, so each start rewrites the file with
		    // the asset's bytes.
		    FileOutputStream fOut = new FileOutputStream(myFile);
		    fOut.write(buffer,0,size); 
		    fOut.close();

		} catch (Exception e) {
		}		
	}
	
}
