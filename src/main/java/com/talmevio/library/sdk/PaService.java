/*
 * Subclasses BasePluginService and supplies only its plugin name, "pa", via getPluginName.
 */
package com.talmevio.library.sdk;

public class PaService extends BasePluginService {
	@Override
	protected String getPluginName() {
		return "pa";
	}
}
