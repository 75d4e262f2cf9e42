/*
 * Adds a thin horizontal ProgressBar across the top of a WebView that follows page load progress.
 * The bar is a child placed with AbsoluteLayout params, onScrollChanged keeps it at the visible
 * top, and ProgressChromeClient feeds it progress values.
 */
package com.telrivia.admin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * wenview 加载进度
*/ 
public class ProgressWebView extends WebView { 
	private ProgressBar progressBar; 

	@SuppressWarnings("deprecation")
	public ProgressWebView(Context context, AttributeSet attrs) { 
		super(context, attrs); 
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal); 

		// Full width and 3 pixels high, placed at 0,0 in content coordinates.
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams( 
		LayoutParams.FILL_PARENT,3, 0, 0); 
		progressBar.setLayoutParams(params); 

		addView(progressBar); 
		// Calling setWebChromeClient again elsewhere would replace this client and stop the bar
		// from updating.
		setWebChromeClient(new ProgressChromeClient()); 
		
		
	} 

	
	
	@Override 
	protected void onScrollChanged(int l, int t, int oldl, int oldt) { 
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)progressBar.getLayoutParams(); 
		// Moving the bar to the scroll offset keeps it at the top of the visible area instead of
		// letting it scroll away with the page.
		lp.x = l; 
		lp.y = t; 
		progressBar.setLayoutParams(lp); 
		super.onScrollChanged(l, t, oldl, oldt); 

	} 
	
	
	
	public class ProgressChromeClient extends WebChromeClient 
	{ 
	     
	    @Override 
	    public void onProgressChanged(WebView view, int newProgress) 
	    { 
	    	
	        if(newProgress == 100) 
	        {
	            progressBar.setVisibility(GONE); 
	        } 
	        else 
	        { 
	            if(progressBar.getVisibility() == GONE) 
	            progressBar.setVisibility(VISIBLE); 
	            progressBar.setProgress(newProgress); 
	        } 
	    
	        super.onProgressChanged(view, newProgress); 
	    } 
	} 
}
