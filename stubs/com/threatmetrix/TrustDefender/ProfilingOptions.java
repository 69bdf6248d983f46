// Stand-in for ThreatMetrix TrustDefender's ProfilingOptions (not served): custom attributes and the end callback of one profile request.
package com.threatmetrix.TrustDefender;

import java.util.List;

public class ProfilingOptions {

    List<String> customAttributes;
    EndNotifier endNotifier;

    public ProfilingOptions setCustomAttributes(List<String> customAttributes) {
        this.customAttributes = customAttributes;
        return this;
    }

    public ProfilingOptions setEndNotifier(EndNotifier endNotifier) {
        this.endNotifier = endNotifier;
        return this;
    }
}
