// Stand-in for ThreatMetrix TrustDefender's EndNotifier (not served): called when a profile request ends.
package com.threatmetrix.TrustDefender;

public interface EndNotifier {
    void complete(ProfilingResult result);
}
