package com.IxriTro.event;

/**
 * 
 * <br>概要<br>
 * Viewの破棄完了通知インターフェース<br>
 *
 */
public interface ViewReleaseListener {
	
	/**
	 * Viewの破棄が完了したことをActivityに通知する
	 */
	public void releaseFinish();
}
