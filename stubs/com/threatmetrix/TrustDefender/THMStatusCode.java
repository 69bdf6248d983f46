// Stand-in for ThreatMetrix TrustDefender's THMStatusCode (not served): the answers of TrustDefender.init that antifraude/CyberSource compares.
package com.threatmetrix.TrustDefender;

public enum THMStatusCode {
    THM_OK,
    THM_Already_Initialised
}
