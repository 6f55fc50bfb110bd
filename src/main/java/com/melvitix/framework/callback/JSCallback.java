/*
 * Single-method interface that receives a result object passed back from JavaScript.
 */
package com.melvitix.framework.callback;

public interface JSCallback {
	
	/**
	 * @param data
	 */
	public void callback(Object data);

}
