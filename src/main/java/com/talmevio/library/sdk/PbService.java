/*
 * Subclasses BasePluginService and supplies only its plugin name, "pb", via getPluginName.
 */
package com.talmevio.library.sdk;

public class PbService extends BasePluginService {
	@Override
	protected String getPluginName() {
		return "pb";
	}
}
