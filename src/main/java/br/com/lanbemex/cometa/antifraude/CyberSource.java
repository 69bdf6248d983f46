package br.com.lanbemex.cometa.antifraude;

import com.threatmetrix.TrustDefender.Config;
import com.threatmetrix.TrustDefender.EndNotifier;
import com.threatmetrix.TrustDefender.ProfilingOptions;
import com.threatmetrix.TrustDefender.ProfilingResult;
import com.threatmetrix.TrustDefender.THMStatusCode;
import com.threatmetrix.TrustDefender.TrustDefender;

import java.util.ArrayList;
import java.util.List;

public class CyberSource {

	/**
	 * Profiling starts only when init returns OK or reports that it is already initialised. Any
	 * other status skips profiling silently.
	 */
	public CyberSource(String orgID){

		Config config = new Config()
				.setOrgId(orgID)
				.setScreenOffTimeout (180);

		THMStatusCode status = TrustDefender.getInstance().init(config);
		if ( status == THMStatusCode.THM_OK || status == THMStatusCode.THM_Already_Initialised) {
			doProfile();
		}

	}

	/**
	 * Perform the profile request.
	 */
	private void doProfile() {

		// Setup custom attributes
		List<String> customAttributes = new ArrayList<>();
		customAttributes.add("attribute 1");
		customAttributes.add("attribute 2");

		// Setup profiling options. Set the custom attributes and register the notification callback. The
		// callback handler complete will be called when the profiling operation ends.
		ProfilingOptions options = new ProfilingOptions()
				.setCustomAttributes(customAttributes)
				.setEndNotifier(new CompletionNotifier());

		// Start the profiling operation
		TrustDefender.getInstance().doProfileRequest(options);
	}

	/**
	 * The package scan is requested only from the completion callback, so it starts after the
	 * profile request ends.
	 */
	private class CompletionNotifier implements EndNotifier {

		@Override
		public void complete(ProfilingResult result) {
			TrustDefender.getInstance().doPackageScan(0);
		}
	}
}
