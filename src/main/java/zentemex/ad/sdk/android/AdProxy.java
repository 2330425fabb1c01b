/*
 * Parses one ad description from JSON and pushes its content into an AdContainer. create checks
 * the key count, stores the fields in static slots shared by every instance, and calls
 * constructView. That method fills the container on the calling thread through createInnerView and
 * then posts a ProxyConstructTask to MasAdView.handler. Connector callbacks either store a
 * downloaded asset and build again, or report failure to the AdProxyCallback.
 */
package zentemex.ad.sdk.android;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class AdProxy
        implements View.OnClickListener, AdProxyConnectorListener {

	private AdProxyCallback callback = null;
    private int status = -1;
    private int containerHeight = 48;
    private Hashtable assets;
    private double aspect;
    private double scale;
    /**
     * These are static, so every AdProxy reads the fields from the most recent create call; create
     * clears them before filling them.
     */
    static private String clickUrl, text1, text2, imageUrl, icon1Url, icon2Url;
    public static Intent intent;
    protected AdContainer mAdcontainer;
    private static String type;
    protected View view;

    final double getAspect() {
        return aspect;
    }

    /**
     * A positive scale multiplies and truncates, e.g. scale 1.5 turns 48 into 72; the default of
     * -1 returns the value unchanged.
     */
    final int scaled(int i) {
        return (int) ((scale > 0.0D) ? scale * i : i);
    }

    /**
     * -1 marks aspect and scale as unset.
     */
    protected AdProxy() {
        assets = new Hashtable();
        aspect = -1D;
        scale = -1D;
    }
      
    @Override
    public final void onClick(View view) {
    	Log.d("AdProxy","View Clicked");
    }
    
    /**
     * Returns a filled proxy, or null when the key count or type is not accepted or the container
     * could not be filled. Malformed JSON, or a missing key for the chosen type, throws
     * JSONException.
     */
    public static AdProxy create(AdProxyCallback adproxycallback, String json,
            String as[], int i, int j, int masadtype, AdContainer adcontainer)
            throws JSONException {
        AdProxy adproxy;
        JSONObject jsonObject;
        adproxy = new AdProxy();
        adproxy.callback = adproxycallback;
        adproxy.mAdcontainer = adcontainer;
        
        jsonObject = new JSONObject(json);
            // Three keys fit an image ad (type, imageurl, clickurl) and six fit an icon ad (type,
            // icon1url, icon2url, text1, text2, clickurl); the count is not checked against the
            // type.
            if(jsonObject.length() == 6 || jsonObject.length() == 3)
            {
	            	boolean built;
	            
	            type = jsonObject.getString("type");
	    
	            // Takes the screen density, which is -1 if no container has been constructed yet.
	            adproxy.scale = AdContainer.getDensity();
	            clickUrl = null;
	            text1 = null;
	            text2 = null;
	            imageUrl = null;
	            icon1Url= null;
	            icon2Url= null;        
	                built = false;
	                // Types 1 and 3 are image ads and types 2 and 4 are icon ads; createInnerView
	                // uses the same split.
	                if(type.equals("1") || type.equals("3"))
	                {
			                imageUrl = jsonObject.getString("imageurl");
			                clickUrl = jsonObject.getString("clickurl");
			                built = adproxy.constructView();
	                }
	                else
	                if(type.equals("2") || type.equals("4"))
	                {
			                icon1Url = jsonObject.getString("icon1url");
			                icon2Url = jsonObject.getString("icon2url");
			                text1 = jsonObject.getString("text1");
			                text2 = jsonObject.getString("text2");
			                clickUrl = jsonObject.getString("clickurl");
			                built = adproxy.constructView();
	                	}
					else
					{
			                // Any other type only logs a warning and yields null.
			                Log.w("AdProxy", "不正なADを所得しました。");
			                built = false;
					}
	                if(!built)
	                	adproxy = null;
	                return adproxy;
            }
            else
            {
                Log.w("AdProxy", "不正なADを所得しました。");
                return null;
            }
     }    
    
    /**
     * Fills the container now, then posts the construct task to MasAdView.handler. Errors are
     * logged and swallowed; false means the container could not be filled.
     */
    private boolean constructView() {
		boolean built = false;
		try {
			// The task is posted even when createInnerView reports failure. If posting throws, the
			// exception is logged and the fill result is still returned.
			ProxyConstructTask proxyConstructTask = new ProxyConstructTask(mAdcontainer, this);
			built = createInnerView();
			
			MasAdView.handler.post(proxyConstructTask);
			
			if(assets != null) {
				assets.clear();
				assets = null;
			}
		} catch (Exception e) { 
			Log.e("AdProxy","Handler Illeguler in AdProxy.constructView ");
		} 
		return built;
    }
    
    /**
     * Types 3 and 4 differ from 1 and 2 only in the mode string handed to the link setters. Any
     * other type changes nothing and still returns true.
     */
    private boolean createInnerView() {
    	
    	try{

    		if (type.equals("1")) {
        	 	mAdcontainer.setImageView(imageUrl);
    			mAdcontainer.setImageLink(clickUrl, "nomal");
        	 	
			} else if (type.equals("2")) {
				mAdcontainer.setIconView(text1, text2, icon1Url, icon2Url);        	 	
    			mAdcontainer.setIconLink(clickUrl, "nomal");
			}
			else if (type.equals("3")) {
				mAdcontainer.setImageView(imageUrl);
    			mAdcontainer.setImageLink(clickUrl, "overlay");
			} else if(type.equals("4")) {
				mAdcontainer.setIconView(text1, text2, icon1Url, icon2Url);        	 	
				mAdcontainer.setIconLink(clickUrl, "overlay");
			}
    		
         } catch (Exception e) { 
        	 Log.e("AdProxy","Handler Illeguler in AdProxy.createInnerView " + e.getMessage());
        	 return false;
         } 
        return true;
    }
    
    private void notifyFailure() {
    	// Drops collected assets before telling the callback, if one is set, that the proxy
    	// failed.
    	if(assets != null){
    		assets.clear();
    		assets = null;
    	}
    	if(callback != null){
    		callback.onProxyFailed();
    	}
    }

    static void notifyCallback(AdProxy adproxy)
    {
        if(adproxy.callback != null)
            adproxy.callback.onProxyReady(adproxy);
    }
    
    @Override
	public void onConnectorLoaded(AdProxyConnector connector) {
		String name = connector.getAssetName();
		byte rawdata[] = connector.getData();
	    // A non-null payload is stored under its asset name and the view is built again; null data
	    // counts as a failure.
	    if(rawdata != null){
	    	assets.put(name, rawdata);
	    	constructView();
	    }
	    else{    	
	    	Log.d("AdProxy", "Failed reading asset(" + name + ") for ad");
	        notifyFailure();
	    }
	}

	@Override
	public void onConnectorFailed(AdProxyConnector connector, Exception exception) {
		notifyFailure();
	}
	
	/**
	 * Always reports not ready.
	 */
	final boolean isReady() {
		return false;
    }
	
    public final int getStatus()
    {
        return status;
    }

    public final AdContainer getAdContainer()
    {
        return mAdcontainer;
    }
    
    public final int getContainerHeight()
    {
        return containerHeight;
    }

	public final void setAdContainer(AdContainer adContainer) {
		this.mAdcontainer = adContainer;
	}

}
