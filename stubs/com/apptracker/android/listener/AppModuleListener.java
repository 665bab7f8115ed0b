/*
 * Stand-in for the Leadbolt SDK's AppModuleListener (an ad service, not rebuilt here).
 */
package com.apptracker.android.listener;

public interface AppModuleListener {
	void onModuleLoaded(String location);

	void onModuleFailed(String location, String error, boolean byTimeout);

	void onModuleCached(String location);

	void onModuleClicked(String location);

	void onModuleClosed(String location, boolean isBackButton);
}
