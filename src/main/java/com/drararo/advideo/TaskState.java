/*
 * Holder for error code, retry count, title and message; numbers start at -1.
 */
package com.drararo.advideo;

class TaskState {

	int errorCode = -1;
	int retryCount = -1;
	String title = "";
	String message = "";

}
