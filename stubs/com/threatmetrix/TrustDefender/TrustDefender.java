// Stand-in for the ThreatMetrix TrustDefender device-profiling SDK (not served), as antifraude/CyberSource calls it: init answers THM_OK the first time and THM_Already_Initialised after; a profile request ends by calling its EndNotifier; nothing leaves this machine.
package com.threatmetrix.TrustDefender;

public class TrustDefender {

    private static final TrustDefender INSTANCIA = new TrustDefender();

    private Config config;

    public static TrustDefender getInstance() {
        return INSTANCIA;
    }

    public synchronized THMStatusCode init(Config config) {
        if (this.config != null) {
            return THMStatusCode.THM_Already_Initialised;
        }
        this.config = config;
        return THMStatusCode.THM_OK;
    }

    public void doProfileRequest(ProfilingOptions options) {
        if (options.endNotifier != null) {
            options.endNotifier.complete(new ProfilingResult());
        }
    }

    /** No installed packages are scanned on this host. */
    public void doPackageScan(int timeout) {
    }
}
