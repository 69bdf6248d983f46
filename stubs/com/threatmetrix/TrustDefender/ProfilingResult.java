// Stand-in for ThreatMetrix TrustDefender's ProfilingResult (not served): what a profile request hands its EndNotifier; antifraude/CyberSource reads none of it.
package com.threatmetrix.TrustDefender;

public class ProfilingResult {
}
