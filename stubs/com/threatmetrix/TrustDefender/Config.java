// Stand-in for ThreatMetrix TrustDefender's Config (not served): the settings antifraude/CyberSource hands to TrustDefender.init.
package com.threatmetrix.TrustDefender;

public class Config {

    String orgId;
    int screenOffTimeout;

    public Config setOrgId(String orgId) {
        this.orgId = orgId;
        return this;
    }

    public Config setScreenOffTimeout(int screenOffTimeout) {
        this.screenOffTimeout = screenOffTimeout;
        return this;
    }
}
