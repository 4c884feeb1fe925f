/*
 * Key-value storage that keeps nothing. Every call only logs its arguments under one tag and
 * reports success, and getString returns the same empty result for every key, whatever putString
 * received earlier.
 */
package app.player.net;

import app.compat.CompatHelper;

import com.ss.ttvideoengine.database.IKVStorage;

public class EmptyKVStorage implements IKVStorage
{
    @Override
    public boolean clear() {
        CompatHelper.logPlain("VodEmptyKVStorage", "clear: ");
        return true;
    }

	@Override
	public String getString(String s) {
		CompatHelper.logPlain("VodEmptyKVStorage", "getString: key = " + s );
    	return "";
	}

	@Override
	public boolean putString(String s, String s1) {
		CompatHelper.logPlain("VodEmptyKVStorage", "putString: key = " + s + ",value = " + s1 );
    	return true;}

	@Override
	public boolean removeString(String s) {
		CompatHelper.logPlain("VodEmptyKVStorage", "removeString: key = " + s );
    	return true;
	}
}
